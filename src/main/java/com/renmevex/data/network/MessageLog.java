/*
 * Accepts a log message and discards it, because log has an empty body.
 */
package com.renmevex.data.network;

public class MessageLog {

    public static void log(String info) {
    }
}

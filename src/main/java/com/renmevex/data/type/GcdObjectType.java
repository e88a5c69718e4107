/*
 * Enumerates four constants, one each for client, TV, desktop and input.
 */
package com.renmevex.data.type;

public enum GcdObjectType {
    GCDObject_Client,
    GCDObject_TV,
    GCDObject_Desktop,
    GCDObject_Input
}

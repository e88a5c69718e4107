/*
 * Declares a single callback that receives a result string once it is available.
 */
package com.calberio.launcher.utils;

public interface WelcomeJsonCallback
{
    public void afterGetWelcomeJson(String argResult);
}

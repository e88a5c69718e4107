package com.renmevex.autofit;

/**
 * A view whose sizes are designed for a 1920x1080 screen and scaled by AutoFitHelper to the real
 * one while getEnabledAutoFit() is true.
 */
public interface AutoFitView {
    boolean getEnabledAutoFit();
}

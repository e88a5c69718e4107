package com.renmevex.util;

import android.content.Context;

import com.renmevex.autofit.AutoFitHelper;

/**
 * Scales lengths designed for a 1920x1080 screen to the real one, for code that has a Context and
 * no auto-fit view.
 */
public class DisplayUtil {
    public static int scaleWidth(Context context, int px){
        return AutoFitHelper.fitLength(context, px, true);
    }

    public static int scaleHeight(Context context, int px){
        return AutoFitHelper.fitLength(context, px, false);
    }
}

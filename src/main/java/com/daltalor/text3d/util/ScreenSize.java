package com.daltalor.text3d.util;

import android.content.res.Resources;

public class ScreenSize {

    /**
     * Height of the display in pixels.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}

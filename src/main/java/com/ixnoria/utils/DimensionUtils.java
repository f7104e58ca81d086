package com.ixnoria.utils;

import android.content.Context;

public class DimensionUtils {

    /**
     * Density-independent pixels to pixels at the screen's density.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

package com.evnelia.color.pixel.digit.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * Converts dp to whole pixels by the display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 60 dp at density 2.0 gives 120,
        // and 1 dp at density 1.5 gives 2.
        return (int) (dpValue * density + 0.5f);
    }
}

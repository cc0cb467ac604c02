// Stand-in for MPAndroidChart (com.github.mikephil.charting): only the members this app uses.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * Uses the system density with no setup in this stub. MPAndroidChart's needs Utils.init first
     * and returns dp unchanged until then.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Whole values without decimals, others to one decimal. */
    public static String formatNumber(float value) {
        if (value == Math.rint(value))
            return String.valueOf((long) value);
        return String.format(Locale.ROOT, "%.1f", value);
    }
}

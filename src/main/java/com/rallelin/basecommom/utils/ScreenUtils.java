package com.rallelin.basecommom.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Screen density and night mode.
 */
public class ScreenUtils {

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dp2px(int dp) {
        // Uses the system display density. For example, 10 dp at density 2.75 is 27.5, which
        // rounds to 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isNightMode(Context context) {
        // The mask keeps only the night bits of uiMode; an undefined night mode counts as not
        // night.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}

/*
 * Two static screen helpers: converting dp to pixels with the display density, and reading the
 * system brightness setting.
 */
package com.lorbelio.baozou.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Screen helpers: dp to pixels and the system's screen brightness.
 */
public class DevicesUtil {

    /**
     * dp to whole pixels, rounded: 5dp at density 2 gives 10.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds instead of truncating: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The system brightness on its 0..255 scale, or 128 when the setting is not there.
     */
    public static int getSystemBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 128;
        }
    }
}

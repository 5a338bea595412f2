/*
 * Static getters and setters over one private preferences file named reader. Every call fetches
 * the file by that name, so all callers share the same stored values.
 */
package com.lorbelio.baozou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's one preferences file.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "reader";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0; UserPage takes a uid of 0 to mean no one is logged in.
     */
    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards sees the new value.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}

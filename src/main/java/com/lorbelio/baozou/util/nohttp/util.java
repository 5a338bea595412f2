/*
 * Two static helpers: turning any object into text with null read as empty, and showing a short
 * toast of a text on a context.
 */
package com.lorbelio.baozou.util.nohttp;

import android.content.Context;
import android.widget.Toast;

public class util {

    /**
     * "" for null, otherwise String.valueOf(object).
     */
    public static String getString(Object object) {
        return object == null ? "" : String.valueOf(object);
    }

    public static void showTextToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

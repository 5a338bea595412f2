/*
 * Keeps two boolean switches in memory, loaded from the shared preferences file at construction.
 * Each setter updates its field and writes the same key back, so the getters never read storage
 * again.
 */
package com.lorbelio.baozou.reader;

import android.content.Context;

import com.lorbelio.baozou.util.SharedPreferencesUtils;

/**
 * The user's switches: open the last read book at start, and receive notices. Read from the
 * preferences when built; every set writes its value back at once.
 */
public class UserSettings {

    private static final String KEY_OPEN_LAST = "is_open_last";
    private static final String KEY_NOTICE = "is_notice";

    private Context context;
    private boolean isOpenLast;
    private boolean isNotice;

    public UserSettings(Context context) {
        this.context = context;
        isOpenLast = SharedPreferencesUtils.getBoolean(context, KEY_OPEN_LAST, false);
        // The defaults differ: with nothing stored, opening the last book is off and notices are
        // on.
        isNotice = SharedPreferencesUtils.getBoolean(context, KEY_NOTICE, true);
    }

    public boolean isIsOpenLast() {
        return isOpenLast;
    }

    /**
     * Writes through on every call, even when the value is unchanged.
     */
    public void setIsOpenLast(boolean isOpenLast) {
        this.isOpenLast = isOpenLast;
        SharedPreferencesUtils.putBoolean(context, KEY_OPEN_LAST, isOpenLast);
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
        SharedPreferencesUtils.putBoolean(context, KEY_NOTICE, isNotice);
    }
}

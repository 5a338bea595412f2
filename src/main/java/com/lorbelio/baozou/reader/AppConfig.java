/*
 * Holds one ReadConfig built from the context passed in, so callers reach the reading settings
 * through getReadConfig instead of building their own.
 */
package com.lorbelio.baozou.reader;

import android.content.Context;

import com.lorbelio.baozou.core.ReadConfig;

/**
 * The app's settings; for now the reader's settings.
 */
public class AppConfig {

    private ReadConfig readConfig;

    public AppConfig(Context context) {
        readConfig = new ReadConfig(context);
    }

    public ReadConfig getReadConfig() {
        return readConfig;
    }
}

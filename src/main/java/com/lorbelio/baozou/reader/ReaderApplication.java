/*
 * Builds the request client, the app config and the user settings once in onCreate and hands them
 * out through static getters, so every screen shares one instance of each.
 */
package com.lorbelio.baozou.reader;

import android.app.Application;

import com.lorbelio.baozou.core.ReadClient;

/**
 * The app. It builds the task client, the reading settings and the user settings at start and
 * hands them out statically.
 */
public class ReaderApplication extends Application {

    private static ReadClient client;
    private static AppConfig config;
    private static UserSettings user;

    /**
     * The static getters return null until this has run; Android runs it before any activity is
     * created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        client = new ReadClient();
        config = new AppConfig(this);
        user = new UserSettings(this);
    }

    public static ReadClient getClient() {
        return client;
    }

    public static AppConfig getConfig() {
        return config;
    }

    public static UserSettings getUserSettings() {
        return user;
    }
}

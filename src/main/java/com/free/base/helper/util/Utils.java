/*
 * One static field that holds the Application for helpers that have no Context.
 */
package com.free.base.helper.util;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application given to init, so code without a Context can reach it. getApp returns that
 * very instance, so callers may cast it to the app's own class.
 */
public final class Utils {
    private static Application app;

    public static void init(Application application) {
        // Must run before any helper that calls getApp, or those helpers get null.
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        // The same object as getApp, typed as Context.
        return app;
    }
}

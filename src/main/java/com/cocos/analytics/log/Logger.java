package com.cocos.analytics.log;

import android.util.Log;

/**
 * The analytics' log, to Android's log under one tag.
 */
public final class Logger {
    private static final String TAG = "CocosAnalytics";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Exception ex) {
        Log.e(TAG, String.valueOf(ex.getMessage()), ex);
    }
}

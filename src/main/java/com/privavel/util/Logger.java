/*
 * Writes debug, warn and info messages to Android's log under one fixed tag, through the single
 * instance that getInstance returns.
 */
package com.privavel.util;

import android.util.Log;

/**
 * The app's shared logger.
 */
public class Logger {
    private static final String TAG = "privavel";
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }
}

package com.privavel.util;

import android.util.Log;

/**
 * The app's shared logger: a logs at debug, b at warning and c at info level.
 */
public class Logger {
    private static final String TAG = "privavel";
    private static final Logger INSTANCE = new Logger();

    public static Logger a() {
        return INSTANCE;
    }

    public void a(String msg) {
        Log.d(TAG, msg);
    }

    public void b(String msg) {
        Log.w(TAG, msg);
    }

    public void c(String msg) {
        Log.i(TAG, msg);
    }
}

/*
 * Wraps Android logging: debugLog writes only when Constants.DEBUG is set, while errorLog always
 * writes, under an *ERROR*-prefixed tag.
 */
package com.beltetec.game;

import android.util.Log;

public class ROFLUtils {
    public static void debugLog(final String info) {
        if (Constants.DEBUG) {
            Log.d(Constants.TAG, ": " + info);
        }
    }

    public static void errorLog(final String info) {
        Log.e("*ERROR*" + Constants.TAG, ": " + info);
    }
}

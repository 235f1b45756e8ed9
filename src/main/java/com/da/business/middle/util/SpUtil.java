/*
 * Reads and writes strings in a private preferences file named by spName, through
 * MiddleEndAppInit.application, which must be set before either call.
 */
package com.da.business.middle.util;

import android.content.Context;

import com.da.business.middle.env.MiddleEndAppInit;

/**
 * Strings in the named SharedPreferences file of the middle end's Application.
 */
public class SpUtil {
    public static String getString(String key, String defValue, String spName) {
        return MiddleEndAppInit.application.getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(String key, String value, String spName) {
        // apply writes to disk in the background; an immediate read already sees the new value.
        MiddleEndAppInit.application.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

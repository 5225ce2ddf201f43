/*
 * Stand-in for the RxHttpUtils library (com.allen.library), written for this project from its callers:
 * the library's own shared preferences store.
 */
package com.allen.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.allen.library.RxHttpUtils;

public final class SPUtils {

    private SPUtils() {
    }

    private static SharedPreferences prefs() {
        return RxHttpUtils.getContext().getSharedPreferences("rxhttp_sp", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        prefs().edit().putString(key, String.valueOf(value)).apply();
    }

    public static Object get(String key, Object defaultValue) {
        Object value = prefs().getAll().get(key);
        return value != null ? value : defaultValue;
    }
}

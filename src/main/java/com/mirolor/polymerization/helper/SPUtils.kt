/*
 * Keeps app-wide values in one private SharedPreferences file named "polymerization". init must
 * run before any other call, because sp is lateinit and otherwise throws. put picks the typed
 * setter by the value's runtime type and stores any other object as Gson JSON; get, remove and
 * clear work on the same file.
 */
package com.mirolor.polymerization.helper

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * App-wide stored values. Strings and numbers are kept as they are; any other object as its JSON.
 */
object SPUtils {
    private lateinit var sp: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        sp = context.getSharedPreferences("polymerization", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, Gson().toJson(value))
        }
        editor.apply()
    }

    @JvmStatic
    fun get(key: String, defaultValue: Any): Any {
        // Returns the stored value with the type it was stored under, or defaultValue only when
        // the key is absent; an object saved by put therefore comes back as its JSON String.
        return sp.all[key] ?: defaultValue
    }

    @JvmStatic
    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    @JvmStatic
    fun clear() {
        sp.edit().clear().apply()
    }
}

package com.jalroza.borazibuyer.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The saved login and account values (keys are the R.string.key_* strings). A missing Int reads as 0,
 * a missing String as null.
 */
class AppSharedPreference(context: Context) {

    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(key: String, value: Boolean) {
        // apply updates memory at once and writes to disk later, so reads right after already see
        // the value.
        sharedPref.edit().putBoolean(key, value).apply()
    }

    fun save(key: String, value: Int) {
        sharedPref.edit().putInt(key, value).apply()
    }

    fun save(key: String, value: String) {
        sharedPref.edit().putString(key, value).apply()
    }

    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean = sharedPref.getBoolean(key, defaultValue)

    /**
     * A saved 0 and a missing key read the same and cannot be told apart.
     */
    fun getValueInt(key: String): Int = sharedPref.getInt(key, 0)

    fun getValueString(key: String): String? = sharedPref.getString(key, null)

    companion object {
        private const val PREFS_NAME = "borazi_app"
    }
}

package com.jalroza.borazibuyer.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The language flags "unicode", "zawgyi" and "english"; the screens check them in that order.
 */
class LanguageSharedPreference(context: Context) {

    /**
     * Kept in its own file, apart from AppSharedPreference's values.
     */
    private val sharedPref: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun save(key: String, value: Boolean) {
        sharedPref.edit().putBoolean(key, value).apply()
    }

    /**
     * A flag never saved reads as defaultValue.
     */
    fun getValueBoolean(key: String, defaultValue: Boolean): Boolean = sharedPref.getBoolean(key, defaultValue)

    companion object {
        private const val PREFS_NAME = "borazi_language"
    }
}

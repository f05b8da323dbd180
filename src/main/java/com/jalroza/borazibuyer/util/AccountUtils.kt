package com.jalroza.borazibuyer.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Patterns
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalroza.borazibuyer.R

/** The app's theme, which has no action bar. */
fun getDefaultThemeNoActionBar(activity: Activity) {
    // Must run before setContentView for the theme to apply to the layout.
    activity.setTheme(R.style.AppTheme)
}

/** Marks a password rule as met or not by its colour. */
fun TextView.checkValidation(context: Context, valid: Boolean) {
    setTextColor(ContextCompat.getColor(context, if (valid) R.color.rule_met else R.color.rule_unmet))
}

fun CharSequence.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/** Saves [value] under [key] and hands it back to the screen that started [activity]. */
fun refreshData(activity: Activity, key: String, value: String) {
    AppSharedPreference(activity).save(key, value)
    // Does not finish the activity; the result is delivered when it finishes.
    activity.setResult(Activity.RESULT_OK, Intent().putExtra(key, value))
}

package com.jalroza.borazibuyer.util

import android.content.Context
import android.widget.Toast
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

// Shown when a screen finds no network before a call
private const val NO_CONNECTION = "Please check your internet connection."

/**
 * With no message given, this shows the no-connection text, so a bare showToast() is the network
 * warning.
 */
fun Context.showToast(message: String = NO_CONNECTION) {
    // The toast uses LENGTH_SHORT. The grouping helpers below use Locale.US, so the separator is a
    // comma on every device.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

// Same JVM signature as the extension, hence the other JVM name
@JvmName("showToastIn")
fun showToast(context: Context, message: String = NO_CONNECTION) = context.showToast(message)

/**
 * Groups the thousands with commas: 12500 gives "12,500".
 */
fun Long.decimalSeparator(): String = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US)).format(this)

// Any fraction is dropped before grouping.
fun decimalSeparator(amount: Number): String = amount.toLong().decimalSeparator()

/**
 * The id of the drawable named [name], or 0 if there is none.
 */
fun getImage(name: String, context: Context): Int =
    context.resources.getIdentifier(name, "drawable", context.packageName)

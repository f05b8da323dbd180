/*
 * Helpers that screens share for checking the network, testing input, encoding images, showing
 * messages, handling taps and hiding the keyboard. Each helper exists both as a plain function and
 * as an extension with the same name, and one of each pair forwards to the other. @JvmName gives
 * one of the pair a different JVM name, because otherwise both would compile to the same static
 * method.
 */
package com.jalroza.borazibuyer.util

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import java.io.ByteArrayOutputStream

// The callers reach each of these in two forms (an extension and a plain function); both are here.

@Suppress("DEPRECATION")
fun isNetworkConnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null active network counts as not connected.
    return manager.activeNetworkInfo?.isConnected == true
}

@JvmName("isNetworkConnectedExt")
fun Context.isNetworkConnected(): Boolean = isNetworkConnected(this)

/** Digits only, e.g. a phone number as typed. */
fun isNumber(text: String): Boolean = text.isNotEmpty() && text.all { it in '0'..'9' }

@JvmName("isNumberExt")
fun String.isNumber(): Boolean = isNumber(this)

fun bitmapToBase64EncodedStr(bitmap: Bitmap): String {
    val out = ByteArrayOutputStream()
    // JPEG quality is 90 out of 100, and NO_WRAP leaves no line breaks in the Base64 text.
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
    return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
}

@JvmName("bitmapToBase64EncodedStrExt")
fun Bitmap.bitmapToBase64EncodedStr(): String = bitmapToBase64EncodedStr(this)

fun View.showSnackBar(message: String) = Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()

@JvmName("showSnackBarOn")
fun showSnackBar(view: View, message: String) = view.showSnackBar(message)

/** A click listener that ignores a second click within a second, so one tap does one thing. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // Each listener has its own lastClick. With clicks at 5000, 5600 and 6100 ms, the second
        // is dropped and the third runs, because a dropped click does not move lastClick. The
        // check for 0 always lets the first click through.
        if (lastClick != 0L && now - lastClick < 1000) return@setOnClickListener
        lastClick = now
        onSafeClick(it)
    }
}

@JvmName("setSafeOnClickListenerOn")
fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) = view.setSafeOnClickListener(onSafeClick)

fun Fragment.hideKeyboard() {
    // Uses the focused view if there is one, falls back to the fragment's root view, and does
    // nothing when neither exists.
    val focused = activity?.currentFocus ?: view ?: return
    val manager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(focused.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()

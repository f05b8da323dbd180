package com.jalroza.borazibuyer.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.net.HttpURLConnection
import java.net.URL

/** The picture at [src], or null when it cannot be had. */
fun getBitmapFromURL(src: String?): Bitmap? {
    // Any failure becomes null: a null or malformed src, an unreachable host, or a read error.
    return try {
        val connection = URL(src).openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        // decodeStream gives null when the bytes are not an image, so null can also mean "not a
        // picture".
        BitmapFactory.decodeStream(connection.inputStream)
    } catch (e: Exception) {
        null
    }
}

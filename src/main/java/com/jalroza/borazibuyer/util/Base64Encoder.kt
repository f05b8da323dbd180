package com.jalroza.borazibuyer.util

import android.content.Context
import android.net.Uri
import android.util.Base64

/**
 * A picked picture as the Base64 text that the server takes for a payment slip.
 */
object Base64Encoder {
    fun encode(context: Context, uri: Uri): String {
        // Reads the whole file into memory; the !! throws when the provider returns no stream.
        val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}

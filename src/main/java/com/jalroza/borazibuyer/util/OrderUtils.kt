package com.jalroza.borazibuyer.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The server's date "yyyy-MM-dd'T'HH:mm:ss" as the screens show it, e.g. "05 Jan 2024, 02:30 PM".
 */
fun convertDate(date: String): String {
    // Text in any other pattern throws a ParseException.
    val parsed = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date)!!
    // Locale.US keeps month names and AM/PM in English.
    return SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(parsed)
}

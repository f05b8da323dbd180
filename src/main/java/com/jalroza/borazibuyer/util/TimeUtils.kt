package com.jalroza.borazibuyer.util

import android.content.Context

/**
 * How long ago a moment was, in words: "just now", "5 minutes ago", "1 day ago", "3 months ago".
 */
class TimeUtils(date: String, context: Context) {

    /**
     * Example: 7,200 seconds ago gives "2 hours ago", and 90 seconds gives "1 minute ago". A time
     * in the future gives a negative count, which falls under "just now".
     */
    fun timeAgo(timeMillis: Long): String {
        val seconds = (System.currentTimeMillis() - timeMillis) / 1000
        val (count, unit) = when {
            seconds < 60 -> return "just now"
            seconds < 3600 -> seconds / 60 to "minute"
            seconds < 86400 -> seconds / 3600 to "hour"
            // Months are counted as 30 days and years as 365, so 45 days gives "1 month ago".
            seconds < 30 * 86400 -> seconds / 86400 to "day"
            seconds < 365 * 86400 -> seconds / (30 * 86400) to "month"
            else -> seconds / (365 * 86400) to "year"
        }
        // The plural "s" is added only when the count is above 1.
        return "$count $unit${if (count > 1) "s" else ""} ago"
    }
}

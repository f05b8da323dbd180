// Stand-in for the YouTube player library's player (com.pierfrancescosoffritti.youtubeplayer), which is not
// served here: the two calls that CategoryFragment makes, with no implementation behind them.
package com.pierfrancescosoffritti.youtubeplayer.player

/**
 * Only these two calls exist here; the library's player has more, such as play and seekTo.
 */
interface YouTubePlayer {
    fun loadVideo(videoId: String, startSeconds: Float)
    fun pause()
}

// Stand-in for the YouTube player library's view (com.pierfrancescosoffritti.youtubeplayer), which is not served
// here: an empty FrameLayout that layouts can hold. It plays nothing.
package com.pierfrancescosoffritti.youtubeplayer.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Here an empty FrameLayout, while the library's view holds a WebView player and its controls.
 */
class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

package com.jalroza.borazibuyer.model.response

/**
 * One slide of a banner slider; a null or empty url shows the bundled background.
 */
data class BannerItem(
    val url: String? = null
)

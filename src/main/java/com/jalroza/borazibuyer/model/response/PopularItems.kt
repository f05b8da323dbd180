package com.jalroza.borazibuyer.model.response

/**
 * A popular product; id is the product's id. Prices are whole kyats, so they are Long.
 */
data class PopularItems(
    val id: Int = 0,
    val name: String = "",
    val url: String? = null,
    val originalPrice: Long = 0,
    val promotePrice: Long = 0,
    val promotePercent: Int = 0
)

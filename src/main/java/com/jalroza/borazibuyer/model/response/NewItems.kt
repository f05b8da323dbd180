package com.jalroza.borazibuyer.model.response

/**
 * A newly added product; prices are Double and shown without their fractional part.
 */
data class NewItems(
    val productId: Int = 0,
    val name: String = "",
    val url: String? = null,
    val originalPrice: Double = 0.0,
    val promotePrice: Double = 0.0,
    val promotePercent: Int = 0
)

package com.jalroza.borazibuyer.model.response

/**
 * A promoted product: promotePrice is the price after promotePercent is taken off originalPrice.
 */
data class PromotionItems(
    val productId: Int = 0,
    val name: String = "",
    val url: String? = null,
    val originalPrice: Double = 0.0,
    val promotePrice: Double = 0.0,
    val promotePercent: Int = 0
)

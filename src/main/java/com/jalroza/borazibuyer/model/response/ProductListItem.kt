package com.jalroza.borazibuyer.model.response

/**
 * One product of a category as the landing grid shows it; promotePercent 0 means no promotion.
 */
data class ProductListItem(
    val id: Int = 0,
    val name: String = "",
    val url: String? = null,
    val originalPrice: Double = 0.0,
    val promotePrice: Double = 0.0,
    val promotePercent: Int = 0
)

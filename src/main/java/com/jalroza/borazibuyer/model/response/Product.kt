package com.jalroza.borazibuyer.model.response

/**
 * A product in search results and on its detail screen; promotePercent 0 means no promotion.
 */
data class Product(
    val id: Int = 0,
    val name: String = "",
    val url: String? = null,
    val originalPrice: Double = 0.0,
    val promotePrice: Double = 0.0,
    val promotePercent: Int = 0,
    val productTag: List<Tags> = listOf()
)

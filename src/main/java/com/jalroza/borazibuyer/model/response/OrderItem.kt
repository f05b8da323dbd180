package com.jalroza.borazibuyer.model.response

/**
 * One line of an order: a product's SKU with its quantity and prices.
 */
data class OrderItem(
    val name: String,
    val skuValue: String,
    val qty: Int,
    val promotePercent: Int,
    val originalPrice: Double,
    val promotePrice: Double,
    val url: String
)

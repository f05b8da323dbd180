package com.jalroza.borazibuyer.model.request

/**
 * One cart line as sent to the server: the SKU of a product and its quantity (0 takes it out).
 */
data class CartItemRequest(
    val productId: Int,
    val skuId: Int,
    val qty: Int
)

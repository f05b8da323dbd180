package com.jalroza.borazibuyer.model.request

/**
 * An order of the cart's lines: cash on delivery (isFromPOS), or paid with a payment service, its phone,
 * slip and, for a bank transfer, the bank.
 */
data class OrderRequest(
    val userId: Int,
    val isFromPOS: Boolean,
    val isFromUpdate: Boolean,
    val items: List<CartItemRequest>,
    val paymentServiceId: Int,
    val phoNo: String,
    val remark: String,
    val encodedImage: String,
    val bankId: Int
)

package com.jalroza.borazibuyer.model.request

/**
 * A reward redeemed for points: cash on delivery (isFromPOS) or paid with a payment service, its phone,
 * slip and bank.
 */
data class RedeemRequest(
    val userId: Int,
    val productId: Int,
    val skuId: Int,
    val isFromUpdate: Boolean,
    val isFromPOS: Boolean,
    val isFromPayAgain: Boolean,
    val paymentServiceId: Int,
    val phoNo: String,
    val remark: String,
    val encodedImage: String,
    val bankId: Int
)

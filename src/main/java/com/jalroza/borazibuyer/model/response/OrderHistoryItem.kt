package com.jalroza.borazibuyer.model.response

/**
 * One row of the order list: createdDate is "yyyy-MM-dd'T'HH:mm:ss", qty the number of items.
 */
data class OrderHistoryItem(
    val orderId: Int,
    val voucherNo: String,
    val price: Long,
    val createdDate: String?,
    val qty: Int,
    val orderStatusId: Int,
    val orderStatus: String?,
    val paymentStatusName: String?,
    val productUrl: String?,
    val paymentServiceImgPath: String?
)

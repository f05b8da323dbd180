package com.jalroza.borazibuyer.model.request

/**
 * A new payment for an order whose last payment failed; paymentServiceId 7 is cash on delivery.
 */
data class PayAgainRequestData(
    var approvalImage: ApprovalImage = ApprovalImage("", ""),
    var bankId: Int = 0,
    var orderId: Int = 0,
    var paymentServiceId: Int = 0,
    var phoNo: String = "",
    var remark: String = ""
)

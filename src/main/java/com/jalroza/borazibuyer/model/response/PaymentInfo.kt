/*
 * Holds one payment record with read-only properties, nesting a PaymentService and a
 * PaymentStatus; no field has a default, so every one must be given.
 */
package com.jalroza.borazibuyer.model.response

data class PaymentInfo(
    val approveImg: String,
    val bankId: Int,
    val bankName: String,
    val bankLogo : String,
    val id: Int,
    val isApproved: Boolean,
    val paymentService: PaymentService,
    val paymentStatus: PaymentStatus,
    val phoneNo: String,
    val remark: String,
    val transactionDate: String
)

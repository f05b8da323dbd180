/*
 * Pairs a payment status id with its name; both are required and read-only.
 */
package com.jalroza.borazibuyer.model.response

data class PaymentStatus(
    val id: Int,
    val name: String
)

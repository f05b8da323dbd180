/*
 * Mutable service details; every property defaults to an empty string, so it can be built with no
 * arguments.
 */
package com.jalroza.borazibuyer.model.response

data class PaymentService(
    var imgPath: String = "",
    var bankName: String = "",
    var name : String = ""
)

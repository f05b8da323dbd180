package com.jalroza.borazibuyer.model.response

/**
 * A bank account of the shop that a transfer can be made to.
 */
data class BankResponse(
    val id: Int = 0,
    val name: String = "",
    val imgUrl: String = "",
    val holderName: String? = null,
    val accountNo: String? = null
)

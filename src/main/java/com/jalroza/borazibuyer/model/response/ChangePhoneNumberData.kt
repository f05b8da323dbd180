package com.jalroza.borazibuyer.model.response

/** phoneNo holds a phone number or an e-mail address. */
data class ChangePhoneNumberData(
    val userId: Int,
    val phoneNo: String,
    val roleId: Int
)

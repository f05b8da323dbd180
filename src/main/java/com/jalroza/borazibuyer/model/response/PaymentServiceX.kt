/*
 * Mutable service entry with code, id and image URL; strings default to empty and id to zero.
 */
package com.jalroza.borazibuyer.model.response

data class PaymentServiceX(
    var code: String = "",
    var id: Int = 0,
    var imgUrl: String = "",
    var name: String = ""
)

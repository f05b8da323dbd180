/*
 * Street text with city, township, user and language ids.
 */
package com.jalroza.borazibuyer.model.response

data class ChangeAddressData(
    val addressVal: String,
    val cityId: Int,
    val townshipId: Int,
    val userId: Int,
    val langId: Int
)

/*
 * A product's tag by id and name, listed in Product.productTag.
 */
package com.jalroza.borazibuyer.model.response

data class Tags(
    val id: Int,
    val name: String
)

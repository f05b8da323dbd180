package com.jalroza.borazibuyer.model.response

/**
 * A main category with the products of it and its sub-categories; the list may be empty.
 */
data class MainCategory(
    val id: Int = 0,
    val name: String = "",
    val productListBuyers: List<ProductListItem> = listOf()
)

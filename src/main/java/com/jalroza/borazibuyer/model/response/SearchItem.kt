/*
 * Pairs a stored count, not derived from the list, with products.
 */
package com.jalroza.borazibuyer.model.response

data class SearchItem (
    val count: Int,
    val productList: List<Product>
)

package com.jalroza.borazibuyer.model.response

/**
 * The landing page's categories; each carries its own products in productListBuyers.
 */
data class AllCategory(
    val mainCategory: List<MainCategory> = listOf()
)

package com.jalroza.borazibuyer.model.response

/** A main category or a sub-category: its id, name and icon url. */
data class CategoryItem(
    val id: Int,
    val name: String,
    val url: String?
)

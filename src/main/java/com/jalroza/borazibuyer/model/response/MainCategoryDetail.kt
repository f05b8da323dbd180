package com.jalroza.borazibuyer.model.response

/** One main category with its sub-categories and the link of its video. */
data class MainCategoryDetail(
    val id: Int,
    val name: String,
    val videoUrl: String?,
    val subCategory: List<CategoryItem>
)

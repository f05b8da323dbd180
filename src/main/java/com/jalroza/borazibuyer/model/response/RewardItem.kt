package com.jalroza.borazibuyer.model.response

/**
 * A product that can be had for points until endDate, which stays a plain string.
 */
data class RewardItem(
    val name: String = "",
    val url: String? = null,
    val point: Int = 0,
    val originalPrice: Double = 0.0,
    val endDate: String = ""
)

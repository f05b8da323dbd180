/*
 * Immutable reward product record with no defaults, so every field is required; fixedAmount and
 * rewardAmount are Doubles, the other numbers Ints.
 */
package com.jalroza.borazibuyer.model.response

data class RewardProductResponse(
    val id: Int,
    val productId: Int,
    val name: String,
    val url: String,
    val qty: Int,
    val startDate: String,
    val endDate: String,
    val originalPrice: Int,
    val point: Int,
    val fixedAmount: Double,
    val rewardAmount: Double,
    val rewardPercent: Int,
    val message: String
)

/*
 * Holds a reward product's prices, points, dates, images, categories and variant data as one
 * mutable record.
 */
package com.jalroza.borazibuyer.model.response

/**
 * Each property has a default, so a no-argument instance can be filled in later; dates stay
 * unparsed strings.
 */
data class RewardPDResponse(
    var description: String = "",
    var endDate: String = "",
    var fixedAmount: Int = 0,
    var myOwnPoint: Int = 0,
    var name: String = "",
    var originalPrice: Int = 0,
    var point: Int = 0,
    var productCategory: List<ProductCategory> = listOf(),
    var productId: Int = 0,
    var productImage: List<String> = listOf(),
    var productTag: List<String> = listOf(),
    var qty: Int = 0,
    var rewardAmount: Int = 0,
    var rewardPercent: Int = 0,
    var skuValue: List<SkuValue> = listOf(),
    var startDate: String = "",
    var variant: List<Variant> = listOf(),
    var variantValues: List<VariantValue> = listOf()
)

/*
 * Models a reward cart response as read-only totals plus nested, changeable item and delivery
 * records; every property has a default, so each class can be built with no arguments, and unset
 * values become zero, empty text or empty lists.
 */
package com.jalroza.borazibuyer.model.response

/**
 * Outer properties are val, so a changed total needs copy(); productInfo is an ArrayList and the
 * nested classes use var, so their contents can still change in place.
 */
data class RewardCartDetail(

    val totalAmt: Int = 0,
    val deliveryFee: Int = 0,
    val netAmt: Int = 0,
    val totalPoint: Int = 0,
    val myOwnPoint: Int = 0,
    val productInfo : ArrayList<ProductInfo>  = arrayListOf(),
    val deliveryInfo : DeliInfo = DeliInfo(),
    val paymentService: List<CartResponseData.PaymentServiceCart> = listOf()
) {

    /**
     * Every property is var, so equals and hashCode follow the current values; a changed entry may
     * no longer match in hashed collections.
     */
    data class  ProductInfo (
        var availableQty: Int = 0,
        var fixedPrice: Int = 0,
        var name: String = "",
        var originalPrice: Int = 0,
        var point: Int = 0,
        var productId: Int = 0,
        var productUrl: String = "",
        var qty: Int = 0,
        var rewardAmount: Int = 0,
        var rewardPercent: Int = 0,
        var skuId: Int = 0,
        var variation: String = ""
        )

    /**
     * Date and time fields are plain strings, so no format is checked here.
     */
    data class DeliInfo (
        var deliveryServiceId:Int = 0,
        var cityId:Int = 0,
        var townshipId:Int = 0,
        var cityName:String = "",
        var townshipName:String = "",
        var areaInfo: String = "",
        var fromEstDeliveryDay:Int = 0,
        var toEstDeliveryDay:Int = 0,
        var deliveryAmt:Int = 0,
        var userId: Int = 0,
        var name:String = "",
        var address:String = "",
        var phoNo:String = "",
        var remark:String = "",
        var deliveryDate: String = "",
        var deliveryFromTime: String = "",
        var deliveryToTime: String = "" )
}

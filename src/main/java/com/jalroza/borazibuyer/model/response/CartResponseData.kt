package com.jalroza.borazibuyer.model.response

/**
 * The signed-in user's cart; an empty cart has an empty productInfo. netAmt is the lines' total plus
 * the delivery fee, totalAmt the lines' total alone.
 */
data class CartResponseData(
    val productInfo: ArrayList<ProductInfo> = arrayListOf(),
    val deliveryInfo: DeliveryInfo = DeliveryInfo(),
    val deliveryFee: Int = 0,
    var totalAmt: Int = 0,
    var netAmt: Int = 0,
    val paymentService: List<PaymentServiceCart> = listOf()
) {

    /**
     * One line of the cart; qty is var, so a line's quantity can be changed in place. promotePrice is 0
     * when the product has no promotion.
     */
    data class ProductInfo(
        var qty: Int = 0,
        val productId: Int = 0,
        val skuId: Int = 0,
        val name: String = "",
        val productUrl: String = "",
        val variation: String = "",
        val price: Int = 0,
        val promotePrice: Int = 0
    )

    /**
     * Where and when the cart goes. areaInfo is "township၊city" (the city alone where there is no
     * township), address the street; deliveryAmt and the days are the township's.
     */
    data class DeliveryInfo(
        var cityId: Int = 0,
        var townshipId: Int = 0,
        var cityName: String = "",
        var townshipName: String = "",
        var areaInfo: String = "",
        var address: String = "",
        var phoNo: String = "",
        var remark: String = "",
        var deliveryDate: String = "",
        var fromEstDeliveryDay: Int = 0,
        var toEstDeliveryDay: Int = 0,
        var deliveryAmt: Int = 0
    )

    /**
     * A way of paying offered with the cart.
     */
    data class PaymentServiceCart(
        val id: Int = 0,
        val name: String = "",
        val imgUrl: String = ""
    )
}

package com.jalroza.borazibuyer.model.response

/**
 * The signed-in user's cart; an empty cart has an empty productInfo.
 */
data class CartResponseData(
    val productInfo: ArrayList<ProductInfo> = arrayListOf()
) {

    /**
     * One line of the cart; qty is var, so a line's quantity can be changed in place.
     */
    data class ProductInfo(
        var qty: Int = 0
    )

    /**
     * A way of paying offered with the cart; its fields come with the cart screen.
     */
    class PaymentServiceCart
}

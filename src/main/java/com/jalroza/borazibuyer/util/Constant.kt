package com.jalroza.borazibuyer.util

/**
 * The server's field names of a bank payment made again.
 */
object Constant {
    /**
     * These strings must match the server's field names exactly.
     */
    const val KEY_PAYMENT_ID = "bankId"
    const val KEY_ENCODED_STR = "encodedImage"
    const val KEY_PAYMENT_TYPE = "paymentType"
    const val KEY_ORDER_ID = "orderId"
    const val KEY_PAYAMOUNT = "payAmount"
}

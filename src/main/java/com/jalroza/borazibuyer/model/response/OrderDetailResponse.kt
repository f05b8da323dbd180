package com.jalroza.borazibuyer.model.response

/**
 * One order as the order detail screen shows it; the last entry of paymentInfo is the current payment.
 */
data class OrderDetailResponse(
    val id: Int,
    val voucherNo: String,
    val orderDate: String,
    val isDeleted: Boolean,
    val orderStatus: OrderStatus,
    val orderItem: List<OrderItem>,
    val deliveryInfo: DeliveryInfo,
    val netAmt: Double,
    val paymentInfo: List<PaymentInfo>,
    val paymentService: List<PaymentServiceX>
) {

    data class OrderStatus(val id: Int, val name: String)

    /**
     * townshipName, phNo and remark may be null. address, cityName and deliveryDate may not.
     */
    data class DeliveryInfo(
        val address: String,
        val townshipName: String?,
        val cityName: String,
        val phNo: String?,
        val remark: String?,
        val deliveryDate: String,
        val deliveryService: DeliveryService
    )

    /**
     * This is the estimated delivery window in days. serviceAmount is a Long, while the order's
     * netAmt is a Double.
     */
    data class DeliveryService(val fromEstDeliveryDay: Int, val toEstDeliveryDay: Int, val serviceAmount: Long)
}

package com.jalroza.borazibuyer.model.response

/**
 * A township of a city with its delivery fee and the days a delivery takes; Town() is "no township
 * chosen".
 */
data class Town(
    val id: Int = 0,
    val name: String = "",
    val serviceAmount: Int = 0,
    val fromEstDeliveryDay: Int = 0,
    val toEstDeliveryDay: Int = 0
)

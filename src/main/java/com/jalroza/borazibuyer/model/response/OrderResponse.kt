package com.jalroza.borazibuyer.model.response

/**
 * The server's answer about one order: its id.
 */
data class OrderResponse(
    val order: Int = 0
)

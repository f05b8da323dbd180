package com.jalroza.borazibuyer.model.response

/**
 * A city that delivers; City() is "no city chosen" (id 0).
 */
data class City(
    val id: Int = 0,
    val name: String = ""
)

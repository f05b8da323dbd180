package com.jalroza.borazibuyer.model.response

/**
 * The townships of one city; empty for a city without townships.
 */
data class TownData(
    val townList: ArrayList<Town> = arrayListOf()
)

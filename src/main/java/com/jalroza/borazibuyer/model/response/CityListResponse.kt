/*
 * Holds the list of cities, empty by default.
 */
package com.jalroza.borazibuyer.model.response

data class CityListResponse(
    val cityList: List<City> = ArrayList()
)

/*
 * Holds a single point count, which defaults to 0.
 */
package com.jalroza.borazibuyer.model.response

data class MemberPointResponse(
    val point: Int = 0
)

/*
 * One read-only point-history entry: a point amount, its type id, a remark and the creation date
 * kept as a string.
 */
package com.jalroza.borazibuyer.model.response

data class PointHistory(
    val configMemberPointTypeId: Int,
    val createdDate: String,
    val id: Int,
    val point: Int,
    val remark: String
)

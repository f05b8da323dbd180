/*
 * Read-only policy entry with serial number, title and description; every field has a default, so
 * it can be built empty.
 */
package com.jalroza.borazibuyer.model.response

data class Policy(
    val id: Int = 0,
    val serNo: Int = 0,
    val title: String = "",
    val description: String = "",
    val createdDate: String = "",
    val createdBy: Int = 0
)

/*
 * New and old password with the user and role ids.
 */
package com.jalroza.borazibuyer.model.response

data class ChangePasswordData(
    val new_password: String,
    val old_password: String,
    val user_id: Int,
    val role_Id: Int
)

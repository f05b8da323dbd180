/*
 * Request body for a password reset, passed unchanged by ResetPasswordViewModel.
 */
package com.jalroza.borazibuyer.model.response

data class ResetPasswordData(
    val emailOrPhoneNo: String,
    val password: String,
    val roleId: Int
)

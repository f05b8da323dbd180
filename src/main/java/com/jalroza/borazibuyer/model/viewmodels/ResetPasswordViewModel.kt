/*
 * Sends a password reset through apiCall. The answer's model has no fields, so callers act only on
 * its status and error message.
 */
package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.ResetPasswordData
import com.jalroza.borazibuyer.model.response.UserTokenMessageResponse
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

class ResetPasswordViewModel : ViewModel() {

    fun resetPassword(data: ResetPasswordData): LiveData<Resource<UserTokenMessageResponse>> =
        apiCall { resetPassword(data) }
}

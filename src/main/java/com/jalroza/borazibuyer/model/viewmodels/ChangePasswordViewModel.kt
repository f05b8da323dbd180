package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.ChangePasswordData
import com.jalroza.borazibuyer.model.response.UserTokenMessageResponse
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

/**
 * The change of the user's password, and where the rules screen returns on back.
 */
class ChangePasswordViewModel : ViewModel() {

    /** Set when the rules are opened from the change-password screen, so their back returns there. */
    private var toRuleFragment = false

    fun setToRuleFragment(value: Boolean) {
        toRuleFragment = value
    }

    fun isToRuleFragment() = toRuleFragment

    /**
     * Only the status matters, because UserTokenMessageResponse has no fields to read.
     */
    fun changePassword(data: ChangePasswordData): LiveData<Resource<UserTokenMessageResponse>> =
        apiCall { changePassword(data) }
}

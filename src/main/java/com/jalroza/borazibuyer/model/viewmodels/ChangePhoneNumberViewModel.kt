/*
 * Sends one phone number change through apiCall and hands back its LiveData, which gives LOADING
 * and then SUCCESS or ERROR.
 */
package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.ChangePhoneNumberData
import com.jalroza.borazibuyer.model.response.UserResponse
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

class ChangePhoneNumberViewModel : ViewModel() {

    /**
     * Each call starts a new request with its own LiveData.
     */
    fun changePhoneNumber(data: ChangePhoneNumberData): LiveData<Resource<UserResponse>> =
        apiCall { changePhoneNumber(data) }
}

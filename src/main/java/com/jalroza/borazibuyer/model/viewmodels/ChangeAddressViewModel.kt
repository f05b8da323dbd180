package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.ChangeAddressData
import com.jalroza.borazibuyer.model.response.MessageResponse
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

/**
 * The address change, for the profile and for the sign-up address step.
 */
class ChangeAddressViewModel : ViewModel() {

    /** True after a Facebook sign-in: the address step then goes on to the phone number. */
    var isFbLogin = false

    /**
     * Each call posts the address again and answers with a MessageResponse.
     */
    fun changeAddress(data: ChangeAddressData): LiveData<Resource<MessageResponse>> =
        apiCall { changeAddress(data) }
}

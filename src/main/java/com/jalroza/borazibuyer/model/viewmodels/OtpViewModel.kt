package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.ViewModel

/**
 * The one-time code screen; it holds only the isFbLogin flag.
 */
class OtpViewModel : ViewModel() {

    /** Whether the code screen confirms a phone number for an account that is already signed in. */
    private var isFbLogin = false

    fun setIsFbLogin(value: Boolean) {
        isFbLogin = value
    }
}

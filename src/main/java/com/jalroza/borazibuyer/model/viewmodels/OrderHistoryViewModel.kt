package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.network.apiCall

/** The signed-in user's orders for the order list. */
class OrderHistoryViewModel : ViewModel() {

    /**
     * Each call makes a new request, with userId sent as a query parameter.
     */
    fun getOrderHistory(userId: Int) = apiCall { getOrderHistory(userId) }
}

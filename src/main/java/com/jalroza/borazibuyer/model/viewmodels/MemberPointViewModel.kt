/*
 * Holds which tab the member point screen opens on, and fetches a user's point total and point
 * history. Both calls take the user id from the caller, and each starts a new request.
 */
package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.MemberPointResponse
import com.jalroza.borazibuyer.model.response.PointHistory
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

class MemberPointViewModel : ViewModel() {

    /** Whether the member point screen opens on its history tab. */
    var isHistory = false

    fun getMemberPoint(userId: Int): LiveData<Resource<MemberPointResponse>> =
        apiCall { getMemberPoint(userId) }

    fun getPointHistory(userId: Int): LiveData<Resource<List<PointHistory>>> =
        apiCall { getPointHistory(userId) }
}

package com.jalroza.borazibuyer.model.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall
import com.jalroza.borazibuyer.util.AppSharedPreference

/**
 * The signed-in user's cart. The user id is read from the saved login at each call, so a login made
 * after the view model was built is used.
 */
class CartViewModel(application: Application) : AndroidViewModel(application) {

    fun getCartDetail(): LiveData<Resource<CartResponseData>> {
        val context = getApplication<Application>()
        val userId = AppSharedPreference(context).getValueInt(context.getString(R.string.key_user_id))
        return apiCall { getCartDetail(userId) }
    }
}

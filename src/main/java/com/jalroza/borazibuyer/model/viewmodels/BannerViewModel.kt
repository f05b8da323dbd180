package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.BannerItem
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

/**
 * The banner sliders: type 1 is the top slider, type 2 the second one.
 */
class BannerViewModel : ViewModel() {

    /**
     * Each call builds a new LiveData and sends a new request to the server.
     */
    fun getBannerList(type: Int): LiveData<Resource<List<BannerItem>>> = apiCall { getBanners(type) }
}

/*
 * Fetches one product's detail by id through apiCall. Each call starts a new request and returns
 * its own LiveData.
 */
package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.Product
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

class ProductDetailViewModel : ViewModel() {

    fun getProductDetail(productId: Int): LiveData<Resource<Product>> = apiCall { getProductDetail(productId) }
}

package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.CityListResponse
import com.jalroza.borazibuyer.model.response.Policy
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.response.TownData
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

/**
 * The city and township choice of the account and sign-up address screens, shared with the pickers.
 * Most call sites reach the choice through get/set/is accessors, so it is kept in that form.
 */
class MiscellaneousViewModel : ViewModel() {

    var cityList: List<City> = ArrayList()
    var townList: ArrayList<Town> = arrayListOf()

    private var userSelectedCity = City()
    /**
     * setUserSelectedCity leaves this as it was, so a township of the previous city stays until it
     * is replaced.
     */
    private var userSelectedTown = Town()
    /**
     * True right after a pick in a chooser; the screens set both flags through the accessors
     * below.
     */
    private var newSelectedCity = false
    private var newSelectedTown = false

    fun getUserSelectedCity() = userSelectedCity
    fun setUserSelectedCity(city: City) {
        userSelectedCity = city
    }

    fun getUserSelectedTown() = userSelectedTown
    fun setUserSelectedTown(town: Town) {
        userSelectedTown = town
    }

    fun isNewSelectedCity() = newSelectedCity
    fun setNewSelectedCity(isNew: Boolean) {
        newSelectedCity = isNew
    }

    fun isNewSelectedTown() = newSelectedTown
    fun setNewSelectedTown(isNew: Boolean) {
        newSelectedTown = isNew
    }

    // --- account screens ---

    fun getCityData(): LiveData<Resource<CityListResponse>> = apiCall { getCities() }

    /**
     * The townships of cityId, with an empty townList for a city that has none.
     */
    fun getTownData(cityId: Int): LiveData<Resource<TownData>> = apiCall { getTownships(cityId) }

    fun getPolicies(): LiveData<Resource<List<Policy>>> = apiCall { getPolicies() }
}

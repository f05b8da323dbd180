package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.Town

/**
 * The city and township choice of the account and sign-up address screens, shared with the pickers.
 * Most call sites reach the choice through get/set/is accessors, so it is kept in that form.
 */
class MiscellaneousViewModel : ViewModel() {

    var cityList: List<City> = ArrayList()
    var townList: ArrayList<Town> = arrayListOf()

    private var userSelectedCity = City()
    private var userSelectedTown = Town()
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
}

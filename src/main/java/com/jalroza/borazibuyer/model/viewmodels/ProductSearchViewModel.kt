/*
 * Holds the search type, category id and name that SearchActivity was opened with, and runs the
 * category and product searches. getSearchItem takes its three values as arguments and does not
 * read these fields.
 */
package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.MainCategoryDetail
import com.jalroza.borazibuyer.model.response.SearchItem
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

/** What SearchActivity was opened for (its extras), and the search calls. */
class ProductSearchViewModel : ViewModel() {

    var searchType = 0
    var categoryID = 0
    /**
     * Text for a search by name.
     */
    var name = ""

    fun getMainCategoryById(categoryId: Int): LiveData<Resource<MainCategoryDetail>> =
        apiCall { getMainCategoryById(categoryId) }

    fun getSearchItem(searchType: Int, id: Int, name: String): LiveData<Resource<SearchItem>> =
        apiCall { getSearchItem(searchType, id, name) }
}

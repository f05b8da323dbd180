package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.response.AllCategory
import com.jalroza.borazibuyer.model.response.CategoryItem
import com.jalroza.borazibuyer.model.response.MainCategory
import com.jalroza.borazibuyer.model.response.NewItems
import com.jalroza.borazibuyer.model.response.PopularItems
import com.jalroza.borazibuyer.model.response.PromotionItems
import com.jalroza.borazibuyer.model.response.RewardItem
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

/**
 * The landing page's lists. Every call starts a new request and answers LOADING, then SUCCESS or ERROR.
 */
class LandingViewModel : ViewModel() {

    // The categories that have products, kept so that a chip tap can rebuild the chip list.
    var eachCategoryList: List<MainCategory> = listOf()

    // Every main category, for the category search's chips: asked for once, when first observed.
    val allCategoryList: LiveData<Resource<List<CategoryItem>>> by lazy { apiCall { getCategoryList() } }

    // The main categories as the category search last received them.
    var categoryList: List<CategoryItem> = listOf()

    /**
     * Paged by pageNumber and pageSize as query parameters. Each call returns a new LiveData and
     * makes a new request, so keep the result instead of calling once per observer.
     */
    fun getRequireCategoryListLanding(pageNumber: Int, pageSize: Int): LiveData<Resource<AllCategory>> =
        apiCall { getLandingCategories(pageNumber, pageSize) }

    /**
     * Each promotePrice already has promotePercent taken off originalPrice.
     */
    fun getPromotionItemList(pageNumber: Int, pageSize: Int): LiveData<Resource<List<PromotionItems>>> =
        apiCall { getPromotionItems(pageNumber, pageSize) }

    fun getNewItemList(pageNumber: Int, pageSize: Int): LiveData<Resource<List<NewItems>>> =
        apiCall { getNewItems(pageNumber, pageSize) }

    fun getPopularItemList(pageNumber: Int, pageSize: Int): LiveData<Resource<List<PopularItems>>> =
        apiCall { getPopularItems(pageNumber, pageSize) }

    /**
     * Rewards are paged like the product lists, and their endDate stays a string.
     */
    fun getRewardList(pageNumber: Int, pageSize: Int): LiveData<Resource<List<RewardItem>>> =
        apiCall { getRewards(pageNumber, pageSize) }
}

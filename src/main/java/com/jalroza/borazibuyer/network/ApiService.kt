package com.jalroza.borazibuyer.network

import com.jalroza.borazibuyer.model.response.AllCategory
import com.jalroza.borazibuyer.model.response.BannerItem
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.model.response.CategoryItem
import com.jalroza.borazibuyer.model.response.MainCategoryDetail
import com.jalroza.borazibuyer.model.response.NewItems
import com.jalroza.borazibuyer.model.response.PopularItems
import com.jalroza.borazibuyer.model.response.Product
import com.jalroza.borazibuyer.model.response.PromotionItems
import com.jalroza.borazibuyer.model.response.RewardItem
import com.jalroza.borazibuyer.model.response.SearchItem
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The shop's API, relative to ApiClient.baseUrl. Each call answers with its model, or fails with an
 * HttpException whose body carries the server's "message".
 */
interface ApiService {

    // type 1 is the top slider, type 2 the second one
    @GET("banners")
    suspend fun getBanners(@Query("type") type: Int): List<BannerItem>

    @GET("categories/landing")
    suspend fun getLandingCategories(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): AllCategory

    @GET("products/promotion")
    suspend fun getPromotionItems(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<PromotionItems>

    @GET("products/new")
    suspend fun getNewItems(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<NewItems>

    @GET("products/popular")
    suspend fun getPopularItems(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<PopularItems>

    @GET("rewards")
    suspend fun getRewards(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<RewardItem>

    @GET("carts/{userId}")
    suspend fun getCartDetail(@Path("userId") userId: Int): CartResponseData

    // ---- search ----

    @GET("categories")
    suspend fun getCategoryList(): List<CategoryItem>

    @GET("categories/{id}")
    suspend fun getMainCategoryById(@Path("id") id: Int): MainCategoryDetail

    // searchType: 0 by name, 2 main category, 4 new, 5 promotion, 6 sub-category, 7 popular
    @GET("products/search")
    suspend fun getSearchItem(
        @Query("searchType") searchType: Int,
        @Query("id") id: Int,
        @Query("name") name: String
    ): SearchItem

    @GET("products/{id}")
    suspend fun getProductDetail(@Path("id") id: Int): Product
}

/*
 * Declares the shop's HTTP endpoints as Retrofit suspend functions. ApiClient.service builds the
 * implementation with a Gson converter, and the view models reach it only through apiCall, which
 * runs one method on Dispatchers.IO and wraps its result in a Resource. Each {name} in a path is
 * filled from the matching @Path argument, and each @Query argument is added as name=value. Each
 * @Body argument is written as JSON by Gson. A non-2xx reply throws inside apiCall, which then
 * emits ERROR instead of a value.
 */
package com.jalroza.borazibuyer.network

import com.jalroza.borazibuyer.model.request.CartItemRequest
import com.jalroza.borazibuyer.model.request.OrderRequest
import com.jalroza.borazibuyer.model.request.PayAgainRequestData
import com.jalroza.borazibuyer.model.request.RedeemRequest
import com.jalroza.borazibuyer.model.response.AllCategory
import com.jalroza.borazibuyer.model.response.BankResponse
import com.jalroza.borazibuyer.model.response.BannerItem
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.model.response.CategoryItem
import com.jalroza.borazibuyer.model.response.ChangeAddressData
import com.jalroza.borazibuyer.model.response.ChangePasswordData
import com.jalroza.borazibuyer.model.response.ChangePhoneNumberData
import com.jalroza.borazibuyer.model.response.CityListResponse
import com.jalroza.borazibuyer.model.response.MainCategoryDetail
import com.jalroza.borazibuyer.model.response.MemberPointResponse
import com.jalroza.borazibuyer.model.response.MessageResponse
import com.jalroza.borazibuyer.model.response.NewItems
import com.jalroza.borazibuyer.model.response.OrderDetailResponse
import com.jalroza.borazibuyer.model.response.OrderHistoryItem
import com.jalroza.borazibuyer.model.response.OrderResponse
import com.jalroza.borazibuyer.model.response.PointHistory
import com.jalroza.borazibuyer.model.response.Policy
import com.jalroza.borazibuyer.model.response.PopularItems
import com.jalroza.borazibuyer.model.response.Product
import com.jalroza.borazibuyer.model.response.PromotionItems
import com.jalroza.borazibuyer.model.response.ResetPasswordData
import com.jalroza.borazibuyer.model.response.RewardCartDetail
import com.jalroza.borazibuyer.model.response.RewardItem
import com.jalroza.borazibuyer.model.response.SearchItem
import com.jalroza.borazibuyer.model.response.TownData
import com.jalroza.borazibuyer.model.response.UserResponse
import com.jalroza.borazibuyer.model.response.UserTokenMessageResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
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

    /**
     * Paged like the four lists below: the two numbers go out as query parameters, so
     * getLandingCategories(2, 10) requests categories/landing?pageNumber=2&pageSize=10.
     * LandingViewModel passes the caller's numbers through unchanged.
     */
    @GET("categories/landing")
    suspend fun getLandingCategories(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): AllCategory

    /**
     * One page of promoted products, read by LandingViewModel.getPromotionItemList.
     */
    @GET("products/promotion")
    suspend fun getPromotionItems(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<PromotionItems>

    /**
     * One page of new products, read by LandingViewModel.getNewItemList.
     */
    @GET("products/new")
    suspend fun getNewItems(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<NewItems>

    /**
     * One page of popular products, with prices as whole numbers in PopularItems.
     */
    @GET("products/popular")
    suspend fun getPopularItems(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<PopularItems>

    /**
     * One page of rewards, each with its point cost and its endDate as a string.
     */
    @GET("rewards")
    suspend fun getRewards(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int
    ): List<RewardItem>

    /**
     * The cart of userId. CartViewModel reads the id from the saved login at each call, so the
     * path follows whoever is signed in at that moment.
     */
    @GET("carts/{userId}")
    suspend fun getCartDetail(@Path("userId") userId: Int): CartResponseData

    // --- cart and checkout ---

    // the lines' quantities as edited; a line sent with 0 leaves the cart
    @POST("carts/{userId}")
    suspend fun updateProductCart(@Path("userId") userId: Int, @Body items: List<CartItemRequest>): CartResponseData

    // areaInfo carries the street as typed; the answer's cart has it in address, and areaInfo "township၊city"
    @POST("carts/{userId}/deliveryInfo")
    suspend fun updateDeliveryInfo(
        @Path("userId") userId: Int,
        @Body deliveryInfo: CartResponseData.DeliveryInfo
    ): CartResponseData

    /**
     * All cities, used by both CartViewModel's address screens and MiscellaneousViewModel's
     * account screens.
     */
    @GET("cities")
    suspend fun getCities(): CityListResponse

    /**
     * The townships of cityId, each with its delivery fee and day range; getTownships(3) requests
     * cities/3/townships.
     */
    @GET("cities/{cityId}/townships")
    suspend fun getTownships(@Path("cityId") cityId: Int): TownData

    /**
     * Banks for transfer payments; the chosen id goes out as selectedBankID in OrderRequest or
     * RedeemRequest.
     */
    @GET("banks")
    suspend fun getBanks(): List<BankResponse>

    // answers the new order's id
    @POST("orders")
    suspend fun createOrder(@Body order: OrderRequest): Int

    /**
     * Carries no body: the order is named only by orderId in the path, and the answer is an
     * OrderResponse.
     */
    @POST("orders/{orderId}/post")
    suspend fun postOrder(@Path("orderId") orderId: Int): OrderResponse

    /**
     * userId goes in the path and productId and skuId in the query, so getRewardCartDetail(5, 12,
     * 3) requests rewardCarts/5?productId=12&skuId=3. RewardCartViewModel supplies the ids that
     * CartActivity took from its extras, which are 0 when absent.
     */
    @GET("rewardCarts/{userId}")
    suspend fun getRewardCartDetail(
        @Path("userId") userId: Int,
        @Query("productId") productId: Int,
        @Query("skuId") skuId: Int
    ): RewardCartDetail

    /**
     * RewardCartViewModel.redeemOrder builds the body from the user id, product, SKU, flags and
     * payment inputs it holds.
     */
    @POST("rewards/redeem")
    suspend fun redeemOrder(@Body redeem: RedeemRequest): OrderResponse

    // --- account: profile, sign-up address step, password reset ---

    @GET("policies")
    suspend fun getPolicies(): List<Policy>

    /**
     * Answers a UserTokenMessageResponse, which no screen reads, so callers care only about
     * success or the ERROR message.
     */
    @POST("user/password")
    suspend fun changePassword(@Body data: ChangePasswordData): UserTokenMessageResponse

    /**
     * The body names the account by emailOrPhoneNo and roleId and carries the new password.
     */
    @POST("user/password/reset")
    suspend fun resetPassword(@Body data: ResetPasswordData): UserTokenMessageResponse

    // a phone number or an e-mail address
    @POST("user/phone")
    suspend fun changePhoneNumber(@Body data: ChangePhoneNumberData): UserResponse

    /**
     * Answers a MessageResponse; ChangeAddressViewModel passes its ChangeAddressData through
     * unchanged.
     */
    @POST("user/address")
    suspend fun changeAddress(@Body data: ChangeAddressData): MessageResponse

    /**
     * The caller supplies userId here; MemberPointViewModel does not read the saved login.
     */
    @GET("user/{userId}/points")
    suspend fun getMemberPoint(@Path("userId") userId: Int): MemberPointResponse

    // newest first
    @GET("user/{userId}/points/history")
    suspend fun getPointHistory(@Path("userId") userId: Int): List<PointHistory>

    // ---- search ----

    @GET("categories")
    suspend fun getCategoryList(): List<CategoryItem>

    /**
     * One main category by id, for ProductSearchViewModel.getMainCategoryById.
     */
    @GET("categories/{id}")
    suspend fun getMainCategoryById(@Path("id") id: Int): MainCategoryDetail

    // searchType: 1 by name, 2 main category, 4 new, 5 promotion, 6 sub-category, 7 popular
    @GET("products/search")
    suspend fun getSearchItem(
        @Query("searchType") searchType: Int,
        @Query("id") id: Int,
        @Query("name") name: String
    ): SearchItem

    /**
     * One product with its productTag list, for ProductDetailViewModel.
     */
    @GET("products/{id}")
    suspend fun getProductDetail(@Path("id") id: Int): Product

    // --- orders ---

    @GET("orders")
    suspend fun getOrderHistory(@Query("userId") userId: Int): List<OrderHistoryItem>

    /**
     * OrderDetailViewModel calls this with its orderID each time orderDetail is read, so orderID
     * must be set first. Left at 0, it requests orders/0.
     */
    @GET("orders/{orderId}")
    suspend fun getOrderDetail(@Path("orderId") orderId: Int): OrderDetailResponse

    /**
     * Answers the order's detail, the same model that getOrderDetail returns.
     */
    @POST("orders/{orderId}/cancel")
    suspend fun cancelOrder(@Path("orderId") orderId: Int): OrderDetailResponse

    // a failed payment made again; paymentServiceId 7 is cash on delivery
    @POST("payagain")
    suspend fun paymentAgain(@Body request: PayAgainRequestData): OrderDetailResponse

    // a failed payment made again by bank transfer, the fields named as in util.Constant
    @POST("payagain/bank")
    suspend fun payAgainBankPayment(@Body params: Params): OrderDetailResponse
}

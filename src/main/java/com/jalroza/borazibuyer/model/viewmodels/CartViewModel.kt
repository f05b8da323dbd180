package com.jalroza.borazibuyer.model.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.request.CartItemRequest
import com.jalroza.borazibuyer.model.request.OrderRequest
import com.jalroza.borazibuyer.model.response.BankResponse
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.CityListResponse
import com.jalroza.borazibuyer.model.response.OrderResponse
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.response.TownData
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall
import com.jalroza.borazibuyer.util.AppSharedPreference

/**
 * The signed-in user's cart. The user id is read from the saved login at each call, so a login made
 * after the view model was built is used.
 */
class CartViewModel(application: Application) : AndroidViewModel(application) {

    /** The cart as loaded, with the quantities and delivery details edited on the screens since. */
    var cartData = CartResponseData()

    // the payment screens' choice and inputs
    var paymentService = CartResponseData.PaymentServiceCart()
    var paymentPhone = ""
    var paymentRemark = ""
    /**
     * The payment slip as a string, sent with the order as its encodedImage.
     */
    var encodedImage = ""
    var bankList: List<BankResponse> = listOf()
    /**
     * Sent with the order as its bank id; 0 until a screen sets it.
     */
    var selectedBankID = 0

    // the address screens' choice; "new" means just picked in a chooser
    var cityList: MutableList<City> = ArrayList()
    var townList: ArrayList<Town> = arrayListOf()
    var userSelectedCity = City()
    var userSelectedTown = Town()
    var newSelectedCity = false
    var newSelectedTown = false
    var selectedCity = ""

    private fun userId(): Int {
        val context = getApplication<Application>()
        return AppSharedPreference(context).getValueInt(context.getString(R.string.key_user_id))
    }

    fun getCartDetail(): LiveData<Resource<CartResponseData>> {
        // Read now, before apiCall, so the id saved at the time of this call is the one sent.
        val userId = userId()
        return apiCall { getCartDetail(userId) }
    }

    /** Sends the quantities of the cart's lines as edited here (0 takes a line out). */
    fun updateProductCart(): LiveData<Resource<CartResponseData>> {
        // Every line of cartData is sent, changed or not, as its product, SKU and quantity.
        val items = cartData.productInfo.map { CartItemRequest(it.productId, it.skuId, it.qty) }
        val userId = userId()
        return apiCall { updateProductCart(userId, items) }
    }

    fun updateDeliveryInfo(): LiveData<Resource<CartResponseData>> {
        // The object is taken now, so replacing cartData.deliveryInfo after this call does not
        // change what is sent.
        val deliveryInfo = cartData.deliveryInfo
        val userId = userId()
        return apiCall { updateDeliveryInfo(userId, deliveryInfo) }
    }

    fun getCity(): LiveData<Resource<CityListResponse>> = apiCall { getCities() }

    fun getTownData(cityId: Int): LiveData<Resource<TownData>> = apiCall { getTownships(cityId) }

    fun getBanks(): LiveData<Resource<List<BankResponse>>> = apiCall { getBanks() }

    /**
     * Orders the cart's lines: cash on delivery when [isFromPOS], else with the chosen payment service,
     * phone, remark, slip and bank. The answer is the new order's id.
     */
    fun createOrder(isFromPOS: Boolean, isFromUpdate: Boolean): LiveData<Resource<Int>> {
        // Built before apiCall, so the payment inputs as they stand at this call are sent, not as
        // they stand when the IO block runs.
        val request = OrderRequest(
            userId(), isFromPOS, isFromUpdate,
            cartData.productInfo.map { CartItemRequest(it.productId, it.skuId, it.qty) },
            paymentService.id, paymentPhone, paymentRemark, encodedImage, selectedBankID
        )
        // The answer is a bare Int, the new order's id, not an OrderResponse.
        return apiCall { createOrder(request) }
    }

    /**
     * orderID goes in the path, as orders/{orderId}/post.
     */
    fun postOrder(orderID: Int): LiveData<Resource<OrderResponse>> = apiCall { postOrder(orderID) }
}

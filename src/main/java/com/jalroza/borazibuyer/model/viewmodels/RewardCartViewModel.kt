package com.jalroza.borazibuyer.model.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.request.RedeemRequest
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.model.response.OrderResponse
import com.jalroza.borazibuyer.model.response.RewardCartDetail
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall
import com.jalroza.borazibuyer.util.AppSharedPreference

/**
 * A reward being redeemed for points: the product and SKU that CartActivity was started for, its cart
 * detail and the payment inputs.
 */
class RewardCartViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set by CartActivity from its extras, with 0 if an extra is missing.
     */
    var productID = 0
    var skuID = 0
    var rewardCartDetail = RewardCartDetail()

    var paymentService = CartResponseData.PaymentServiceCart()
    var paymentPhone = ""
    var paymentRemark = ""
    var encodedImage = ""
    var selectedBankID = 0

    private fun userId(): Int {
        val context = getApplication<Application>()
        return AppSharedPreference(context).getValueInt(context.getString(R.string.key_user_id))
    }

    fun getRewardCartDetail(productID: Int, skuID: Int): LiveData<Resource<RewardCartDetail>> {
        // Read before apiCall, so the id saved at the time of this call is used.
        val userId = userId()
        return apiCall { getRewardCartDetail(userId, productID, skuID) }
    }

    /** Redeems the reward: cash on delivery when [isFromPOS], else with the chosen payment service, slip and bank. */
    fun redeemOrder(isFromUpdate: Boolean, isFromPOS: Boolean, isFromPayAgain: Boolean): LiveData<Resource<OrderResponse>> {
        // Sends the fields productID and skuID, not the arguments given to getRewardCartDetail.
        // Note the order of the flags: isFromUpdate comes before isFromPOS here, but after it in
        // CartViewModel.createOrder.
        val request = RedeemRequest(
            userId(), productID, skuID, isFromUpdate, isFromPOS, isFromPayAgain,
            paymentService.id, paymentPhone, paymentRemark, encodedImage, selectedBankID
        )
        return apiCall { redeemOrder(request) }
    }
}

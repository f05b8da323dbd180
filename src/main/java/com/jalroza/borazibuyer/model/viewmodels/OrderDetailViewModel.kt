package com.jalroza.borazibuyer.model.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.jalroza.borazibuyer.model.request.PayAgainRequestData
import com.jalroza.borazibuyer.model.response.BankResponse
import com.jalroza.borazibuyer.model.response.OrderDetailResponse
import com.jalroza.borazibuyer.model.response.PaymentServiceX
import com.jalroza.borazibuyer.network.Params
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.network.apiCall

/**
 * The order that OrderDetailActivity shows, shared by its screens: the loaded detail, the service and slip
 * of a payment made again, and the calls on the order.
 */
class OrderDetailViewModel : ViewModel() {

    /**
     * Must be set before orderDetail is read; until then the request asks for order 0.
     */
    var orderID = 0
    /**
     * lateinit: reading either of these before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var odData: OrderDetailResponse
    lateinit var payAgainService: PaymentServiceX
    var encodedImage = ""
    var paymentApprovedImage = ""
    private var bankList: List<BankResponse> = listOf()

    /** Each read asks the server again, so observing it anew reloads the order. */
    val orderDetail: LiveData<Resource<OrderDetailResponse>>
        get() = apiCall { getOrderDetail(orderID) }

    /**
     * The answer is the order's detail after the cancel.
     */
    fun cancelOrder(orderId: Int) = apiCall { cancelOrder(orderId) }

    fun paymentAgain(request: PayAgainRequestData) = apiCall { paymentAgain(request) }

    /**
     * The bank fields go by name in a Params map.
     */
    fun payAgainBankPayment(params: Params) = apiCall { payAgainBankPayment(params) }

    fun getBanks() = apiCall { getBanks() }

    fun setBankList(list: List<BankResponse>) {
        bankList = list
    }

    fun getBankList() = bankList
}

/*
 * Checks the bank-transfer form and submits it. A bank must be chosen first, then a slip image
 * must be present, and only then does the screen's callFrom value choose between the reward redeem
 * and the cart order. Both flows copy phone and remark into their view model before the request.
 * They show the loading dialog while it runs, pass the result to the fragment's
 * processPOSTOrderAPI on success, and hide the dialog with the error text on failure. Any other
 * callFrom value passes both checks and does nothing.
 */
package com.jalroza.borazibuyer.ui.cart

import android.view.View
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.showToast

/**
 * Pay on the bank-transfer screen: with a bank chosen and a slip attached, it makes the order (or the
 * reward's redeem) for the screen's flow, then posts it through the fragment.
 */
class PayClickListener(private val fragment: BankPaymentFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        with(fragment) {
            // The slip is read from the active flow's view model, so a reward redeem checks the
            // reward cart's image and not the cart's.
            val encodedImage = if (callFrom == "rewardCart") rewardCartViewModel.encodedImage else cartViewModel.encodedImage
            if (cartViewModel.selectedBankID == 0) {
                showToast(requireContext(), paymentBank)
            } else if (encodedImage.isEmpty()) {
                showToast(requireContext(), fillSlip)
            } else if (callFrom == "rewardCart") {
                rewardCartViewModel.paymentPhone = phone
                rewardCartViewModel.paymentRemark = remark
                // The bank is checked on cartViewModel above, so the reward flow copies that id
                // across before redeeming.
                rewardCartViewModel.selectedBankID = cartViewModel.selectedBankID
                rewardCartViewModel.redeemOrder(false, false, false).observe(viewLifecycleOwner) {
                    when (it.status) {
                        Resource.Status.LOADING -> loadingDialog.showDialog()
                        Resource.Status.SUCCESS -> it.data?.let { data -> processPOSTOrderAPI(data.order) }
                        Resource.Status.ERROR -> {
                            loadingDialog.hideDialog()
                            showToast(requireContext(), it.errorMsg.toString())
                        }
                    }
                }
            } else if (callFrom == "cart") {
                cartViewModel.paymentPhone = phone
                cartViewModel.paymentRemark = remark
                cartViewModel.createOrder(false, false).observe(viewLifecycleOwner) {
                    when (it.status) {
                        Resource.Status.LOADING -> loadingDialog.showDialog()
                        Resource.Status.SUCCESS -> it.data?.let { orderId -> processPOSTOrderAPI(orderId) }
                        Resource.Status.ERROR -> {
                            loadingDialog.hideDialog()
                            showToast(requireContext(), it.errorMsg.toString())
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows one order's details using an OrderDetailViewModel shared with the host activity.
 * onViewCreated reads the language flags and wires the back, voucher, cancel, notice-close and
 * section-collapse taps. It then observes the order detail LiveData; each SUCCESS stores the
 * response in viewModel.odData and hands it to setUpView, which fills every view and sets the
 * cancel flags. The cancel button reads those flags to either confirm and call the cancel endpoint
 * or show a refusal toast. The payment list adapter calls back through ClickListener, and a
 * SUCCESS from viewModel.paymentAgain runs orderDetailAPICall again so the screen is rendered
 * anew.
 */
package com.jalroza.borazibuyer.ui.orderdetail

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.request.PayAgainRequestData
import com.jalroza.borazibuyer.model.response.OrderDetailResponse
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.orderdetail.adapter.OrderItemListAdapter
import com.jalroza.borazibuyer.ui.orderdetail.adapter.PaymentInfoListAdapter
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.convertDate
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.setSafeOnClickListener
import com.jalroza.borazibuyer.util.showToast
import kotlin.properties.Delegates

class OrderDetailFragment : Fragment(), PaymentInfoListAdapter.ClickListener {
    /**
     * activityViewModels scopes the view model to the host activity, so orderID set there is
     * readable here and the instance outlives this fragment's view.
     */
    private val viewModel: OrderDetailViewModel by activityViewModels()
    /**
     * Each isExpand flag holds one section's collapsed state. Starting false means the first tap
     * on its arrow hides the section and marks the arrow selected, and the next tap restores it.
     */
    var isExpandOrderDetail: Boolean = false
    var isExpandDeliveryAddress: Boolean = false
    var isExpandPaymentHistory: Boolean = false
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var adapter: OrderItemListAdapter
    private lateinit var paymentInfoAdapter: PaymentInfoListAdapter
    /**
     * isCannotCancel and isOrderDeleted are written only in setUpView and read only by the cancel
     * button. Once set to true they are never set back to false, except by the assignment inside
     * the status-2 branch.
     */
    var isCannotCancel: Boolean = false
    var isOrderDeleted: Boolean = false
    var isCod: Boolean = false
    /**
     * Delegates.notNull throws IllegalStateException if read before assignment. All three flags
     * are assigned at the top of onViewCreated, before any listener or observer that reads them is
     * registered.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    private lateinit var langSharedPref: LanguageSharedPreference
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each language flag defaults to false. When none is set, every language choice in this
        // class falls back to the Unicode strings.
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode",false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi",false)
        isEnglish = langSharedPref.getValueBoolean("english",false)
        requireView().findViewById<ImageView>(R.id.iconBackOrderDetail).setSafeOnClickListener {
            requireActivity().finish()
        }
        loadingDialog = LoadingDialog(requireActivity())
        requireView().findViewById<ImageView>(R.id.iconBackOrderDetail).setOnClickListener {
            requireActivity().finish()
        }
        // Registers the detail observer. The views below parentLayout are filled only once a
        // SUCCESS arrives.
        orderDetailAPICall()

        // The voucher screen receives the order id under the "orderID" extra.
        requireView().findViewById<RelativeLayout>(R.id.layoutGetVoucher).setOnClickListener {
            VoucherActivity.newIntent(requireContext()).also {
                it.putExtra("orderID", viewModel.orderID)
                startActivity(it)
            }
        }
        // Three outcomes. A cancellable order opens the confirmation dialog, a deleted order gets
        // the "Order Canceled" toast, and any other blocked order gets the "Can't cancel order"
        // toast. Before the first SUCCESS both flags are still false, so a tap opens the dialog.
        // Toast text is chosen in the order Unicode, Zawgyi, English, with Unicode as the
        // fallback.
        requireView().findViewById<MaterialButton>(R.id.btnCancelOrder).setOnClickListener {
            if (!isCannotCancel) {
                showDialogForOrderCancel()
            } else if (isOrderDeleted) {
                if (isUnicode){
                    showToast(requireContext(),"ဖျက်သိမ်းပြီး ဖြစ်သည်။")
                }else if (isZawGyi){
                    showToast(requireContext(),"ဖ်က္သိမ္းၿပီး ျဖစ္သည္။")
                }else if (isEnglish){
                    showToast(requireContext(),"Order Canceled")
                }else{
                    showToast(requireContext(),"ဖျက်သိမ်းပြီး ဖြစ်သည်။")
                }

            } else {
                if (isUnicode){
                    showToast(requireContext(),"အော်ဒါဖျက်သိမ်း၍ မရပါ။")
                }else if (isZawGyi) {
                    showToast(requireContext(),"ေအာ္ဒါဖ်က္သိမ္း၍ မရပါ။")
                }else if (isEnglish){
                    showToast(requireContext(),"Can't cancel order")
                }else{
                    showToast(requireContext(),"အော်ဒါဖျက်သိမ်း၍ မရပါ။")
                }

            }
        }

        // Close buttons only hide their notice. The next setUpView run hides all four notices and
        // shows again whichever one the data calls for.
        requireView().findViewById<ImageView>(R.id.btnCloseCheck).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.notiCheck).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.btnCloseSuccess).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.notiSuccess).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.btnCloseFail).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.notiFail).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.btnCloseCancel).setOnClickListener {
            requireView().findViewById<ConstraintLayout>(R.id.notiOrderCancel).visibility =
                View.GONE
        }
        // Toggles layoutOrderDetail with GONE rather than INVISIBLE, so the collapsed section
        // frees its space. The arrow's selected state mirrors the flag.
        requireView().findViewById<ImageView>(R.id.expandOrderDetail).setOnClickListener {
            if (!isExpandOrderDetail) {
                requireView().findViewById<LinearLayout>(R.id.layoutOrderDetail).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.expandOrderDetail).setSelected(true)
                isExpandOrderDetail = true
            } else {
                requireView().findViewById<LinearLayout>(R.id.layoutOrderDetail).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.expandOrderDetail).setSelected(false)
                isExpandOrderDetail = false
            }

        }
        requireView().findViewById<ImageView>(R.id.expandDeliveryAddress).setOnClickListener {
            if (!isExpandDeliveryAddress) {
                requireView().findViewById<RelativeLayout>(R.id.layoutDeliveryAddress).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.expandDeliveryAddress).setSelected(true)
                isExpandDeliveryAddress = true
            } else {
                requireView().findViewById<RelativeLayout>(R.id.layoutDeliveryAddress).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.expandDeliveryAddress)
                    .setSelected(false)
                isExpandDeliveryAddress = false
            }

        }
        // Collapsing the payment history hides the RecyclerView itself. The adapter keeps its
        // data, so expanding shows the same rows.
        requireView().findViewById<ImageView>(R.id.expandPaymentHistory).setOnClickListener {
            if (!isExpandPaymentHistory) {
                requireView().findViewById<RecyclerView>(R.id.rvPaymentInfo).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.expandPaymentHistory).setSelected(true)
                isExpandPaymentHistory = true
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvPaymentInfo).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.expandPaymentHistory).setSelected(false)
                isExpandPaymentHistory = false
            }

        }
    }

    /**
     * The dialog labels are built per language. Only the positive button calls orderCancelAPICall;
     * the negative button just dismisses the dialog.
     */
    private fun showDialogForOrderCancel() {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        var title = ""
        var message = ""
        var ok = ""
        var cancel = ""
        // Language is checked in the order Unicode, English, Zawgyi. If no flag is set, the
        // Unicode labels are used.
        if (isUnicode || !isEnglish && !isZawGyi){
            title = "သေချာပါသလား ?"
            message = "ဤအော်ဒါကို ပယ်ဖျက်မည်"
            ok = "လုပ်ရန်"
            cancel = "မလုပ်တော့ပါ"
        }else if (isEnglish){
            title = "Warning?"
            message = "Are you sure to cancel this order?"
            ok = "OK"
            cancel = "Cancel"
        }else if (isZawGyi){
            title = "ေသခ်ာပါသလား ?"
            message = "ဤေအာ္ဒါကို ပယ္ဖ်က္မည္"
            ok = "လုပ္ရန္"
            cancel = "မလုပ္ေတာ့ပါ"
        }
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(ok) { dialog, whichButton ->
            orderCancelAPICall()
        }
        dialogBuilder.setNegativeButton(cancel) { dialog, _ ->
            dialog.cancel()
        }
        dialogBuilder.show()
    }

    /**
     * Observes with viewLifecycleOwner, so delivery stops when the view is destroyed. A new
     * observer receives the LiveData's current value at once. LOADING shows the loading dialog,
     * ERROR only hides it and leaves parentLayout as it was, and SUCCESS reveals parentLayout and
     * renders the data.
     */
    private fun orderDetailAPICall() {
        viewModel.orderDetail.observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    requireView().findViewById<LinearLayout>(R.id.parentLayout).visibility = View.VISIBLE
                    // A SUCCESS carrying null data throws here. The latest response is kept on the
                    // shared view model as odData.
                    viewModel.odData = it.data!!
                    setUpView(it.data!!)
                }

            }

        })
    }

    /**
     * Expects paymentInfo to be non-empty, because its last entry is read at index size - 1, which
     * throws on an empty list. The last entry alone decides the notice and most of the cancel
     * state. deliveryInfo.townshipName must also be non-null, because of the !! below.
     */
    private fun setUpView(data: OrderDetailResponse) {
        // isCod becomes true when the last payment's service name equals this fixed label. Nothing
        // in this class clears it.
        if (data.paymentInfo[data.paymentInfo.size - 1].paymentService.name == "အိမ်အရောက်")
            isCod = true

        // Only the notice for the order's current state shows, whatever an earlier load showed.
        for (notice in listOf(R.id.notiCheck, R.id.notiSuccess, R.id.notiFail, R.id.notiOrderCancel))
            requireView().findViewById<View>(notice).visibility = View.GONE
        if (data.isDeleted) {
            requireView().findViewById<ConstraintLayout>(R.id.notiOrderCancel).visibility =
                View.VISIBLE
            isCannotCancel = true
            isOrderDeleted = true
        } else {
            // The last payment's status id picks the notice: 1 shows notiCheck, 2 shows
            // notiSuccess unless the service name equals the label, and 3 shows notiFail. Any
            // other id shows no notice and leaves isCannotCancel unchanged. In cases 1 and 2,
            // order status 2, 3 or 4 blocks cancelling. For example, payment status 1 with order
            // status 3 shows notiCheck and sets isCannotCancel to true.
            when (data.paymentInfo[data.paymentInfo.size - 1].paymentStatus.id) {
                1 -> {
                    requireView().findViewById<ConstraintLayout>(R.id.notiCheck).visibility =
                        View.VISIBLE
                    if (data.orderStatus.id == 2 || data.orderStatus.id == 3 || data.orderStatus.id == 4) {
                        isCannotCancel = true
                    }
                }
                2 -> {
                    isCannotCancel = true
                    if (data.paymentInfo[data.paymentInfo.size - 1].paymentService.name != "အိမ်အရောက်") {
                        requireView().findViewById<ConstraintLayout>(R.id.notiSuccess).visibility =
                            View.VISIBLE
                    } else {
                        // In this branch the service name equals the label, so the first operand
                        // is false and the whole expression is false. The true set just above is
                        // undone. For example, payment status 2 with that label and order status 1
                        // leaves the order cancellable; order status 2 to 4 sets the flag back to
                        // true on the next lines.
                        isCannotCancel =
                            data.paymentInfo[data.paymentInfo.size - 1].paymentService.name != "အိမ်အရောက်" && data.paymentInfo[data.paymentInfo.size - 1].paymentStatus.id == 1
                    }
                    if (data.orderStatus.id == 2 || data.orderStatus.id == 3 || data.orderStatus.id == 4) {
                        isCannotCancel = true
                    }
                }
                3 -> {
                    requireView().findViewById<RelativeLayout>(R.id.notiFail).visibility =
                        View.VISIBLE
                }
            }
        }
        // Collects the status id of every payment, in list order.
        var paymentStatusIds = mutableListOf<Int>()
        for (i in 0 until data.paymentInfo.size) {
            paymentStatusIds.add(data.paymentInfo[i].paymentStatus.id)
        }
        // True when any payment, not just the last one, still has status 1. The payment adapter
        // receives it as isPaidAgain.
        val isCheck = paymentStatusIds.contains(1)
        requireView().findViewById<TextView>(R.id.tvVoucherNo).setText(data.voucherNo.toString())
        val date = convertDate(data.orderDate)
        requireView().findViewById<TextView>(R.id.tvDate).setText(date)
        // New adapters are built on every SUCCESS, replacing whatever list a previous load showed.
        adapter = OrderItemListAdapter(data.orderItem)
        requireView().findViewById<RecyclerView>(R.id.rvOrderItem).apply {
            layoutManager = LinearLayoutManager(this@OrderDetailFragment.context)
            adapter = this@OrderDetailFragment.adapter
        }
       // Order status id n from 1 to 4 marks the first n progress steps (ordered, packaged,
       // sending, sent) as selected and colors their labels blue. Later step icons are deselected,
       // and only the first n labels get a color here. Any other id leaves the tracker as the
       // layout or a previous load left it.
       when(data.orderStatus.id){
           1 -> {
               requireView().findViewById<ImageView>(R.id.iconOrdered).setSelected(true)
               requireView().findViewById<TextView>(R.id.tvOrdered)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<ImageView>(R.id.iconPackaged).setSelected(false)
               requireView().findViewById<ImageView>(R.id.iconSending).setSelected(false)
               requireView().findViewById<ImageView>(R.id.iconSent).setSelected(false)
           }
           2 -> {
               requireView().findViewById<ImageView>(R.id.iconOrdered).setSelected(true)
               requireView().findViewById<ImageView>(R.id.iconPackaged).setSelected(true)
               requireView().findViewById<TextView>(R.id.tvOrdered)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<TextView>(R.id.tvPackaged)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<ImageView>(R.id.iconSending).setSelected(false)
               requireView().findViewById<ImageView>(R.id.iconSent).setSelected(false)
           }
           3 -> {
               requireView().findViewById<ImageView>(R.id.iconOrdered).setSelected(true)
               requireView().findViewById<ImageView>(R.id.iconPackaged).setSelected(true)
               requireView().findViewById<ImageView>(R.id.iconSending).setSelected(true)
               requireView().findViewById<TextView>(R.id.tvOrdered)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<TextView>(R.id.tvPackaged)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<TextView>(R.id.tvSending)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<ImageView>(R.id.iconSent).setSelected(false)
           }
           4 -> {
               requireView().findViewById<ImageView>(R.id.iconOrdered).setSelected(true)
               requireView().findViewById<ImageView>(R.id.iconPackaged).setSelected(true)
               requireView().findViewById<ImageView>(R.id.iconSending).setSelected(true)
               requireView().findViewById<ImageView>(R.id.iconSent).setSelected(true)
               requireView().findViewById<TextView>(R.id.tvOrdered)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<TextView>(R.id.tvPackaged)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<TextView>(R.id.tvSending)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
               requireView().findViewById<TextView>(R.id.tvSent)
                   .setTextColor(ContextCompat.getColor(requireContext(), R.color.colorBlue))
           }
       }
        // Throws if townshipName is null. When the trimmed township equals the fixed label, the
        // township is left out and the text is address and city joined by the separator character.
        // Otherwise the text is address, township and city.
        var townShipName = data.deliveryInfo.townshipName!!
        requireView().findViewById<TextView>(R.id.tvAddress).apply {
            if (townShipName.trim().equals("All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)")) {
                text = "${data.deliveryInfo.address} ၊ ${data.deliveryInfo.cityName}"
            } else
                text =
                    "${data.deliveryInfo.address} ၊ ${data.deliveryInfo.townshipName} ၊ ${data.deliveryInfo.cityName}"
        }
        // The phone row is hidden when the number is null or empty.
        val phoneNo = data.deliveryInfo.phNo
        requireView().findViewById<TextView>(R.id.tvPhoneNum).apply {
            if (phoneNo.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = data.deliveryInfo.phNo.toString()
                visibility = View.VISIBLE
            }
        }
        // The remark field is disabled, so it only displays text. An empty remark hides the field;
        // the placeholder text is still set on it but not visible.
        requireView().findViewById<EditText>(R.id.tvRemarkOrderDetail).apply {
            setEnabled(false)
            val remark = data.deliveryInfo.remark
            if (!remark.isNullOrEmpty()) {
                visibility = View.VISIBLE
                setText(remark, TextView.BufferType.EDITABLE)
            } else {
                visibility = View.GONE
                setText("No comment here")
            }
        }
        requireView().findViewById<TextView>(R.id.tvDeliveryDateOD)
            .setText(data.deliveryInfo.deliveryDate.toString())
        // isCheck reaches the adapter as its third argument. The fragment is passed as the
        // listener, so the adapter's ClickListener calls arrive at payAgainClick and
        // loadCashOnDeliPaymentAgain.
        paymentInfoAdapter = PaymentInfoListAdapter(
            data.paymentInfo,
            viewModel,
            isCheck,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.rvPaymentInfo).apply {
            layoutManager = LinearLayoutManager(this@OrderDetailFragment.context)
            adapter = paymentInfoAdapter
        }
            // Shows the estimated delivery range as "from - to" days, labelled per language, with
            // the Unicode label as the fallback.
            if (isUnicode){

                requireView().findViewById<TextView>(R.id.tvDeliveryDuration).text =
                    "${data.deliveryInfo.deliveryService.fromEstDeliveryDay} ရက် - ${data.deliveryInfo.deliveryService.toEstDeliveryDay} ရက်"

            }else if (isZawGyi){

                requireView().findViewById<TextView>(R.id.tvDeliveryDuration).setText("${data.deliveryInfo.deliveryService.fromEstDeliveryDay} ရက္ - ${data.deliveryInfo.deliveryService.toEstDeliveryDay} ရက္")

            }else if (isEnglish){

                requireView().findViewById<TextView>(R.id.tvDeliveryDuration).text =
                    "${data.deliveryInfo.deliveryService.fromEstDeliveryDay} days - ${data.deliveryInfo.deliveryService.toEstDeliveryDay} days"

            }else{

                requireView().findViewById<TextView>(R.id.tvDeliveryDuration).text =
                    "${data.deliveryInfo.deliveryService.fromEstDeliveryDay} ရက် - ${data.deliveryInfo.deliveryService.toEstDeliveryDay} ရက်"

            }

        // Both amounts are formatted by decimalSeparator and suffixed with "Ks". netAmt is
        // converted to Long first.
        requireView().findViewById<TextView>(R.id.tvDeliveryCostOrderDetail).text =
            "${decimalSeparator(data.deliveryInfo.deliveryService.serviceAmount)} Ks"
        requireView().findViewById<TextView>(R.id.tvTotalCostOrderDetail).text =
            "${decimalSeparator(data.netAmt.toLong())} Ks"
    }

    /**
     * Only redraws the payment rows from the adapter's current list; no request is made.
     */
    override fun payAgainClick() {
        paymentInfoAdapter.notifyDataSetChanged()
    }

    /**
     * Each call observes a new LiveData from paymentAgain. On SUCCESS, orderDetailAPICall
     * re-observes orderDetail. The new observer receives that LiveData's current value, so
     * setUpView runs again with it.
     */
    override fun loadCashOnDeliPaymentAgain(requestData: PayAgainRequestData) {
        viewModel.paymentAgain(requestData).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    orderDetailAPICall()
                }

            }
        })
    }

    /**
     * Cancels the order held in viewModel.orderID. On ERROR a Snackbar anchored on parentLayout
     * shows errorMsg, which prints as "null" when absent. On SUCCESS a localized toast is shown
     * and the activity is finished, so no reload happens here.
     */
    private fun orderCancelAPICall() {
        viewModel.cancelOrder(viewModel.orderID).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(requireView().findViewById<LinearLayout>(R.id.parentLayout),
                        it.errorMsg.toString(),Snackbar.LENGTH_SHORT).show()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    if (isUnicode){

                        Toast.makeText(requireContext(),"အော်ဒါဖျက်သိမ်းခြင်း အောင်မြင်ပါသည်။",
                            Toast.LENGTH_LONG).show()

                    }else if (isZawGyi){

                        Toast.makeText(requireContext(),"ေအာ္ဒါဖ်က္သိမ္းျခင္း ေအာင္ျမင္ပါသည္။",
                            Toast.LENGTH_LONG).show()

                    }else if (isEnglish){

                        Toast.makeText(requireContext(),"Order has successfully canceled",
                            Toast.LENGTH_LONG).show()

                    }else{

                        Toast.makeText(requireContext(),"အော်ဒါဖျက်သိမ်းခြင်း အောင်မြင်ပါသည်။",
                            Toast.LENGTH_LONG).show()

                    }

                    requireActivity().finish()

                }


            }

        })
    }

}

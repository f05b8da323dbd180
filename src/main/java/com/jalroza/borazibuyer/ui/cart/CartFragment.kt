/*
 * Shows the cart held in a shared CartViewModel and lets the user change quantities, remove lines,
 * edit delivery details, pick a payment service and place a cash-on-delivery order. onViewCreated
 * reads three language flags, wires the buttons and starts cartDetailAPICall. When that call
 * succeeds, it stores the response in viewModel.cartData and calls setUpView, which fills the
 * screen and builds both adapters. Quantity and delete callbacks from the item adapter edit
 * viewModel.cartData.productInfo in place and recompute totals through setNetAmount, so the view
 * model holds the state that the later order, update and navigation calls read. createOrder,
 * getCartDetail and updateProductCart return observable results whose LOADING, ERROR and SUCCESS
 * states show or hide the loading dialog.
 */
package com.jalroza.borazibuyer.ui.cart

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.MainActivity
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.cart.adapter.CartItemListAdapter
import com.jalroza.borazibuyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.borazibuyer.util.AlertBox
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.showToast
import com.r0adkll.slidr.model.SlidrInterface
import kotlin.properties.Delegates

/**
 * The fragment itself is passed to both adapters as their listener, so item quantity, delete and
 * payment-choice callbacks land on the override methods below.
 */
class CartFragment : Fragment(),
    CartItemListAdapter.ItemClickListener,
    AlertBox.AlertButtonListener, PaymentListAdapter.ItemChooseListener {



    private lateinit var cartItemAdapter: CartItemListAdapter

    private lateinit var loadingDialog: LoadingDialog

    private var slider: SlidrInterface? = null

    /**
     * Goes up by one on each increase click and down by one on each decrease click; it is not
     * reset when the cart data is loaded again.
     */
    var totalCountInCart: Int = 0
    private var totalAmount: Int = 0


    private lateinit var cartPaymentAdapter: PaymentListAdapter


    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * activityViewModels gives every fragment of the host activity the same CartViewModel, which
     * is how the address, date and payment screens opened from here share cartData and the user's
     * selections.
     */
    private val viewModel: CartViewModel by activityViewModels()

    /**
     * Delegates.notNull throws if one of these is read before onViewCreated assigns it. If none of
     * them is true, the language branches below set no text at all.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())

        langSharedPref = LanguageSharedPreference(requireContext())

        // Each flag defaults to false when missing. If more than one is true, every if/else chain
        // takes its first match in its own order: Unicode comes first everywhere, but
        // displayDialog checks English before Zawgyi.
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Leaving the cart first sends the edited cart through updateProductCart. MainActivity is
        // restarted only after that succeeds; on error the user stays on this screen with a toast.
        requireView().findViewById<ImageView>(R.id.iconBack).setOnClickListener {
            callUpdateProductCartAPI()
        }

        //getData
        cartDetailAPICall()

        // Clearing the new-selection flags and storing empty Town and City objects before
        // navigating makes the address screen start without a previous choice.
        requireView().findViewById<ImageView>(R.id.icEditAddressSC).setOnClickListener {
            viewModel.newSelectedCity = false
            viewModel.newSelectedTown = false

            viewModel.userSelectedTown = Town()
            viewModel.userSelectedCity = City()

            findNavController().navigate(R.id.deliveryAddressFragment)
        }

        requireView().findViewById<ImageView>(R.id.icEditDeliveryDate).setOnClickListener {
            findNavController().navigate(R.id.deliveryDateFragment)
        }



        // The buy button stays disabled until the cash-on-delivery box is checked, and the
        // listener below keeps its enabled state tied to that box.
        requireView().findViewById<Button>(R.id.btnBuy).isEnabled = false

        requireView().findViewById<CheckBox>(R.id.rd_cod).setOnCheckedChangeListener { buttonView, isChecked ->

            requireView().findViewById<Button>(R.id.btnBuy).isEnabled = buttonView.isChecked
        }

        requireView().findViewById<Button>(R.id.btnBuy).setOnClickListener {

            // The box is checked again on click, so an unchecked box makes the click do nothing.
            val codCheckBox = requireView().findViewById<CheckBox>(R.id.rd_cod)
            if (codCheckBox.isChecked) {
                // A line deleted here stays in the list at quantity 0, so the quantities are checked.
                if (viewModel.cartData.productInfo.any { it.qty > 0 }) {
                    createOrderAPICall()
                } else {
                    // The toast follows the language flag; with no flag set, no message is shown.
                    if (isUnicode) {
                        requireActivity().showToast("\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b")
                    } else if (isZawGyi) {
                        requireActivity().showToast("\u1031\u1005\u103a\u1038\u103b\u1001\u1004\u1039\u1038\u1011\u1032\u1010\u103c\u1004\u1039 \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1011\u102c\u1038\u1031\u101e\u102c \u1015\u1005\u1065\u100a\u1039\u1038\u1019\u101b\u103d\u102d\u1031\u101e\u1038\u1015\u102b\u104b")
                    } else if (isEnglish) {
                        requireActivity().showToast("There is no products chosen!")
                    }
                }
            }

        }
    }

    /**
     * Requests a new order with isFromPOS true and isFromUpdate false. The loading dialog covers
     * the call, an error shows its message, and a SUCCESS without an id does nothing.
     */
    private fun createOrderAPICall() {
        // The order made is then posted by its id.
        viewModel.createOrder(isFromPOS = true, isFromUpdate = false).observe(viewLifecycleOwner, Observer { data ->
            when (data.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    requireActivity().showToast(data.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    data.data?.let { processPOSTOrderAPI(it) }
                }
            }
        })
    }

    /**
     * The observer is empty, so the result of postOrder is not shown; the observation only lasts
     * as long as the view lifecycle.
     */
    internal fun processPOSTOrderAPI(orderID: Int) {
        viewModel.postOrder(orderID).observe(viewLifecycleOwner, Observer { })
    }

    @SuppressLint("SetTextI18n")
    private fun cartDetailAPICall() {
        // The whole cart container is hidden while loading and shown on success, so a partially
        // filled screen is not visible during the call.
        viewModel.getCartDetail().observe(viewLifecycleOwner, Observer { data ->
            when (data.status) {
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    requireActivity().showToast(data.errorMsg.toString())
                }

                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    requireView().findViewById<LinearLayout>(R.id.fragmentShoppingCart).visibility =
                        View.VISIBLE
                    // cartData must be set before setUpView runs. setUpView reads the product list
                    // from the view model for its empty check and the item adapter, but takes
                    // delivery and payment data from its argument. The !! throws if a SUCCESS
                    // arrives without data.
                    viewModel.cartData = data.data!!

                    setUpView(data.data)


                    requireView().findViewById<LinearLayout>(R.id.fragmentShoppingCart).visibility =
                        View.VISIBLE
                }
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()

                    requireView().findViewById<LinearLayout>(R.id.fragmentShoppingCart).visibility =
                        View.GONE

                }
            }
        })

    }

    @SuppressLint("SetTextI18n")
    private fun setUpView(data: CartResponseData) {

        // With no products, the empty message is shown and the cart layout is hidden. With
        // products, only the layout is made visible, and the empty message keeps whatever
        // visibility the layout gives it.
        if (viewModel.cartData.productInfo.size == 0) {
            requireView().findViewById<TextView>(R.id.tvNoProductInCart).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutShoppingCart).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutShoppingCart).visibility =
                View.VISIBLE
        }

        // areaInfo is split on one separator character: the part before it is the township and the
        // part after it is the city. For example, "X<sep> Y" gives township "X" and city "Y".
        // Without the separator, city is "". Both parts are trimmed.
        val township = data.deliveryInfo.areaInfo.split("\u104a")[0].trim()
        val city = data.deliveryInfo.areaInfo.split("\u104a").getOrElse(1) { "" }.trim()

        // An empty areaInfo shows a fixed prompt instead of an address.
        if (data.deliveryInfo.areaInfo.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text =
                "Delivery \u1015\u102d\u102f\u1037\u101b\u1014\u103a \u101c\u102d\u1015\u103a\u1005\u102c \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b\u104b"
        } else {
            // When the township equals the fixed all-townships label, only the address and the
            // city are shown; otherwise the address is followed by the whole areaInfo.
            if (township == ("All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)")) {
                requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text =
                    "${data.deliveryInfo.address} , $city"

            } else {

                requireView().findViewById<TextView>(R.id.tvDeliveryAddressSC).text =
                    "${data.deliveryInfo.address} , ${data.deliveryInfo.areaInfo}"

            }
            println("Town:::: $township#")

        }

        // With no phone number, the line is hidden rather than shown empty.
        if (data.deliveryInfo.phoNo.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvPhoneNumSC).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvPhoneNumSC).text =
                data.deliveryInfo.phoNo.toString()
        }

        if (data.deliveryInfo.deliveryDate.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_delivery_date).text =
                "Delivery \u1015\u102d\u102f\u1037\u1015\u1031\u1038\u101b\u1019\u100a\u1037\u103a \u101b\u1000\u103a\u1014\u103e\u1004\u1037\u103a\u1021\u1001\u103b\u102d\u1014\u103a \u1000\u102d\u102f\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b\u104b"
        } else {
            requireView().findViewById<TextView>(R.id.tv_delivery_date).text =
                data.deliveryInfo.deliveryDate.toString()
        }

        val remark = data.deliveryInfo.remark

        // The remark cannot be edited here. It is shown only when present, and the placeholder set
        // in the else branch stays hidden.
        requireView().findViewById<EditText>(R.id.etRemarkSC).isEnabled = false
        if (!remark.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.etRemarkSC).visibility =
                View.VISIBLE
            requireView().findViewById<EditText>(R.id.etRemarkSC)
                .setText(remark.toString(), TextView.BufferType.EDITABLE)
        } else {
            requireView().findViewById<EditText>(R.id.etRemarkSC).visibility = View.GONE
            requireView().findViewById<EditText>(R.id.etRemarkSC).setText("No comment here")
        }

        // Builds the estimated delivery range from the two day counts. For example, from 2 and to
        // 5 gives "2 days - 5 days" in English. With no flag set, the field keeps its layout text.
        if (isUnicode) {
            requireView().findViewById<TextView>(R.id.et_delivery_duration).text =
                data.deliveryInfo.fromEstDeliveryDay.toString() + " \u101b\u1000\u103a - " + data.deliveryInfo.toEstDeliveryDay.toString() + " \u101b\u1000\u103a"

        } else if (isZawGyi) {
            requireView().findViewById<TextView>(R.id.et_delivery_duration).text =
                data.deliveryInfo.fromEstDeliveryDay.toString() + " \u101b\u1000\u1039 - " + data.deliveryInfo.toEstDeliveryDay.toString() + " \u101b\u1000\u1039"
        } else if (isEnglish) {
            requireView().findViewById<TextView>(R.id.et_delivery_duration).text =
                data.deliveryInfo.fromEstDeliveryDay.toString() + " days - " + data.deliveryInfo.toEstDeliveryDay.toString() + " days"

        }


        // The first net amount comes from the server's netAmt; after any quantity change or
        // delete, setNetAmount replaces it with the local sum.
        requireView().findViewById<TextView>(R.id.et_delivery_fee).text =
            decimalSeparator(data.deliveryFee) + " Ks"
        requireView().findViewById<TextView>(R.id.etNetAmount).text =
            decimalSeparator(data.netAmt) + " Ks"

        // A new adapter is built on each successful load. It is given the view model's product
        // list and this fragment as its listener, so quantity and delete events come back here.
        cartItemAdapter =
            CartItemListAdapter(
                viewModel.cartData.productInfo,
                this@CartFragment
            )
        requireView().findViewById<RecyclerView>(R.id.rvSelectedProductListSC)
            .layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvSelectedProductListSC).adapter =
            cartItemAdapter




        // Payment services are shown in a four-column grid; choosing one calls onItemChoose.
        cartPaymentAdapter = PaymentListAdapter(data.paymentService, this@CartFragment)
        requireView().findViewById<RecyclerView>(R.id.rvPaymentType).layoutManager =
            GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.rvPaymentType)
            .adapter = cartPaymentAdapter
    }



    /**
     * Required by AlertBox.AlertButtonListener; it does nothing here.
     */
    override fun onPositiveClick() {

    }

    /**
     * The adapter reports the new quantity, not a step. The quantity is written to the product at
     * that position, the list is redrawn and the net amount is recomputed.
     */
    override fun onIncreaseClick(position: Int, qty: Int) {
        viewModel.cartData.productInfo[position].qty = qty
        cartItemAdapter.notifyDataSetChanged()

        //SET NET AMOUNT
        setNetAmount()
        ++totalCountInCart
    }

    @SuppressLint("SetTextI18n")
    internal fun setNetAmount() {
        viewModel.cartData.totalAmt = calculateNetAmt() - viewModel.cartData.deliveryFee
        requireView().findViewById<TextView>(R.id.etNetAmount).text =
            decimalSeparator(calculateNetAmt()) + " Ks"
    }

    /**
     * Adds each line at its promoted price when promotePrice is non-zero, otherwise at its price,
     * then adds deliveryInfo.deliveryAmt and saves the result in cartData.netAmt. For example,
     * lines (price 1000, promo 0, qty 2) and (price 1000, promo 800, qty 3) with deliveryAmt 500
     * give 2000 + 2400 + 500 = 4900. Lines at qty 0 add nothing.
     */
    private fun calculateNetAmt(): Int {
        var total = 0
        for (item in viewModel.cartData.productInfo) {
            total += if (item.promotePrice != 0)
                item.promotePrice * item.qty
            else
                item.price * item.qty
        }
        total += viewModel.cartData.deliveryInfo.deliveryAmt
        viewModel.cartData.netAmt = total
        return total
    }

    /**
     * Mirrors onIncreaseClick: it stores the reported quantity, redraws the list and recomputes
     * the net amount before lowering the count.
     */
    override fun onDecreaseClick(position: Int, qty: Int) {
        viewModel.cartData.productInfo[position].qty = qty
        cartItemAdapter.notifyDataSetChanged()

        //SET NET AMOUNT
        setNetAmount()

        --totalCountInCart
    }

    /**
     * The product and SKU ids at the time of the click are passed on, so the dialog can check that
     * the line at that position is still the same one before changing it.
     */
    override fun onDeleteClick(position: Int) {

        displayDialog(
            position,
            viewModel.cartData.productInfo[position].productId,
            viewModel.cartData.productInfo[position].skuId
        )

    }

    /**
     * Builds a confirmation dialog that cannot be cancelled and uses the chosen language. If no
     * flag is set, the title, message and button texts stay empty.
     */
    private fun displayDialog(position: Int, productId: Int, skuId: Int) {
        val builder = AlertDialog.Builder(requireContext())

        var title = ""
        var msg = ""
        var positiveText = ""
        var negativeText = ""

        if (isUnicode) {
            title = "\u101e\u1031\u1001\u103b\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?"
            msg = "\u1024\u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1021\u102c\u1038\u1016\u103b\u1000\u103a\u1019\u100a\u103a"
            positiveText = "\u101c\u102f\u1015\u103a\u101b\u1014\u103a"
            negativeText = "\u1019\u101c\u102f\u1015\u103a\u1010\u1031\u102c\u1037\u1015\u102b"
        } else if (isEnglish) {
            title = "Warning?"
            msg = "Remove this product from Shopping Cart!"
            positiveText = "Yes"
            negativeText = "No"
        } else if (isZawGyi) {
            title = "\u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?"
            msg = "\u1024\u1015\u1005\u1065\u100a\u1039\u1038\u1021\u102c\u1038\u1016\u103a\u1000\u1039\u1019\u100a\u1039"
            positiveText = "\u101c\u102f\u1015\u1039\u101b\u1014\u1039"
            negativeText = "\u1019\u101c\u102f\u1015\u1039\u1031\u1010\u102c\u1037\u1015\u102b"
        }

        builder.setTitle(title)
        builder.setIcon(R.drawable.ic_info)

        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(
            positiveText,
            DialogInterface.OnClickListener { _, _ ->
                // Drop the chosen product from the order and refresh the totals
                val product = viewModel.cartData.productInfo[position]
                // The line is changed only if the ids still match. Deleting sets the quantity to 0
                // instead of removing the line, so the positions the adapter holds stay valid.
                if (product.productId == productId && product.skuId == skuId) {
                    product.qty = 0
                    cartItemAdapter.notifyDataSetChanged()
                    setNetAmount()
                }
            }
        )
        builder.setNegativeButton(
            negativeText,
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )

        val dialog: AlertDialog = builder.create()
        // getButton returns null before the dialog is shown, so the buttons are styled after show().
        dialog.show()
        val nButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        val pButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // Both buttons get the same white rounded background and black text; if either button is
        // null, no styling is applied.
        if (nButton != null && pButton != null) {
            nButton.setBackgroundResource(R.drawable.rounded_border_white)
            nButton.setTextColor(resources.getColor(R.color.text_color_black))
            pButton.setTextColor(resources.getColor(R.color.text_color_black))
            pButton.setBackgroundResource(R.drawable.rounded_border_white)

        }

    }


    /**
     * Sends the cart state held in the view model to the server. On success, the current activity
     * is finished and a new MainActivity is started, instead of going back through the navigation
     * stack.
     */
    internal fun callUpdateProductCartAPI() {

        viewModel.updateProductCart().observe(viewLifecycleOwner, Observer { data ->
            when (data.status) {
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    requireActivity().showToast(data.errorMsg.toString())
                }
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()

                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()

                    requireActivity().finish()
                    startActivity(Intent(activity, MainActivity::class.java))
                }
            }
        })
    }

    /**
     * Saves the chosen payment service in the view model for the next screen. It then navigates by
     * the service id: 5 opens bankPaymentFragment, 2 opens KPayFragment and any other id opens
     * paymentFragment, each with callFrom set to "cart".
     */
    override fun onItemChoose(position: Int) {
        viewModel.cartData.paymentService[position].let {
            viewModel.paymentService = viewModel.cartData.paymentService[position]

        }

        val data = bundleOf("callFrom" to "cart")
        when (viewModel.cartData.paymentService[position].id) {
            5 -> {
                findNavController().navigate(R.id.bankPaymentFragment, data)
            }
            2 -> {
                findNavController().navigate(R.id.KPayFragment, data)
            }
            else -> {
                findNavController().navigate(R.id.paymentFragment, data)
            }

        }

    }


}

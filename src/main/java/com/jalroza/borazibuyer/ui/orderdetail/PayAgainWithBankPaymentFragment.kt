/*
 * Lets a buyer pay again for an existing order by bank transfer: it loads the bank accounts, shows
 * the selected account's details, takes a payment slip image and submits it. The fragment shares
 * state with the activity-scoped OrderDetailViewModel. payAgainService and odData supply the
 * header, the total and the request fields, and encodedImage holds the slip as a Base64 string; it
 * is written in onActivityResult and read by the pay button. A successful bank load selects the
 * first bank and builds the grid, and each later tap rebuilds the grid around the new selection. A
 * successful payment opens a completion dialog whose buttons navigate up.
 */
package com.jalroza.borazibuyer.ui.orderdetail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.BankResponse
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.borazibuyer.network.Params
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.CAMERA_RESULT_CODE
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.PICK_CAMERA
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.PICK_PHOTO
import com.jalroza.borazibuyer.ui.cart.adapter.BankListAdapter
import com.jalroza.borazibuyer.util.Base64Encoder
import com.jalroza.borazibuyer.util.Constant
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.PermissionHandler
import com.jalroza.borazibuyer.util.bitmapToBase64EncodedStr
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.showToast

import kotlin.properties.Delegates

/**
 * Acts as the bank grid's click listener, so BankListAdapter reports taps back through
 * onBankClick.
 */
class PayAgainWithBankPaymentFragment : Fragment(), BankListAdapter.ItemClickListener {

    /**
     * activityViewModels gives every fragment of the same activity one shared instance, so
     * payAgainService and odData set outside this fragment are readable here.
     */
    private val viewModel: OrderDetailViewModel by activityViewModels()
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Delegates.notNull throws IllegalStateException if read before assignment; all three flags
     * are assigned in onViewCreated before setUpChangeDataView can read them.
     */
    private var isUnicode: Boolean by Delegates.notNull()
    private var isZawGyi: Boolean by Delegates.notNull()
    private var isEnglish: Boolean by Delegates.notNull()
    private var bankAdapter: BankListAdapter? = null
    private var imgUrl: Uri? = null
    /**
     * Stays 0 until a bank list loads; with an empty list it is still 0 when the pay button builds
     * its params.
     */
    internal var selectedBankID = 0
    internal var phone = ""
    internal var remark = ""

    /**
     * Localized messages are assigned in onViewCreated; fillSlip is the toast shown when pay is
     * tapped with no slip.
     */
    private var fillData = ""
    internal var paymentBank = ""
    private var fillSlip = ""
    private var errPhone = ""

    /**
     * Created in onViewCreated, before any observer below can call showDialog or hideDialog on it.
     */
    internal lateinit var loadingDialog:LoadingDialog

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bank_payment, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingDialog = LoadingDialog(requireActivity())

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Branch order sets priority: if several flags are true, Unicode wins, then Zawgyi, then
        // English; with none set, the else branch falls back to the Unicode strings.
        when {
            isUnicode -> {
                fillData = getString(R.string.fillData_uni)
                paymentBank = "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1018\u100f\u103a\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b"
                fillSlip = getString(R.string.fillSlip_uni)
                errPhone = getString(R.string.errPhoneNumber_uni)
            }
            isZawGyi -> {
                fillData = getString(R.string.fillData_zg)
                paymentBank = "\u1019\u103d\u1014\u1039\u1000\u1014\u1039\u1031\u101e\u102c \u1018\u100f\u1039\u1021\u1031\u1000\u102c\u1004\u1037\u1039 \u1011\u100a\u1037\u1039\u101e\u103c\u1004\u1039\u1038\u1015\u102b"
                fillSlip = getString(R.string.fillSlip_zg)
                errPhone = getString(R.string.errPhoneNumber_zg)
            }
            isEnglish -> {
                fillData = getString(R.string.fillData_eng)
                paymentBank = "Please enter valid Bank Account Number"
                fillSlip = getString(R.string.fillSlip_eng)
                errPhone = getString(R.string.errPhoneNumber_eng)
            }
            else -> {
                fillData = getString(R.string.fillData_uni)
                paymentBank = "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1018\u100f\u103a\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b"
                fillSlip = getString(R.string.fillSlip_uni)
                errPhone = getString(R.string.errPhoneNumber_uni)
            }
        }
        
        // Observes with viewLifecycleOwner, so it must run here after the view exists and not in
        // onCreate.
        getBanksAPICall()
        requireView().findViewById<TextView>(R.id.tv_payment_header).text =
            viewModel.payAgainService.name
        // The amount is converted with toLong before decimalSeparator formats it, and the Ks
        // suffix is appended.
        requireView().findViewById<TextView>(R.id.tv_total).text =
            decimalSeparator(viewModel.odData.netAmt.toLong()) + " Ks"

        //set Navigation
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findNavController().navigateUp()
        }
        requireView().findViewById<ImageView>(R.id.iv_payment_receipt).setOnClickListener {
            showImagePickerDialog()
        }

        //set click listener to pay button
        requireView().findViewById<Button>(R.id.btn_pay).setOnClickListener {
            // isNullOrEmpty covers both no slip chosen yet and an empty encoding; either case only
            // shows the fillSlip toast and sends nothing.
            if (viewModel.encodedImage.isNullOrEmpty()){
                requireContext().showToast(fillSlip)
            }else{
                // selectedBankID is the last tapped bank, or the first loaded one if none was
                // tapped; order id and amount are sent as strings.
                val params = Params().apply {
                    putInt(Constant.KEY_PAYMENT_ID, selectedBankID)
                    putString(Constant.KEY_ENCODED_STR, viewModel.encodedImage)
                    putString(Constant.KEY_PAYMENT_TYPE, viewModel.payAgainService.code)
                    putString(Constant.KEY_ORDER_ID, viewModel.odData.id.toString())
                    putString(Constant.KEY_PAYAMOUNT, viewModel.odData.netAmt.toString())
                }

                // Each tap calls payAgainBankPayment and adds a new observer bound to the view
                // lifecycle. LOADING shows the spinner, SUCCESS hides it and opens the completion
                // dialog, and ERROR only hides it without a message.
                viewModel.payAgainBankPayment(params).observe(viewLifecycleOwner, Observer {
                    when(it.status){
                        Resource.Status.LOADING -> {
                            loadingDialog.showDialog()
                        }
                        Resource.Status.SUCCESS -> {
                            loadingDialog.hideDialog()
                            showDialog()
                        }
                        Resource.Status.ERROR -> {
                            loadingDialog.hideDialog()
                        }
                    }
                })
            }
        }

    }

    /**
     * Fetches the banks and, on success, stores them in the view model, picks the default bank and
     * builds the grid from the stored list.
     */
    private fun getBanksAPICall() {
        viewModel.getBanks()
            .observe(viewLifecycleOwner, Observer { data ->
                when (data.status) {
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // rootLayout is made visible only here, after a successful load.
                        requireView().findViewById<LinearLayout>(R.id.rootLayout).visibility = VISIBLE
                        // data!! assumes SUCCESS always carries a list; a null would throw
                        // NullPointerException.
                        viewModel.setBankList(data.data!!)
                        // The first bank in the list becomes the default selection, and its
                        // details are shown before any tap. An empty list shows no bank.
                        if (data.data!!.isNotEmpty()) {
                            setUpChangeDataView(data.data!![0])
                            selectedBankID = data.data!![0].id
                        }
                        // Runs even for an empty list, which gives an empty grid.
                        setUpView()
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                    }

                }
            })
    }


    private fun setUpView() {
        // The adapter receives the selected id only at construction, which is why onBankClick
        // changes selectedBankID first and then calls this to rebuild it.
        bankAdapter = BankListAdapter(viewModel.getBankList(), selectedBankID, this)
        // Three columns, so banks fill rows of three.
        requireView().findViewById<RecyclerView>(R.id.rvBankList).layoutManager = GridLayoutManager(requireContext(), 3)
        requireView().findViewById<RecyclerView>(R.id.rvBankList).adapter = bankAdapter
    }


    private fun showImagePickerDialog() {
        val builder = AlertDialog.Builder(requireContext()).setTitle("Select Action")
        val options = arrayOf("Select image from gallery", "Take a picture with camera")
        // which is the tapped item's index in options: 0 is the gallery and 1 is the camera.
        builder.setItems(options) { dialog, which ->
            when (which) {
                0 -> {
                    // checkAndRequest returns true when the permission is already held. Otherwise
                    // it asks with code PICK_PHOTO, and the gallery is not opened on this tap.
                    if (PermissionHandler.checkAndRequest(
                            requireActivity(),
                            PermissionHandler.galleryPermission,
                            PICK_PHOTO
                        )
                    )
                        openGallery()
                }
                1 -> {
                    // The camera option acts only on API 23 and above; on older versions this tap
                    // does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionHandler.checkAndRequest(
                                requireActivity(),
                                PermissionHandler.cameraPermission,
                                PICK_CAMERA
                            )
                        )
                            takePicture()
                        else takePicture()
                    }
                }
            }
        }
        builder.show()
    }

    //Function to take picture
    private fun takePicture() {
        // The same API 23 guard applies here, so below it no capture starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // CAMERA_RESULT_CODE is handled in onRequestPermissionsResult, which launches the
                // camera once the permission is granted.
                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_RESULT_CODE)
            } else {
                // With no EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap in
                // the result extras under the key data, which onActivityResult reads.
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            }
        }
    }

    //Function to open gallery
    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, PICK_PHOTO)
    }

    /*Camera Permission Check*/
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera request made with CAMERA_RESULT_CODE is handled here. Other request codes
        // fall through to the superclass.
        if (requestCode == CAMERA_RESULT_CODE) {
            // grantResults can be empty when the request is cancelled, so the size check comes
            // before reading index 0.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requireContext().showToast("Camera permission granted.")
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            } else requireContext().showToast("Camera permission denied!")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The gallery flow and the camera flow share PICK_PHOTO and PICK_CAMERA with the
        // permission requests in showImagePickerDialog. Here they are read only as activity-result
        // codes, so a gallery pick lands in the first branch and a camera capture lands in the
        // second.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PICK_PHOTO) {
            // A pick that returns no Uri leaves the previous slip preview and encodedImage
            // unchanged.
            if (data?.data != null) {
                imgUrl = data?.data
                requireView().findViewById<ImageView>(R.id.iv_payment_receipt).setImageURI(imgUrl)
                // The image is encoded from the Uri through the context and kept in the view
                // model, where the pay button reads it.
                viewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
            }
        } else if (resultCode == RESULT_OK && requestCode == PICK_CAMERA) {
            // The thumbnail is encoded with bitmapToBase64EncodedStr, so both flows fill the same
            // encodedImage field.
            val bitmap = data!!.extras!!.get("data") as Bitmap
            requireView().findViewById<ImageView>(R.id.iv_payment_receipt)
                .setImageBitmap(bitmap)
            viewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
        }
    }

    /**
     * Called by the adapter on a tap: it updates the id, rebuilds the grid so the highlight
     * follows, then refreshes the detail text.
     */
    override fun onBankClick(bank: BankResponse, position: Int) {
        selectedBankID = bank.id
        setUpView()
        setUpChangeDataView(bank)
    }

    /**
     * The Unicode, Zawgyi and fallback labels put the holder first, while English puts the bank
     * first. With bank name A and holder B, English gives "A Bank Account of B". If holderName is
     * null, toString() shows the text null.
     */
    private fun setUpChangeDataView(bank:BankResponse){
        when {
            isUnicode -> {
                requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text = "${bank.holderName.toString()} \u104f ${bank.name} Bank Account"
            }
            isZawGyi -> {
                requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text = "${bank.holderName.toString()} \u104f ${bank.name} Bank Account"
            }
            isEnglish -> {
                requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text = "${bank.name} Bank Account of ${bank.holderName.toString()}"
            }
            else -> {
                requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text = "${bank.holderName.toString()} \u104f ${bank.name} Bank Account"
            }
        }
        requireView().findViewById<TextView>(R.id.tvBankAccountNumberHolder).text = bank.accountNo.toString()
        requireView().findViewById<TextView>(R.id.tvBankAccountName).text = bank.holderName.toString()
    }

    /**
     * Opens a fixed-size completion dialog. Both its OK and close controls dismiss it and navigate
     * up, leaving this payment screen.
     */
    internal fun showDialog(){
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_for_order_complete, null)
        val builder =
            AlertDialog.Builder(context)
                .setView(view)
        val lWindowParams = WindowManager.LayoutParams()
        val alertDialog = builder.create()
        // Copying the current attributes first keeps the dialog's other window settings, so only
        // width and height change, to 600 by 800 pixels.
        lWindowParams.copyFrom(alertDialog.window?.attributes)
        lWindowParams.width = 600
        lWindowParams.height = 800
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
        alertDialog.window?.attributes = lWindowParams
        alertDialog.show()
        // The listeners are set after show() on views from the inflated layout, which the dialog
        // uses directly.
        val btnOk = view.findViewById<RelativeLayout>(R.id.tvOkDialogPaymentComplete)
        btnOk.setOnClickListener {
            alertDialog.dismiss()
            findNavController().navigateUp()
        }
        val btnClose = view.findViewById<ImageView>(R.id.dialogClose)
        btnClose.setOnClickListener {
            alertDialog.dismiss()
            findNavController().navigateUp()
        }
    }

}

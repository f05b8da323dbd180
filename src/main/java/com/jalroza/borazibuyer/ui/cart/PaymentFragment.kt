/*
 * Collects a payment phone number, an optional remark and a receipt image, then places an order
 * through one of two activity-scoped view models chosen by the "callFrom" argument, "cart" or
 * "rewardCart". onCreateView picks the localized messages from the stored language flags and fills
 * the header, brand logo and total from the chosen view model. It also wires the phone validator
 * and the pay button. A receipt picked from the gallery or taken with the camera is Base64-encoded
 * into that view model's encodedImage, and makePayment refuses to send without it. On success, the
 * returned order id is passed to cartViewModel.postOrder in both flows, and the loading dialog
 * follows each LiveData status.
 */
package com.jalroza.borazibuyer.ui.cart

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentPaymentBinding
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.model.viewmodels.RewardCartViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.Base64Encoder
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.PermissionHandler
import com.jalroza.borazibuyer.util.bitmapToBase64EncodedStr
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.isNetworkConnected
import com.jalroza.borazibuyer.util.isNumber
import com.jalroza.borazibuyer.util.setSafeOnClickListener
import com.jalroza.borazibuyer.util.showToast
import kotlin.properties.Delegates

class PaymentFragment : Fragment() {

    private lateinit var binding:FragmentPaymentBinding
    /**
     * Both view models are scoped to the host activity, so the payment service, totals and
     * encodedImage read here are the ones other fragments of that activity work with.
     */
    private val cartViewModel: CartViewModel by activityViewModels()
    private val rewardCartViewModel: RewardCartViewModel by activityViewModels()

    private lateinit var langSharedPref: LanguageSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Holds the "callFrom" argument; only "cart" and "rewardCart" match the when blocks below, so
     * any other value fills no header and sends no order.
     */
    private lateinit var callFrom:String

    /**
     * Set only by the gallery path; the camera path keeps its bitmap and never touches this field.
     */
    private var imgUrl: Uri? = null

    private var phoneNum: String = ""
    private var remark: String = ""

    /**
     * These four messages are assigned in onCreateView according to the language flags, and later
     * shown as toasts or as the phone field's error.
     */
    private var fillData: String = ""
    private var paymentPhone: String = ""
    private var fillSlip: String = ""
    private var errPhone: String = ""

    /**
     * Delegates.notNull throws IllegalStateException if these flags are read before onCreateView
     * assigns them.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()


    companion object {
        const val TAG = "PaymentFragment"
        fun newInstance() = PaymentFragment()

        // PICK_PHOTO and PICK_CAMERA serve both as permission request codes given to
        // PermissionHandler and as activity request codes; onRequestPermissionsResult reacts only
        // to CAMERA_RESULT_CODE.
        const val CAMERA_RESULT_CODE = 100
        const val PICK_PHOTO = 1000
        const val PICK_CAMERA = 2000
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPaymentBinding.inflate(inflater,container,false)
        loadingDialog = LoadingDialog(requireActivity())

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // The argument is required: a missing "callFrom" makes the !! throw NullPointerException
        // while the view is being created.
        callFrom = arguments?.getString("callFrom")!!

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.ivPaymentReceipt.setOnClickListener {
            showImagePickerDialog()
        }

        // Flags are tested in the order unicode, zawgyi, english, so the first true one wins; with
        // none set the unicode strings are used.
        if (isUnicode){
            fillData = getString(R.string.fillData_uni)
            paymentPhone = getString(R.string.paymentPhone_uni)
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
        }else if(isZawGyi){
            fillData = getString(R.string.fillData_zg)
            paymentPhone = getString(R.string.paymentPhone_zg)
            fillSlip = getString(R.string.fillSlip_zg)
            errPhone = getString(R.string.errPhoneNumber_zg)
        }else if(isEnglish){
            fillData = getString(R.string.fillData_eng)
            paymentPhone = getString(R.string.paymentPhone_eng)
            fillSlip = getString(R.string.fillSlip_eng)
            errPhone = getString(R.string.errPhoneNumber_eng)
        }else{
            fillData = getString(R.string.fillData_uni)
            paymentPhone = getString(R.string.paymentPhone_uni)
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
        }

        // The total is the chosen view model's netAmt, formatted by decimalSeparator with " Ks"
        // appended.
        when (callFrom) {
            "rewardCart" -> {
                binding.tvPaymentHeader.text = rewardCartViewModel.paymentService.name
                Glide.with(requireContext()).load(rewardCartViewModel.paymentService.imgUrl).into(binding.ivPaymentBrand)
                binding.tvTotal.text = decimalSeparator(rewardCartViewModel.rewardCartDetail.netAmt) + " Ks"
            }
            "cart" -> {
                binding.tvPaymentHeader.text = cartViewModel.paymentService.name
                Glide.with(requireContext()).load(cartViewModel.paymentService.imgUrl).into(binding.ivPaymentBrand)
                binding.tvTotal.text = decimalSeparator(cartViewModel.cartData.netAmt) + " Ks"
            }
        }

        // The fields are read again on click so makePayment validates exactly what is on screen;
        // the dialog shown here is hidden by whichever branch ends the attempt.
        binding.btnPay.setSafeOnClickListener {
            loadingDialog.showDialog()
            remark = binding.etPaymentRemark.text.toString().trim()
            phoneNum = binding.etPaymentPhone.text.toString().trim()

            loadData()
        }

        binding.etPaymentPhone.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {

            }

            // Validation runs only on non-empty numeric text, so empty or non-numeric text keeps
            // the previous error state. "0912345" (7 chars) sets the error, while "091234567" (9
            // chars, starting "09") clears it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty() && isNumber(s.toString())) {
                    if (s.startsWith("09") && s.length in 9..11
                    ) {
                        binding.paymentPhoneTIL.isErrorEnabled = false
                    } else {
                        binding.paymentPhoneTIL.error = errPhone
                    }
                }
            }

            // afterTextChanged fires after onTextChanged, so checkRequirements sees the error
            // state that was just set.
            override fun afterTextChanged(s: Editable) {
                binding.btnPay.checkRequirements()
            }

        })

        return binding.root
    }

    /**
     * Written as a Button extension so that isEnabled refers to the pay button. The button is
     * enabled only while the phone field shows no error and is not empty. It also refreshes
     * phoneNum and remark.
     */
    fun Button.checkRequirements() {
        phoneNum = binding.etPaymentPhone.text.toString().trim()
        remark = binding.etPaymentRemark.text.toString().trim()

        isEnabled = !binding.paymentPhoneTIL.isErrorEnabled  && !phoneNum.isEmpty()
    }

    private fun loadData(){
        if (isNetworkConnected(requireContext())){
            makePayment()
        }else{
            // When offline, the loading dialog shown by the pay button gives way to a toast.
            loadingDialog.hideDialog()
            showToast(requireActivity())
        }
    }

    private fun makePayment(){
        // The else-if parses as (non-empty and shorter than 9) or not starting with "09". For
        // example, "0812345678" fails on the prefix and "0912" fails on length.
        if (phoneNum.isEmpty()){
            loadingDialog.hideDialog()
            showToast(requireContext(),paymentPhone)
        }else if (phoneNum.isNotEmpty() && phoneNum.length < 9 || !phoneNum.startsWith("09")){
            loadingDialog.hideDialog()
            showToast(requireContext(),errPhone)
        }else{
            // Phone and remark are stored in the view model before the request is made, so the
            // order call finds them in place.
            when (callFrom) {
                "rewardCart" -> {
                    rewardCartViewModel.paymentPhone = phoneNum
                    rewardCartViewModel.paymentRemark = remark
                    // A receipt is required; without an encoded image the dialog closes and the
                    // fillSlip message is shown.
                    if (rewardCartViewModel.encodedImage.isNotEmpty()){
                        // Observing with viewLifecycleOwner ends the observation when the view is
                        // destroyed. On SUCCESS the dialog stays open, because processPOSTOrderAPI
                        // hides it once the follow-up call finishes.
                        rewardCartViewModel.redeemOrder(false, false, false)
                            .observe(viewLifecycleOwner, Observer {
                            when(it.status){
                                Resource.Status.LOADING ->{
                                    loadingDialog.showDialog()
                                }
                                Resource.Status.SUCCESS ->{
                                    it.data?.let { data ->
                                        processPOSTOrderAPI(data.order)
                                    }
                                }
                                Resource.Status.ERROR ->{
                                    loadingDialog.hideDialog()
                                }
                                else ->{}
                            }
                        })
                    }else{
                        loadingDialog.hideDialog()
                        showToast(requireContext(),fillSlip)
                    }

                }

                "cart" -> {
                    cartViewModel.paymentPhone = phoneNum
                    cartViewModel.paymentRemark = remark
                    if (cartViewModel.encodedImage.isNotEmpty()){
                        // Unlike redeemOrder, createOrder delivers the order id itself as data, so
                        // it is passed straight on.
                        cartViewModel.createOrder(false, false)
                            .observe(viewLifecycleOwner, Observer {
                                when(it.status){
                                    Resource.Status.LOADING ->{
                                        loadingDialog.showDialog()
                                    }
                                    Resource.Status.SUCCESS ->{
                                        it.data?.let { orderId ->
                                            processPOSTOrderAPI(orderId)
                                        }
                                    }
                                    Resource.Status.ERROR ->{
                                        loadingDialog.hideDialog()
                                    }
                                    else -> { }
                                }
                            })
                    }else{
                        loadingDialog.hideDialog()
                        showToast(requireContext(),fillSlip)
                    }

                }
            }
        }
    }


    /**
     * Both flows end here, and both call cartViewModel.postOrder with the id. Each call attaches a
     * new observer that only drives the loading dialog.
     */
    private fun processPOSTOrderAPI(orderID:Int){
        cartViewModel.postOrder(orderID)
            .observe(viewLifecycleOwner, Observer {
                when(it.status){
                    Resource.Status.ERROR ->{
                        loadingDialog.hideDialog()
                    }
                    Resource.Status.LOADING ->{
                        loadingDialog.showDialog()
                    }
                    Resource.Status.SUCCESS ->{
                        loadingDialog.hideDialog()
                    }
                }
            })
    }

    /**
     * Item 0 opens the gallery once PermissionHandler.checkAndRequest returns true. Any other item
     * goes to the camera: on API 23 and above, takePicture runs whatever checkAndRequest returns,
     * and it then checks the CAMERA permission itself.
     */
    private fun showImagePickerDialog() {
        val options = arrayOf<CharSequence>("Select image from gallery", "Take a picture with camera")
        val alert = AlertDialog.Builder(requireContext()).setTitle("Select Action")
        alert.setItems(options) { _, which ->
            when (which) {
                0 -> {
                    if (PermissionHandler.checkAndRequest(requireActivity(), PermissionHandler.galleryPermission, PICK_PHOTO)) {
                        openGallery()
                    }
                }
                else -> {
                    if (VERSION.SDK_INT >= VERSION_CODES.M) {
                        if (PermissionHandler.checkAndRequest(requireActivity(), PermissionHandler.cameraPermission, PICK_CAMERA)) {
                            takePicture()
                        }else{
                            takePicture()
                        }
                    }
                }
            }
        }
        alert.show()
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // Multiple selection is allowed; onActivityResult takes the first image picked.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        startActivityForResult(intent, PICK_PHOTO)
    }

    /**
     * If CAMERA is not granted, the capture is not started here; it starts from
     * onRequestPermissionsResult after the user grants the request made with CAMERA_RESULT_CODE.
     */
    private fun takePicture() {
            if (VERSION.SDK_INT >= VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_RESULT_CODE)
                } else {
                    // ACTION_IMAGE_CAPTURE without an output URI returns a small bitmap under the
                    // "data" extra, which onActivityResult reads.
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    startActivityForResult(intent, PICK_CAMERA)
                }
            }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was interrupted, so nothing is done.
        if (grantResults.isEmpty()) return
        if (requestCode == CAMERA_RESULT_CODE) {
            // Capture starts only if every requested permission was granted; otherwise the
            // snackbar action opens this app's details page in system settings so the user can
            // grant it there.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            } else {
                Snackbar.make(requireView(), getString(R.string.permission_is_required), Snackbar.LENGTH_LONG)
                    .setAction(getString(R.string.app_setting)) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        intent.data = uri
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }.show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_PHOTO) {
            // A single pick arrives as data.data; with multiple selection it comes through
            // clipData, and only the first item is used.
            val selectedUri = data?.data ?: data?.clipData?.getItemAt(0)?.uri
            if (selectedUri != null) {
                imgUrl = selectedUri
                binding.ivPaymentReceipt.setImageURI(imgUrl)

                // The encoded receipt goes into the view model that makePayment later checks for a
                // non-empty encodedImage.
                when (callFrom) {
                    "rewardCart" -> {
                        rewardCartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }
                    "cart" -> {
                        cartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                    }
                }


            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_CAMERA) {
            // The thumbnail bitmap from the capture intent; a result without extras or a "data"
            // entry makes the !! throw.
            val bitmap = data!!.extras!!["data"] as Bitmap
            binding.ivPaymentReceipt.setImageBitmap(bitmap)
            when (callFrom) {
                "rewardCart" -> {
                    rewardCartViewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
                }
                "cart" -> {
                    cartViewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
                }
            }
        }
    }
}

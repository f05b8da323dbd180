/*
 * Lets a buyer pay for an existing order again by sending a phone number, a remark and a receipt
 * image to viewModel.paymentAgain. The screen shows the payment brand image and the order's net
 * total, both read from the activity-scoped OrderDetailViewModel. The receipt image takes this
 * path: showImagePickerDialog opens the gallery or the camera, asking for permissions where
 * needed, and onActivityResult Base64-encodes the result into viewModel.encodedImage, which the
 * pay button reads. The loading dialog is shown on every pay tap and hidden on each validation
 * failure or on the API's SUCCESS or ERROR result.
 */
package com.jalroza.borazibuyer.ui.orderdetail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentPaymentBinding
import com.jalroza.borazibuyer.model.request.ApprovalImage
import com.jalroza.borazibuyer.model.request.PayAgainRequestData
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.CAMERA_RESULT_CODE
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.PICK_CAMERA
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.PICK_PHOTO
import com.jalroza.borazibuyer.util.Base64Encoder
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.PermissionHandler
import com.jalroza.borazibuyer.util.bitmapToBase64EncodedStr
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.isNumber
import com.jalroza.borazibuyer.util.showToast

class PayAgainFragment : Fragment() {

    /**
     * Set in onCreateView, so any use before that point throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPaymentBinding
    private lateinit var loadingDialog: LoadingDialog

    /**
     * Holds the last gallery URI; only onActivityResult writes it.
     */
    private var imgUrl: Uri? = null
    /**
     * Scoped to the activity, so encodedImage outlives this fragment's view, and an image encoded
     * earlier in the same activity still counts as chosen here.
     */
    private val viewModel: OrderDetailViewModel by activityViewModels()

    /**
     * One instance is reused for every attempt, and each pay tap that passes validation overwrites
     * all five fields before sending.
     */
    private var requestData = PayAgainRequestData()

    private lateinit var langSharedPref: LanguageSharedPreference
    private var isEnglish = false
    private var isZawgyi = false
    private var isUnicode = false
    /**
     * These four user messages stay empty until onViewCreated fills them from the language
     * preferences.
     */
    private var fillData = "";private var paymentPhone = "";private var fillSlip = ""
    private var errPhone = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())


        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

    // Unicode wins over Zawgyi, which wins over English, and with no flag set the Unicode strings
    // are used.
    if (isUnicode) {
          fillData = getString(R.string.fillData_uni)
      paymentPhone = getString(R.string.paymentPhone_uni)
      fillSlip = getString(R.string.fillSlip_uni)
      errPhone = getString(R.string.errPhoneNumber_uni)
    } else if (isZawgyi) {
        fillData = getString(R.string.fillData_zg)
        paymentPhone = getString(R.string.paymentPhone_zg)
        fillSlip = getString(R.string.fillSlip_zg)
        errPhone = getString(R.string.errPhoneNumber_zg)
    } else if (isEnglish) {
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

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        Glide.with(this).load(viewModel.payAgainService.imgUrl)
            .placeholder(R.drawable.product1).into(binding.ivPaymentBrand)

        // toLong drops any fraction before formatting, so a netAmt of 12500.9 is shown from 12500.
        binding.tvTotal.text = "${viewModel.odData.netAmt.toLong().decimalSeparator()} Ks"

        binding.ivPaymentReceipt.setOnClickListener {
            showImagePickerDialog()

        }

        binding.etPaymentPhone.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // The check runs only when the text is non-empty and numeric, so an empty field or
            // non-digit text leaves the previous error state as it was. For example, "0912345" (7
            // chars) shows errPhone, and "091234567" (9 chars) clears the error.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty() && s.toString().isNumber()) {
                    if(!(s.startsWith("09") && s.length >= 9 && s.length <= 11)){
                    binding.paymentPhoneTIL.error = errPhone
                    } else {
                        binding.paymentPhoneTIL.isErrorEnabled = false
                    }
                }
            }

        })

        // The loading dialog is shown first, so every branch that does not reach
        // callPaymentAgainAPI must hide it again. Checks run in this order: both fields missing,
        // then phone missing, then phone format, then image missing.
        binding.btnPay.setOnClickListener{
            loadingDialog.showDialog()
            val phone = binding.etPaymentPhone.text
            if (phone.isNullOrEmpty() && viewModel.encodedImage.isNullOrEmpty()) {
                loadingDialog.hideDialog()
                requireContext().showToast(fillData)
            } else if(phone.isNullOrEmpty()){
                loadingDialog.hideDialog()
                requireContext().showToast(paymentPhone)
            } else if (phone.toString().isNumber() && phone.length in 9..11 && phone.startsWith("09")){
                if(viewModel.encodedImage.isNullOrEmpty()){
                    loadingDialog.hideDialog()
                    requireContext().showToast(fillSlip)
                } else {
                    // The format is always sent as "png", whichever route produced the image.
                    requestData.approvalImage = ApprovalImage(viewModel.encodedImage, "png")
                    requestData.orderId = viewModel.orderID
                    requestData.paymentServiceId = viewModel.payAgainService.id
                    requestData.phoNo = phone.toString()
                    requestData.remark = binding.etPaymentRemark.text.toString()
                    // The loading dialog stays visible until the observer in callPaymentAgainAPI
                    // sees SUCCESS or ERROR.
                    callPaymentAgainAPI(requestData)
                }
            } else {
                loadingDialog.hideDialog()
                requireContext().showToast(errPhone)
            }
        }

    }

    @SuppressLint("IntentReset")
    private fun showImagePickerDialog() {
        // Create the alert dialog
        val builder =  AlertDialog.Builder(requireContext())
            .setTitle("Select Action")

        // The position in this array decides the route: index 0 opens the gallery, and any other
        // index goes to the camera branch.
        val actions = arrayOf("Select image from gallery", "Take a picture with camera")
        builder.setItems(actions) { dialog, which ->
            when(which){
                0 -> {
                    // If the permission is not yet granted, a request is made and nothing opens
                    // now. Results for request code PICK_PHOTO are not handled in
                    // onRequestPermissionsResult, so the user has to pick the action again after
                    // granting.
                    if(PermissionHandler.checkAndRequest(requireActivity(), PermissionHandler.galleryPermission, PICK_PHOTO)){
                        openGallery()
                    }
                }
                else -> {
                    // Below API level M nothing happens. In both outcomes of checkAndRequest,
                    // takePicture runs and applies its own permission check before opening the
                    // camera.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (PermissionHandler.checkAndRequest(requireActivity(), PermissionHandler.cameraPermission, PICK_CAMERA)) {
                            takePicture()
                        } else {
                            takePicture()
                        }
                    }
                }
            }
        }

        // create and show
        val dialog = builder.create()
        dialog.show()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun takePicture() {
        // takePicture checks the camera permission itself and requests it under CAMERA_RESULT_CODE,
        // so the capture starts from onRequestPermissionsResult once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_RESULT_CODE)
            }
            else {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            }
        }
    }

    private fun getImageExtensionFromURI(uri: Uri): String {
        val contentResolver = requireContext().contentResolver
        val mime = MimeTypeMap.getSingleton()
        return mime.getExtensionFromMimeType(contentResolver.getType(uri))!!
    }

    private fun callPaymentAgainAPI(request: PayAgainRequestData) {
        // The observer is bound to viewLifecycleOwner, so it stops receiving updates once the view
        // is destroyed. Any status other than SUCCESS or ERROR is ignored and the loading dialog
        // keeps showing.
        viewModel.paymentAgain(request).observe(viewLifecycleOwner) {
            when(it.status) {
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    showDialog()
                }
                // On error the dialog gives way to the server's message, and the user stays on
                // this screen.
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    requireContext().showToast(it.errorMsg.toString())
                }
                else -> {
                }
            }

        }

    }

    /**
     * Builds the success dialog from a custom layout; leaving it by either button takes the user
     * back off this screen.
     */
    private fun showDialog() {
        val dialogBuilder = AlertDialog.Builder(context)
        val layoutInflater = LayoutInflater.from(context)
        val dialogView = layoutInflater.inflate(R.layout.dialog_for_order_complete, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()

        val layoutParams = WindowManager.LayoutParams()
        // Copying the window's current attributes first means only the width and height below
        // differ from the defaults.
        layoutParams.copyFrom(alertDialog.window?.attributes)
        // The sizes are in pixels, so the dialog's visible size depends on screen density.
        layoutParams.width = 600
        layoutParams.height = 800

        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)

        alertDialog.window?.attributes = layoutParams
        alertDialog.show()

        val okBtn : RelativeLayout = dialogView.findViewById(R.id.tvOkDialogPaymentComplete)
        // The OK and close buttons behave the same way: both dismiss the dialog and navigate up.
        okBtn.setOnClickListener {
            alertDialog.dismiss()
            findNavController().navigateUp()
        }

        val closeBtn : ImageView = dialogView.findViewById(R.id.dialogClose)
        closeBtn.setOnClickListener {
            alertDialog.dismiss()
            findNavController().navigateUp()
        }
    }

    @SuppressLint("IntentReset")
    private fun openGallery() {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        startActivityForResult(pickIntent, PICK_PHOTO)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request can deliver an empty result, and returning here keeps
        // grantResults[0] from going out of bounds.
        if (grantResults.isEmpty()) return
        if(requestCode == CAMERA_RESULT_CODE) {
            // Only the camera permission is requested with this code
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            }
            else {
                // After a denial, the Snackbar's action opens this app's details page in system
                // settings, where the permission can be turned on by hand.
                Snackbar.make(requireView(), getString(R.string.permission_is_required), Snackbar.LENGTH_LONG).setAction(getString(R.string.app_setting)){
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The "package" scheme with this app's package name points the settings screen
                    // at this app.
                    val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
                    intent.data = uri
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    this@PayAgainFragment.startActivity(intent)
                }.show()
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // PICK_PHOTO is the gallery pick started by openGallery; PICK_CAMERA is the camera capture.
        // Both write viewModel.encodedImage, so the last image chosen by either route is the one
        // sent on pay.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_PHOTO) {
            // A gallery result without a data URI is ignored, which leaves the previous image and
            // encoding in place.
            if(data?.data != null) {
                imgUrl = data.data!!
                binding.ivPaymentReceipt.setImageURI(imgUrl)

                //encode
                viewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
            }
        }
        else if (resultCode == Activity.RESULT_OK && requestCode == PICK_CAMERA) {
            // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail Bitmap
            // under the "data" extra, so that thumbnail is what is previewed and sent.
            val photo = data?.extras!!["data"] as Bitmap
            binding.ivPaymentReceipt.setImageBitmap(photo)

            //encode
            viewModel.encodedImage = photo.bitmapToBase64EncodedStr()
        }
    }

}

/*
 * Shows a bank-transfer payment screen for either the regular cart or the reward cart, chosen by
 * the "callFrom" argument, where the user picks a receiving bank and attaches a payment slip
 * image. The bank list comes from CartViewModel.getBanks as an observed Resource; success fills a
 * three-column grid and preselects the first bank, and later tile taps come back through
 * onBankClick. The slip comes from the gallery or camera through startActivityForResult, and
 * onActivityResult shows it and stores it Base64-encoded in the view model that matches callFrom.
 * Both view models are activity-scoped, so the selected bank ID and encoded image stay with the
 * activity. Language flags read once in onViewCreated choose the message strings and the
 * account-holder label.
 */
package com.jalroza.borazibuyer.ui.cart

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.BankResponse
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.model.viewmodels.RewardCartViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.CAMERA_RESULT_CODE
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.PICK_CAMERA
import com.jalroza.borazibuyer.ui.cart.PaymentFragment.Companion.PICK_PHOTO
import com.jalroza.borazibuyer.ui.cart.adapter.BankListAdapter
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.Base64Encoder
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.PermissionHandler
import com.jalroza.borazibuyer.util.bitmapToBase64EncodedStr
import com.jalroza.borazibuyer.util.decimalSeparator

/**
 * Implements BankListAdapter.ItemClickListener so the adapter passed "this" in setUpView reports
 * tile taps to onBankClick.
 */
class BankPaymentFragment : Fragment(), BankListAdapter.ItemClickListener {
    private lateinit var bankAdapter: BankListAdapter
    lateinit var loadingDialog: LoadingDialog
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * onViewCreated tests these in the order unicode, zawgyi, english, while setUpChangeDataView
     * tests english first; with none stored, both fall back to the Unicode branch.
     */
    private var isUnicode: Boolean = false
    private var isZawgyi: Boolean = false
    private var isEnglish: Boolean = false
    /**
     * Stays 0 until the bank list loads; it is handed to each new BankListAdapter to mark the
     * chosen tile and mirrors cartViewModel.selectedBankID.
     */
    private var selectedBankID = 0
    /**
     * Expected to be "rewardCart" or "cart"; any other value leaves the header, total and encoded
     * image untouched, because every when on it has no else branch.
     */
    lateinit var callFrom: String
    /**
     * Holds only the last gallery URI; the camera path keeps its bitmap locally and never sets
     * this.
     */
    private var imgUrl: Uri? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bank_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the fragment was opened without a "callFrom" argument, so every
        // navigation to this screen must supply it.
        callFrom = arguments?.getString("callFrom")!!
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode",false)
        isZawgyi = langSharedPref.getValueBoolean("zawgyi",false)
        isEnglish = langSharedPref.getValueBoolean("english",false)

        // Picks the message strings for the stored language; the final else gives the same values
        // as the Unicode branch, so a user with no flag set sees Unicode text.
        if (isUnicode) {
            fillData = getString(R.string.fillData_uni)
            paymentBank = "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1018\u100f\u103a\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b"
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
        } else if (isZawgyi) {
            fillData = getString(R.string.fillData_zg)
            paymentBank = "\u1019\u103d\u1014\u1039\u1000\u1014\u1039\u1031\u101e\u102c \u1018\u100f\u1039\u1021\u1031\u1000\u102c\u1004\u1037\u1039 \u1011\u100a\u1037\u1039\u101e\u103c\u1004\u1039\u1038\u1015\u102b"
            fillSlip = getString(R.string.fillSlip_zg)
            errPhone = getString(R.string.errPhoneNumber_zg)
        } else if (isEnglish) {
            fillData = getString(R.string.fillData_eng)
            paymentBank = "Please enter valid Bank Account Number"
            fillSlip = getString(R.string.fillSlip_eng)
            errPhone = getString(R.string.errPhoneNumber_eng)
        } else {
            fillData = getString(R.string.fillData_uni)
            paymentBank = "\u1019\u103e\u1014\u103a\u1000\u1014\u103a\u101e\u1031\u102c \u1018\u100f\u103a\u1021\u1000\u1031\u102c\u1004\u1037\u103a \u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u102b"
            fillSlip = getString(R.string.fillSlip_uni)
            errPhone = getString(R.string.errPhoneNumber_uni)
        }

        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            findNavController().navigateUp()
        }

        // The bank request starts before the header is filled; its observer is bound to
        // viewLifecycleOwner, so results that arrive after the view is destroyed are not
        // delivered.
        getBanksAPICall()

        // Header and total are read from whichever activity-scoped view model matches callFrom,
        // with " Ks" appended to the formatted net amount.
        when (callFrom) {
            "rewardCart" -> {
                requireView().findViewById<TextView>(R.id.tv_payment_header).text =
                    rewardCartViewModel.paymentService.name
                requireView().findViewById<TextView>(R.id.tv_total).text =
                    decimalSeparator(rewardCartViewModel.rewardCartDetail.netAmt) + " Ks"
            }
            "cart" -> {
                requireView().findViewById<TextView>(R.id.tv_payment_header).text =
                    cartViewModel.paymentService.name
                requireView().findViewById<TextView>(R.id.tv_total).text =
                    decimalSeparator(cartViewModel.cartData.netAmt) + " Ks"
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_payment_receipt).setOnClickListener {
            showImagePickerDialog()
        }


        // The listener is given this fragment itself, so it can reach the view models and public
        // fields declared below.
        requireView().findViewById<Button>(R.id.btn_pay).setOnClickListener(PayClickListener(this))

    }
    @Suppress("DEPRECATION")
    internal fun processPOSTOrderAPI(orderID: Int) {
        cartViewModel.postOrder(orderID)
            .observe(viewLifecycleOwner, Observer { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()

                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                    }
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }
                }
            })
    }

    @Suppress("DEPRECATION")
    private fun getBanksAPICall() {
        cartViewModel.getBanks()
            .observe(viewLifecycleOwner, Observer { resource ->
                when (resource.status) {
                    Resource.Status.LOADING -> loadingDialog.showDialog()
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // The root layout is made visible only on SUCCESS, so after an ERROR the
                        // view stays as the layout left it.
                        requireView().findViewById<LinearLayout>(R.id.rootLayout).visibility = View.VISIBLE
                        // Assumes a SUCCESS resource always carries data; a null list would throw
                        // here.
                        val banks = resource.data!!
                        cartViewModel.bankList = banks
                        // The first bank is shown and chosen by default so an order always has a
                        // bank ID before the user taps one; an empty list shows no bank.
                        if (banks.isNotEmpty()) {
                            setUpChangeDataView(banks[0])
                            cartViewModel.selectedBankID = banks[0].id
                            // the adapter marks the tile of this fragment's selectedBankID
                            selectedBankID = banks[0].id
                        }
                        setUpView()

                    }
                    Resource.Status.ERROR -> loadingDialog.hideDialog()
                }
            })
    }

    /**
     * Builds a fresh adapter on every call rather than updating the old one, so a new selection
     * redraws all tiles with the new highlight.
     */
    private fun setUpView() {
        bankAdapter = BankListAdapter(cartViewModel.bankList, selectedBankID, this)
        requireView().findViewById<RecyclerView>(R.id.rvBankList).apply {
            // Three columns: five banks, for example, fill one full row and two cells of a second.
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = bankAdapter
        }
    }

    /**
     * Item index 0 is the gallery and any other index the camera.
     */
    private fun showImagePickerDialog() {

        /**
         * Opens a dialog with menu options
         */
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("Select Action")
        builder.setItems(
            arrayOf<CharSequence>(
                "Select image from gallery",
                "Take a picture with camera"
            )
        ) { _, which ->
            if (which == 0) {
                // openGallery runs only when checkAndRequest returns true; otherwise the user must
                // pick the gallery item again after answering the prompt.
                if (PermissionHandler.checkAndRequest(
                        requireActivity(),
                        PermissionHandler.galleryPermission,
                        PICK_PHOTO
                    )
                ) {
                    openGallery()
                }
            } else {

                // The camera item acts only on API 23 and above; takePicture then makes its own
                // CAMERA check.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (PermissionHandler.checkAndRequest(
                            requireActivity(),
                            PermissionHandler.cameraPermission,
                            PICK_CAMERA
                        )
                    ) {
                        takePicture()
                    } else
                        takePicture()
                }
            }
        }

        builder.show()


    }

    /**
     * Asks for CAMERA with CAMERA_RESULT_CODE if it is not held; onRequestPermissionsResult then
     * starts the capture.
     */
    private fun takePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    CAMERA_RESULT_CODE
                )
            } else {
                // Without an output URI the camera app returns a small thumbnail in the result
                // extras under "data", which onActivityResult reads.
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            }
        }
    }

    private fun openGallery() {

        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"

        //Give request code as PICK_PHOTO to onActivityResult method can get the picked image URI
        startActivityForResult(intent, PICK_PHOTO)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty grantResults array means the request was interrupted, so nothing is started and
        // no denial message is shown.
        if (grantResults.isEmpty())
            return
        // Only CAMERA_RESULT_CODE, raised from takePicture, is handled here; PICK_PHOTO and
        // PICK_CAMERA from PermissionHandler.checkAndRequest reach this method but are ignored, so
        // after granting those the user must tap again.
        if (requestCode == CAMERA_RESULT_CODE) {

            // Every requested permission must be granted before the camera opens; any denial shows
            // the Snackbar below instead.
            if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                startActivityForResult(intent, PICK_CAMERA)
            } else {

                /**
                 * If permission is not granted
                 */
                Snackbar.make(
                    requireView(),
                    getString(R.string.permission_is_required),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(getString(R.string.app_setting)) {
                        // The Snackbar action opens this app's system details page, the place a
                        // user can grant a permission again.
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        intent.data = uri
                        // FLAG_ACTIVITY_NEW_TASK starts the Settings screen in its own task,
                        // separate from this app's back stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }.show()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // PICK_PHOTO is the gallery pick and PICK_CAMERA the camera capture; both must match the
        // codes passed to startActivityForResult in openGallery and takePicture.
        if (resultCode == RESULT_OK && requestCode == PICK_PHOTO) {
            // The let skips a result that carries no URI, leaving the previous slip in place.
            data?.data?.let {
                imgUrl = data.data!!
                requireView().findViewById<ImageView>(R.id.iv_payment_receipt).setImageURI(imgUrl)
                // The encoded slip goes only to the view model matching callFrom; the other view
                // model keeps its old value.
                when (callFrom) {
                    "rewardCart" -> rewardCartViewModel.encodedImage =
                        Base64Encoder.encode(requireContext(), imgUrl!!)
                    "cart" ->
                        cartViewModel.encodedImage = Base64Encoder.encode(requireContext(), imgUrl!!)
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == PICK_CAMERA) {

            // Reads the thumbnail bitmap from extras "data"; the !! calls throw if the camera app
            // returns no extras.
            val bitmap = data!!.extras!!["data"] as Bitmap
            requireView().findViewById<ImageView>(R.id.iv_payment_receipt).setImageBitmap(bitmap)
            when (callFrom) {
                "rewardCart" -> rewardCartViewModel.encodedImage =
                    bitmapToBase64EncodedStr(bitmap)
                "cart" ->
                    cartViewModel.encodedImage = bitmapToBase64EncodedStr(bitmap)
            }

        }
    }

    /**
     * Updates both the shared and the local bank ID before rebuilding the adapter, since setUpView
     * reads selectedBankID to choose the highlighted tile.
     */
    override fun onBankClick(bank: BankResponse, position: Int) {
        cartViewModel.selectedBankID = bank.id
        this.selectedBankID = bank.id
        setUpView()
        setUpChangeDataView(bank)


    }
    /**
     * English renders "X's Y Bank Account" for holderName X and name Y; the other three branches
     * build the same string, with a Myanmar possessive particle in place of "'s".
     */
    private fun setUpChangeDataView(bank: BankResponse) {
        if (isEnglish) {
            requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text =
                bank.holderName + "'s " + bank.name + " Bank Account"

        } else if (isUnicode) {
            requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text =
                bank.holderName + " ၏ " + bank.name + " Bank Account"

        } else if (isZawgyi) {
            requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text =
                bank.holderName + " ၏ " + bank.name + " Bank Account"

        } else {
            requireView().findViewById<TextView>(R.id.tvBankTypeHolder).text =
                bank.holderName + " ၏ " + bank.name + " Bank Account"
        }
        // The account number and holder name fields are refreshed on every call, so they always
        // match the bank last shown in the header line.
        requireView().findViewById<TextView>(R.id.tvBankAccountNumberHolder).text =  bank.accountNo.toString()
        requireView().findViewById<TextView>(R.id.tvBankAccountName).text =  bank.holderName.toString()
    }

    /**
     * activityViewModels returns the instances owned by the host activity, so other fragments of
     * that activity see the same cart state, bank ID and encoded image.
     */
    internal val  cartViewModel: CartViewModel by activityViewModels()
    internal val rewardCartViewModel: RewardCartViewModel by activityViewModels()
    private var fillData: String = ""
    /**
     * paymentBank and fillSlip are public and hold the language-specific messages assigned in
     * onViewCreated; they are empty until that runs.
     */
    var paymentBank: String = ""
    var fillSlip: String = ""
    private var errPhone: String = ""
    /**
     * phone and remark start empty and this class never assigns them.
     */
    var phone: String = ""
    var remark: String = ""

}

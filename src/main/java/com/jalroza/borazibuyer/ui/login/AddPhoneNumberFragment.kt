/*
 * Lets a user enter a new phone number, checks each keystroke, and submits it through the
 * activity-scoped ChangePhoneNumberViewModel before moving to the OTP screen. onCreateView reads
 * the stored user id and three language flags, which choose the header text and the phone error
 * message. onViewCreated attaches a text watcher whose error state decides whether the submit
 * button is enabled. A click checks connectivity, sends ChangePhoneNumberData and observes the
 * returned status, showing or hiding the loading dialog. On success it sets a flag on the OTP view
 * model and navigates, passing the operation type and the entered number.
 */
package com.jalroza.borazibuyer.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputEditText
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentForgotPasswordBinding
import com.jalroza.borazibuyer.model.response.ChangePhoneNumberData
import com.jalroza.borazibuyer.model.response.UserResponse
import com.jalroza.borazibuyer.model.viewmodels.ChangePhoneNumberViewModel
import com.jalroza.borazibuyer.model.viewmodels.OtpViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.isNetworkConnected
import com.jalroza.borazibuyer.util.isNumber
import com.jalroza.borazibuyer.util.isValidEmail
import com.jalroza.borazibuyer.util.setSafeOnClickListener
import com.jalroza.borazibuyer.util.showSnackBar
import com.jalroza.borazibuyer.util.showToast
import kotlin.properties.Delegates

class AddPhoneNumberFragment : Fragment() {

    companion object {
        const val TAG = "ChangePhoneNumberFragment"
        const val CHANGE_PHONE_NUMBER = 1111

        fun newInstance() = AddPhoneNumberFragment()
    }

    /**
     * Scoped to the host activity, so any other fragment of that activity that asks for this type
     * gets the same instance.
     */
    private val viewModel: ChangePhoneNumberViewModel by activityViewModels()
    private lateinit var binding: FragmentForgotPasswordBinding
    private var userId = 0
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Reading any of these three flags before onCreateView assigns them throws
     * IllegalStateException.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    private val otpViewModel: OtpViewModel by activityViewModels()
    private var phoneCheck = ""
    /**
     * Assigned in afterTextChanged, and reading it before any text change throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var phoneNumber: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())
        // Read again on each view creation, and this is the id sent with the change request.
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        // The first true flag wins, checked in the order Unicode, English, Zawgyi. If none is set,
        // the header keeps its layout text.
        if (isUnicode) {
            binding.tvPhoneCode.text = "ဖုန်းနံပါတ် အသစ်ထည့်မည်"
            phoneCheck = getString(R.string.errPhoneNumber_uni)
        } else if (isEnglish) {
            binding.tvPhoneCode.text = "Add Phone Number"
            phoneCheck = getString(R.string.errPhoneNumber_eng)
        } else if (isZawGyi) {
            binding.tvPhoneCode.text = "\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039 \u1021\u101e\u1005\u1039\u1011\u100a\u1037\u1039\u1019\u100a\u1039"
            phoneCheck = getString(R.string.errPhoneNumber_zg)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imgArrowBack.setOnClickListener {
            // Closes the whole activity instead of popping the navigation back stack.
            activity?.finish()
        }
        requireView().findViewById<TextInputEditText>(R.id.emailOrPhoneNoEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Digit-only input is checked as a phone number: it must start with "09" and
                    // be 9 to 11 characters long. Any other input is refused: an invalid email
                    // address with the email error, a valid one with the phone error.
                    if (isNumber(s.toString())) {
                        // Example: 0912345678 is 10 digits long and starts with 09, so the error
                        // is cleared. 0812345 fails the prefix check and gets phoneCheck.
                        if (s.startsWith("09") && s.length >= 9 && s.length <= 11) binding.emailOrPhoneNoTIL.isErrorEnabled =
                            false
                        else {
                            // Setting a non-empty error on a TextInputLayout also turns
                            // isErrorEnabled on, and afterTextChanged depends on that to disable
                            // the button.
                            binding.emailOrPhoneNoTIL.error = phoneCheck
                        }
                    } else {
                        if (!s.isValidEmail()) {
                            binding.emailOrPhoneNoTIL.error = getString(R.string.email_check)
                        } else {
                            binding.emailOrPhoneNoTIL.error = phoneCheck
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {

                    phoneNumber = s.toString()

                    // afterTextChanged runs after onTextChanged for the same edit, so this reads
                    // the error state that was just set. An empty field keeps the button off even
                    // when no error is shown.
                    binding.forgetPasswordButton.isEnabled = !binding.emailOrPhoneNoTIL.isErrorEnabled && phoneNumber.isNotEmpty()
                }

            })

        binding.forgetPasswordButton.setSafeOnClickListener {
            loadData()
        }

    }

    private fun loadData() {

        // With no connection, only a toast is shown and no request is sent.
        if (requireContext().isNetworkConnected())
            changePhoneNo()
        else
            requireContext().showToast()
    }

    private fun changePhoneNo() {

        // Pairs the stored user id with the text from the most recent edit.
        val details = ChangePhoneNumberData(userId,phoneNumber,7)
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed. Each
        // click calls observe again and attaches another observer.
        viewModel.changePhoneNumber(details).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    binding.root.showSnackBar("${it.errorMsg}")
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // A SUCCESS status with null data throws here because of the non-null
                    // assertion.
                    onPhoneNumberSent(it.data!!)
                }
                else -> {}
            }
        }

    }

    private fun onPhoneNumberSent(data: UserResponse) {
        // Stored in the activity-scoped view model, where any fragment of the same activity using
        // OtpViewModel can see it.
        otpViewModel.setIsFbLogin(true)
        var bundle =
            bundleOf(
                getString(R.string.account_operation) to getString(R.string.opr_phone_number),
                getString(R.string.key_phNum) to phoneNumber
            )
        // Both bundle keys and the operation value come from string resources, so the destination
        // must read them using the same resources.
        findNavController().navigate(
            R.id.action_addPhoneNumberFragment_to_otpFragment,
            bundle
        )
    }
}

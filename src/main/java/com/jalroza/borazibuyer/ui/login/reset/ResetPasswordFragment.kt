/*
 * Lets the user set a new password for the account whose email or phone number is stored in shared
 * preferences, and sends it through a view model shared with the host activity. onCreateView reads
 * stored values and picks the error texts for the saved language. onViewCreated adds watchers to
 * both password fields: onTextChanged updates the constraint indicators and error states, then
 * afterTextChanged recomputes whether the submit button is enabled from those states. A click
 * checks connectivity and observes the reset request; on success the new password is stored
 * locally and the app restarts at MainActivity.
 */
package com.jalroza.borazibuyer.ui.login.reset

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalroza.borazibuyer.MainActivity
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentResetPasswordBinding
import com.jalroza.borazibuyer.model.response.ResetPasswordData
import com.jalroza.borazibuyer.model.response.UserTokenMessageResponse
import com.jalroza.borazibuyer.model.viewmodels.ResetPasswordViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.checkValidation
import com.jalroza.borazibuyer.util.isNetworkConnected
import com.jalroza.borazibuyer.util.setSafeOnClickListener
import com.jalroza.borazibuyer.util.showToast
import java.util.regex.Pattern
import kotlin.properties.Delegates

/**
 * Fields here are filled in onCreateView, so they are ready before onViewCreated's listeners use
 * them.
 */
class ResetPasswordFragment : Fragment() {
    /**
     * Scoped to the activity, so fragments in the same activity receive the same
     * ResetPasswordViewModel instance.
     */
    private val viewModel by activityViewModels<ResetPasswordViewModel>()

    private lateinit var binding: FragmentResetPasswordBinding
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The fields' text is copied here only in checkRequirements, so each watcher compares against
     * the other field's content as of the last completed edit.
     */
    private var password: String = ""
    private var confirmPassword: String = ""
    /**
     * Delegates.notNull throws IllegalStateException if read before onCreateView assigns it.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    private var oldPasswordCheck: String = ""
    private var emptyOldPassword: String = ""
    private var confirmPasswordCheck: String = ""
    private var emptyPassword: String = ""
    private var emptyConfirmPassword: String = ""
    private var samePassword: String = ""
    /**
     * Holds an empty string, not null, when the preference key has no value, and is sent as is in
     * the reset request.
     */
    private lateinit var emailOrPhoneNumber: String

    companion object {
        const val TAG = "ResetPasswordFragment"
        /**
         * Takes no arguments; all input comes from shared preferences and the two text fields.
         */
        fun newInstance(): ResetPasswordFragment {
            return ResetPasswordFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        // Read once when the view is created; a value stored later is not seen until the view is
        // recreated.
        emailOrPhoneNumber = sharedPreference.getValueString(getString(R.string.key_emailOrPhoneNo)) ?: ""

        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        // The first true flag wins, in the order unicode, zawgyi, english; with no flag set, the
        // unicode texts are used, the same as when unicode is set.
        when {
            isUnicode -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_uni)
                emptyOldPassword = getString(R.string.emptyOldPassword_uni)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_uni)
                emptyPassword = getString(R.string.emptyPassword_uni)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_uni)
                samePassword = getString(R.string.samePassword_uni)
            }
            isZawGyi -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_zg)
                emptyOldPassword = getString(R.string.emptyOldPassword_zg)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_zg)
                emptyPassword = getString(R.string.emptyPassword_zg)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_zg)
                samePassword = getString(R.string.samePassword_zg)
            }
            isEnglish -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_eng)
                emptyOldPassword = getString(R.string.emptyOldPassword_eng)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_eng)
                emptyPassword = getString(R.string.emptyPassword_eng)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_eng)
                samePassword = getString(R.string.samePassword_eng)
            }
            else -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_uni)
                emptyOldPassword = getString(R.string.emptyOldPassword_uni)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_uni)
                emptyPassword = getString(R.string.emptyPassword_uni)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_uni)
                samePassword = getString(R.string.samePassword_uni)
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView().findViewById(R.id.imgArrowBack) as ImageView).setOnClickListener {
            // Finishes the whole host activity rather than going back to another fragment.
            activity?.finish()
        }
        (requireView().findViewById(R.id.newPasswordEditText) as TextInputEditText).addTextChangedListener(object :
            TextWatcher {
            // Runs after onTextChanged for the same edit, so checkRequirements sees the error
            // state that onTextChanged has just set.
            override fun afterTextChanged(s: Editable) {
                checkRequirements(requireView().findViewById(R.id.changePasswordButton))
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // Each of the three checks updates its own indicator; for example "abc12"
                    // fails the length check (5 < 6) but passes the digit and letter checks.
                    if (s.length >= 6) {
                        (requireView().findViewById(R.id.passwordConstrain1TextView) as TextView)
                            .checkValidation(requireContext(), true)
                    } else {
                        (requireView().findViewById(R.id.passwordConstrain1TextView) as TextView)
                            .checkValidation(requireContext(), false)
                    }
                    if (s.contains(Regex("\\d"))) {
                        (requireView().findViewById(R.id.passwordConstrain2TextView) as TextView)
                            .checkValidation(requireContext(), true)
                    } else {
                        (requireView().findViewById(R.id.passwordConstrain2TextView) as TextView)
                            .checkValidation(requireContext(), false)
                    }
                    // matches() needs the whole string to fit, so the .* on both sides let a
                    // single ASCII letter anywhere pass; "123456" fails this check.
                    if (s.toString().matches(Regex(".*[a-zA-Z].*"))) {
                        (requireView().findViewById(R.id.passwordConstrain3TextView) as TextView)
                            .checkValidation(requireContext(), true)
                    } else {
                        (requireView().findViewById(R.id.passwordConstrain3TextView) as TextView)
                            .checkValidation(requireContext(), false)
                    }
                    (requireView().findViewById(R.id.newPasswordTIL) as TextInputLayout).isErrorEnabled =
                        false
                    // When the new password changes, the confirm field's mismatch error is
                    // re-evaluated, but only if something was already typed there. For example,
                    // with confirm "abc123", typing a new password of "abc12" sets the error, and
                    // adding "3" clears it.
                    if (confirmPassword.isNotEmpty()) {
                        if (confirmPassword != s.toString()) {
                            (requireView().findViewById(R.id.confirmPasswordTIL) as TextInputLayout).error =
                                confirmPasswordCheck
                        } else {
                            (requireView().findViewById(R.id.confirmPasswordTIL) as TextInputLayout).isErrorEnabled =
                                false
                        }
                    }
                } else {
                    (requireView().findViewById(R.id.newPasswordTIL) as TextInputLayout).error =
                        emptyPassword
                    (requireView().findViewById(R.id.passwordConstrain1TextView) as TextView)
                        .checkValidation(requireContext(), false)
                    (requireView().findViewById(R.id.passwordConstrain2TextView) as TextView)
                        .checkValidation(requireContext(), false)
                    (requireView().findViewById(R.id.passwordConstrain3TextView) as TextView)
                        .checkValidation(requireContext(), false)
                }
            }
        })
        (requireView().findViewById(R.id.confirmPasswordEditText) as TextInputEditText).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    checkRequirements(requireView().findViewById(R.id.changePasswordButton))
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.isNotEmpty()) {
                        // Compares with the new password as last copied by checkRequirements.
                        // Setting error enables the layout's error state, and checkRequirements
                        // reads that state to disable the button.
                        if (s.toString() != password) {
                            (requireView().findViewById(R.id.confirmPasswordTIL) as TextInputLayout).error =
                                confirmPasswordCheck
                        } else {
                            (requireView().findViewById(R.id.confirmPasswordTIL) as TextInputLayout).isErrorEnabled =
                                false
                        }
                    } else {
                        (requireView().findViewById(R.id.confirmPasswordTIL) as TextInputLayout).error =
                            emptyConfirmPassword
                    }

                }


            })
        (requireView().findViewById(R.id.changePasswordButton) as Button).setSafeOnClickListener {
            // The form is not validated again here; the button can only be clicked while
            // checkRequirements has left it enabled.
            loadData()
        }
    }

    private fun loadData() {
        // Without a connection no request is made, and showToast is called without a message
        // argument.
        if (requireContext().isNetworkConnected()) {
            resetPassword()
        } else {
            requireContext().showToast()
        }
    }

    private fun resetPassword() {
        // Sends the stored email or phone number and the last password copied by
        // checkRequirements. The observer is tied to viewLifecycleOwner, so it is removed when the
        // view is destroyed.
        viewModel.resetPassword(
            ResetPasswordData(emailOrPhoneNumber, password, 7)
        ).observe(viewLifecycleOwner) {
            with(it) {
                when (status) {
                    Resource.Status.LOADING -> {
                        // The dialog stays up until a SUCCESS or ERROR status arrives; any other
                        // status leaves it unchanged.
                        loadingDialog.showDialog()
                    }
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // A SUCCESS must carry data; a null payload throws a NullPointerException
                        // here.
                        onPasswordReset(data!!)
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        // The message shown is whatever error text the Resource carries.
                        Snackbar.make(binding.root, "${errorMsg}", Snackbar.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        }

    }

    private fun onPasswordReset(data: UserTokenMessageResponse) {
        // The new password is stored locally before navigating, so it is saved even though this
        // activity finishes right after.
        sharedPreference.save(getString(R.string.key_password), password)
        activity?.startActivity(Intent(context, MainActivity::class.java))
        // Runs after startActivity, so the new MainActivity is already on top and survives. The
        // current activity and the activities below it with the same affinity are finished.
        requireActivity().finishAffinity()
    }
    /**
     * Called from both fields' afterTextChanged. It copies both fields into password and
     * confirmPassword, then sets the button's enabled state from them.
     */
    private fun checkRequirements(button: Button) {
        password = "${(requireView().findViewById(R.id.newPasswordEditText) as TextInputEditText).text}"
        confirmPassword = "${(requireView().findViewById(R.id.confirmPasswordEditText) as TextInputEditText).text}"
        // The lookaheads need at least one digit and one ASCII letter, and .{6,} needs a length of
        // at least 6. "abc123" passes, "abcdef" fails (no digit), and "ab12" fails (too short).
        // The button also needs a non-empty confirm field and no error on the confirm layout. For
        // example, new "abc123" with confirm "abc12" leaves the mismatch error set, so the button
        // stays disabled.
        val passwordValid = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z]).{6,}$").matcher(
            "${(requireView().findViewById(R.id.newPasswordEditText) as TextInputEditText).text}"
        ).matches() && password.isNotEmpty() && confirmPassword.isNotEmpty() && !(requireView().findViewById(R.id.confirmPasswordTIL) as TextInputLayout).isErrorEnabled
        button.isEnabled = passwordValid
    }
}

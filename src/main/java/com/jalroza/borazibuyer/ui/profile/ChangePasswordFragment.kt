/*
 * Lets a signed-in user replace their password: three text fields are checked live against the
 * stored password and the new-password rules, and the submit button is enabled only when those
 * checks pass and the agreement box is ticked. onCreateView loads the user id, the stored password
 * and the language flags from preferences, then picks the matching message strings. onViewCreated
 * wires the watchers, and each of them ends by calling checkRequirements. Pressing the button
 * re-reads the fields in checkPassword, then loadData sends the request through the
 * activity-scoped ChangePasswordViewModel and follows its status. On success the new password is
 * saved and passed back to the hosting activity as its result.
 */
package com.jalroza.borazibuyer.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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

import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentChangePasswordBinding
import com.jalroza.borazibuyer.model.response.ChangePasswordData
import com.jalroza.borazibuyer.model.response.UserTokenMessageResponse
import com.jalroza.borazibuyer.model.viewmodels.ChangePasswordViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.checkValidation
import com.jalroza.borazibuyer.util.hideKeyboard
import com.jalroza.borazibuyer.util.isNetworkConnected
import com.jalroza.borazibuyer.util.setSafeOnClickListener
import com.jalroza.borazibuyer.util.showToast

import kotlinx.android.synthetic.main.fragment_change_password.view.*

import java.util.regex.Pattern

import kotlin.properties.Delegates

class ChangePasswordFragment : Fragment() {

    /**
     * newInstance builds the fragment with no arguments; CHANGE_PASSWORD and TAG are not read
     * anywhere in this class.
     */
    companion object {
        fun newInstance() = ChangePasswordFragment()
        const val CHANGE_PASSWORD = 3333
        const val TAG = "ChangePasswordFragment"
    }

    private lateinit var binding: FragmentChangePasswordBinding
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPreference: LanguageSharedPreference
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Scoped to the hosting activity, so the same instance is shared with other fragments of that
     * activity.
     */
    private val viewModel: ChangePasswordViewModel by activityViewModels()

    private var userId = 0
    /**
     * Set in onCreateView before any watcher exists, because the watchers are only attached in
     * onViewCreated.
     */
    private lateinit var password: String
    /**
     * Assigned from the trimmed field by checkRequirements or checkPassword; changePassword is
     * only reached after checkPassword has set it.
     */
    private lateinit var old_password: String
    /**
     * These hold trimmed copies of the fields, refreshed by every checkRequirements call, and each
     * field's watcher compares its text against the copy saved for the other field.
     */
    private var confirmPassword = ""
    private var new_password = ""
    /**
     * Localized messages, filled once in onCreateView by the selected language branch.
     */
    private var oldPasswordCheck = ""
    private var emptyOldPassword = ""
    private var confirmPasswordCheck = ""
    private var emptyPassword = ""
    private var emptyConfirmPassword = ""
    private var samePassword = ""
    private var successMessage = ""

    /**
     * notNull delegates throw if they are read before assignment; all three are assigned in
     * onCreateView.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        // Sent as user_id in the change request.
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        // With no saved password this is empty, so any non-empty old-password entry differs from
        // it and gets flagged by the watcher.
        password = sharedPreference.getValueString(getString(R.string.key_password)) ?: ""

        langSharedPreference = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPreference.getValueBoolean("unicode", false)
        isZawGyi = langSharedPreference.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPreference.getValueBoolean("english", false)

        // The first true flag wins, in the order unicode, zawgyi, english; with none set, the same
        // strings as the unicode branch are used.
        when {
            isUnicode -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_uni)
                emptyOldPassword = getString(R.string.emptyOldPassword_uni)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_uni)
                emptyPassword = getString(R.string.emptyPassword_uni)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_uni)
                samePassword = getString(R.string.samePassword_uni)
                // The success text is an inline literal in each branch rather than a resource;
                // onPasswordChanged shows it as a toast.
                successMessage = "\u101c\u103b\u103e\u102d\u102f\u1037\u1040\u103e\u1000\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1021\u101e\u1005\u103a\u1000\u102d\u102f \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c\u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
            }
            isZawGyi -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_zg)
                emptyOldPassword = getString(R.string.emptyOldPassword_zg)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_zg)
                emptyPassword = getString(R.string.emptyPassword_zg)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_zg)
                samePassword = getString(R.string.samePassword_zg)
                successMessage = "\u101c\u103d\u103a\u102d\u1033\u1095\u1040\u103d\u1000\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1021\u101e\u1005\u1039\u1000\u102d\u102f \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c\u1011\u100a\u1037\u1039\u101e\u103c\u1004\u1039\u1038\u107f\u1015\u102e\u1038\u1015\u102b\u107f\u1015\u102e\u104b"
            }
            isEnglish -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_eng)
                emptyOldPassword = getString(R.string.emptyOldPassword_eng)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_eng)
                emptyPassword = getString(R.string.emptyPassword_eng)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_eng)
                samePassword = getString(R.string.samePassword_eng)
                successMessage = "Password has successfully changed."
            }
            else -> {
                oldPasswordCheck = getString(R.string.oldPasswordCheck_uni)
                emptyOldPassword = getString(R.string.emptyOldPassword_uni)
                confirmPasswordCheck = getString(R.string.confirmPasswordCheck_uni)
                emptyPassword = getString(R.string.emptyPassword_uni)
                emptyConfirmPassword = getString(R.string.emptyConfirmPassword_uni)
                samePassword = getString(R.string.samePassword_uni)
                successMessage = "\u101c\u103b\u103e\u102d\u102f\u1037\u1040\u103e\u1000\u103a\u1014\u1036\u1015\u102b\u1010\u103a\u1021\u101e\u1005\u103a\u1000\u102d\u102f \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c\u1011\u100a\u1037\u103a\u101e\u103d\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b"
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finishes without calling setResult, so the caller receives the default cancelled result
        // and no new password.
        requireView().imgArrowBack.setOnClickListener{
            activity?.finish()
        }
        requireView().oldPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An error appears only once the typed text is at least as long as the stored
                // password. With "abc123" stored, typing "abc" shows no error, "abc124" shows one,
                // and "abc123" clears it.
                if (s.isNotEmpty()) {
                    if (password.length <= s.length) {
                        if (s.toString() != password) {
                            requireView().oldPasswordTIL.error = oldPasswordCheck
                        } else requireView().oldPasswordTIL.isErrorEnabled = false
                    } else requireView().oldPasswordTIL.isErrorEnabled = false
                } else requireView().oldPasswordTIL.error = emptyOldPassword
            }

            // Runs after onTextChanged has set or cleared the error, so checkRequirements reads
            // the current error state.
            override fun afterTextChanged(s: Editable) {
                checkRequirements(requireView().changePasswordButton)
            }
        })

        requireView().newPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // Each hint view is updated on its own, mirroring the pattern in
                    // checkRequirements: six or more characters, a digit and an ASCII letter. For
                    // example, "abc12" passes the digit and letter hints but fails the length
                    // hint.
                    if (s.length>=6) requireView().passwordConstrain1TextView.checkValidation(requireContext(), true)
                    else requireView().passwordConstrain1TextView.checkValidation(requireContext(), false)
                    if (s.contains(Regex("\\d")))requireView().passwordConstrain2TextView.checkValidation(requireContext(), true)
                    else requireView().passwordConstrain2TextView.checkValidation(requireContext(), false)
                    if (s.toString().matches(Regex(".*[a-zA-Z].*"))) requireView().passwordConstrain3TextView.checkValidation(requireContext(), true)
                    else requireView().passwordConstrain3TextView.checkValidation(requireContext(), false)
                    requireView().newPasswordTIL.isErrorEnabled = false
                    // confirmPassword is the trimmed confirm field from the last checkRequirements
                    // call, and that field is unchanged during this edit. Editing the new password
                    // therefore re-flags or clears a mismatch that already exists.
                    if (confirmPassword.isNotEmpty()) {
                        if (confirmPassword != s.toString()) {
                            requireView().confirmPasswordTIL.error = confirmPasswordCheck
                        } else requireView().confirmPasswordTIL.isErrorEnabled = false
                    }
                } else {
                    // Clearing the field resets all three hints to failing.
                    requireView().newPasswordTIL.error = emptyPassword
                    requireView().passwordConstrain1TextView.checkValidation(requireContext(), false)
                    requireView().passwordConstrain2TextView.checkValidation(requireContext(), false)
                    requireView().passwordConstrain3TextView.checkValidation(requireContext(), false)
                }
            }

            override fun afterTextChanged(s: Editable) {
                checkRequirements(requireView().changePasswordButton)
            }
        })

        requireView().confirmPasswordEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    // new_password is the trimmed new field saved by the last checkRequirements
                    // call. With new "abc123", confirm "abc12" is flagged until it becomes
                    // "abc123".
                    if (s.toString() != new_password) {
                        requireView().confirmPasswordTIL.error = confirmPasswordCheck
                    } else requireView().confirmPasswordTIL.isErrorEnabled = false
                } else requireView().confirmPasswordTIL.error = emptyConfirmPassword
            }

            override fun afterTextChanged(s: Editable) {
                checkRequirements(requireView().changePasswordButton)
            }
        })

        // The box is one of the button conditions, so both ticking and unticking it re-evaluate
        // the button.
        requireView().agreeCheckBox.setOnCheckedChangeListener { _, _ ->
            checkRequirements(requireView().changePasswordButton)
        }

        requireView().tvTermPrivacy.setOnClickListener {
            // The flag is set on the shared view model before navigating away.
            viewModel.setToRuleFragment(true)
            findNavController().navigate(R.id.action_changePasswordFragment_to_ruleFragment)
        }

        // checkPassword re-reads the fields and may start the request; the keyboard is hidden
        // after that.
        requireView().changePasswordButton.setSafeOnClickListener{
            checkPassword()
            hideKeyboard()
        }
    }

    private fun loadData() {
        // When offline, no request is sent and only a toast is shown.
        if (isNetworkConnected(requireContext())) changePassword()
        else requireContext().showToast()
    }

    private fun changePassword(){
        // Built from the values checkPassword assigned just before this call.
        val data = ChangePasswordData(new_password = new_password,old_password = old_password,user_id = userId,role_Id = 7)
        // Every call adds a new observer bound to the view lifecycle, so that observer is removed
        // when the view is destroyed.
        viewModel.changePassword(data).observe(viewLifecycleOwner, Observer{
            when(it.status){
                Resource.Status.LOADING ->{
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    // The dialog is hidden before the server's error message appears in the
                    // snackbar.
                    Snackbar.make(binding.root,"${it.errorMsg}",Snackbar.LENGTH_SHORT).show()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    onPasswordChanged(it.data!!)
                }
            }
        })
    }

    /**
     * The response body is not read. The new password replaces the stored one, so a later
     * old-password check on this device compares against it. It is also returned in the result
     * intent with RESULT_OK before the activity finishes.
     */
    private fun onPasswordChanged(data: UserTokenMessageResponse){
        requireContext().showToast(successMessage)
        sharedPreference.save(getString(R.string.key_password), new_password)
        val intent = Intent()
        intent.putExtra(getString(R.string.key_password),new_password)
        activity?.setResult(Activity.RESULT_OK,intent)
        activity?.finish()
    }

    private fun checkPassword(){
        old_password = "${requireView().oldPasswordEditText.text}".trim()
        new_password = "${requireView().newPasswordEditText.text}".trim()
        confirmPassword = "${requireView().confirmPasswordEditText.text}".trim()
        // The request is blocked only when all three trimmed values are equal: "abc123" in every
        // field shows the samePassword toast and sends nothing.
        if (old_password == new_password && old_password == confirmPassword)
            requireActivity().showToast(samePassword)
        else {
            loadData()
        }
    }

    private fun checkRequirements(button: Button) {
        // Re-reads every field on each call, which keeps the copies compared by the watchers
        // current.
        old_password = "${requireView().oldPasswordEditText.text}".trim()
        new_password = "${requireView().newPasswordEditText.text}".trim()
        confirmPassword = "${requireView().confirmPasswordEditText.text}".trim()
        // At least one digit, one letter and six characters
        val passwordValidation = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z]).{6,}$")
        val passwordMatcher = passwordValidation.matcher(new_password)
        // TextInputLayout turns isErrorEnabled on when an error message is set, so any pending old
        // or confirm error keeps the button off. The new field's error flag is not checked here;
        // the new password is checked only through the pattern.
        val enableButton = old_password.isNotEmpty()
                && !requireView().oldPasswordTIL.isErrorEnabled
                && passwordMatcher.matches()
                && new_password.isNotEmpty()
                && confirmPassword.isNotEmpty()
                && !requireView().confirmPasswordTIL.isErrorEnabled
                && requireView().agreeCheckBox.isChecked
        button.isEnabled = enableButton
        // The text colour follows the enabled state: primary when enabled, grey when disabled.
        if (button.isEnabled)requireView().changePasswordButton.setTextColor(ContextCompat.getColor(button.context,R.color.colorPrimary))
        else requireView().changePasswordButton.setTextColor(ContextCompat.getColor(button.context,R.color.text_color_grey))
    }
}

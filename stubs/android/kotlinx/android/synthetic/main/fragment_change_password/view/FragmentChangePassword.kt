// Stand-in for kotlinx.android.synthetic (its compiler plugin does not run on this Kotlin): the views of
// fragment_change_password that ChangePasswordFragment reaches, found by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_change_password.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalroza.borazibuyer.R

/**
 * Each getter here is typed non-null, so an id missing from the view throws NullPointerException
 * on access; the plugin's platform-typed properties give null instead.
 */
val View.imgArrowBack: ImageView get() = findViewById(R.id.imgArrowBack)
val View.oldPasswordEditText: TextInputEditText get() = findViewById(R.id.oldPasswordEditText)
val View.oldPasswordTIL: TextInputLayout get() = findViewById(R.id.oldPasswordTIL)
val View.newPasswordEditText: TextInputEditText get() = findViewById(R.id.newPasswordEditText)
val View.newPasswordTIL: TextInputLayout get() = findViewById(R.id.newPasswordTIL)
val View.confirmPasswordEditText: TextInputEditText get() = findViewById(R.id.confirmPasswordEditText)
val View.confirmPasswordTIL: TextInputLayout get() = findViewById(R.id.confirmPasswordTIL)
val View.passwordConstrain1TextView: TextView get() = findViewById(R.id.passwordConstrain1TextView)
val View.passwordConstrain2TextView: TextView get() = findViewById(R.id.passwordConstrain2TextView)
val View.passwordConstrain3TextView: TextView get() = findViewById(R.id.passwordConstrain3TextView)
val View.changePasswordButton: Button get() = findViewById(R.id.changePasswordButton)
val View.agreeCheckBox: CheckBox get() = findViewById(R.id.agreeCheckBox)
val View.tvTermPrivacy: TextView get() = findViewById(R.id.tvTermPrivacy)

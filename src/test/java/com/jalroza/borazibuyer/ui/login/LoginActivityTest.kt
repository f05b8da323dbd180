/*
 * Drives the login activity under Robolectric against a stub server, covering the sign-up address
 * step and the password reset step. Each test starts the server, sets English and saves user id 3
 * so the activity acts for that user. It then opens the activity, with or without an operation
 * string, taps, types and picks through view helpers, and polls with waitUntil for asynchronous
 * results. Assertions check the screen first, then read the server's stored user and the saved
 * preferences to confirm what the activity sent.
 */
package com.jalroza.borazibuyer.ui.login

import com.jalroza.borazibuyer.toast
import com.jalroza.borazibuyer.snackbar
import com.jalroza.borazibuyer.text
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.jalroza.borazibuyer.MainActivity
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.borazibuyer.network.ApiClient
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.ui.profile.enabled
import com.jalroza.borazibuyer.ui.profile.launch
import com.jalroza.borazibuyer.ui.profile.nav
import com.jalroza.borazibuyer.ui.profile.pick
import com.jalroza.borazibuyer.ui.profile.prefs
import com.jalroza.borazibuyer.ui.profile.screen
import com.jalroza.borazibuyer.ui.profile.settle
import com.jalroza.borazibuyer.ui.profile.string
import com.jalroza.borazibuyer.ui.profile.tap
import com.jalroza.borazibuyer.ui.profile.type
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private lateinit var server: StubServer
    /**
     * Looked up again on every access, so reads made after a tap see what the activity has since
     * stored on the server; id 3 matches the user id saved in setUp.
     */
    private val user get() = server.find("users", 3)

    // a user who has just signed up: known to the server, not yet signed in
    @Before
    fun setUp() {
        server = startServer()
        setLanguage("english")
        prefs().save(string(R.string.key_user_id), 3)
    }

    /**
     * With no operation the activity opens on the address step; passing R.string.opr_password
     * resolves it to its string and opens the reset step instead, as the tests below assert.
     */
    private fun open(operation: Int? = null) = launch(LoginActivity::class.java, operation?.let { string(it) })

    @Test
    fun theSignUpAddressStep() {
        val a = open()
        assertEquals(R.id.addAndChangeAddressFragment, a.nav.currentDestination?.id)
        // The township and city fill in asynchronously, so the test polls for the default township
        // before reading the city.
        waitUntil { a.text(R.id.tvChooseTownship) == "Kamayut" }
        assertEquals("Yangon", a.text(R.id.tvChooseCity))
        a.tap(R.id.tvChooseTownship)
        // Tapping the township opens the list screen, which must have been told it was reached
        // from registration.
        assertEquals("registration", a.screen.arguments?.getString("callFrom"))
        a.pick(R.id.rvTownShipListParent, "Sanchaung")
        waitUntil { a.text(R.id.tvChooseTownship) == "Sanchaung" }
        // Choosing a new city replaces the township, so after Mandalay the test waits for that
        // city's township rather than keeping Sanchaung.
        a.tap(R.id.tvChooseCity)
        a.pick(R.id.rvCityListParent, "Mandalay")
        waitUntil { a.text(R.id.tvChooseTownship) == "Chanayethazan" }
        assertEquals("Mandalay", a.text(R.id.tvChooseCity))

        // Confirming with an empty address does not submit; it sets the error on the address field
        // instead.
        a.tap(R.id.btn_ok)
        assertEquals(string(R.string.emptyAddress_eng), a.findViewById<EditText>(R.id.et_address).error)
        a.type(R.id.et_address, "No. 9, 80th Street")
        a.tap(R.id.btn_ok)
        // the completion dialog shows until it is closed, then the home screen opens
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.dialogClose) != null }
        // The server now holds the typed address and the ids for Mandalay and Chanayethazan, and
        // the login flag is saved here but not after a Facebook sign-in, as the next test checks.
        assertEquals("No. 9, 80th Street", user.get("address").asString)
        assertEquals(2, user.get("cityId").asInt)
        assertEquals(21, user.get("townId").asInt)
        assertTrue(prefs().getValueBoolean(string(R.string.key_is_login), false))
        assertEquals(string(R.string.successAddress_eng), toast())
        val dialog = ShadowDialog.getLatestDialog()
        // The activity stays open while the dialog shows; closing the dialog finishes it and
        // starts MainActivity.
        assertTrue(dialog.isShowing && !a.isFinishing)
        dialog.findViewById<android.view.View>(R.id.dialogClose).performClick()
        assertTrue(a.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun afterAFacebookSignInThePhoneNumberIsNext() {
        val a = open()
        // The flag is set on the activity's view model before confirming, so the same submit
        // stores the address but moves on to the phone step without marking the user signed in.
        ViewModelProvider(a).get(ChangeAddressViewModel::class.java).isFbLogin = true
        waitUntil { a.text(R.id.tvChooseTownship) == "Kamayut" }
        a.type(R.id.et_address, "No. 9, 80th Street")
        a.tap(R.id.btn_ok)
        waitUntil { a.nav.currentDestination?.id == R.id.addPhoneNumberFragment }
        assertEquals("No. 9, 80th Street", user.get("address").asString)
        assertFalse(prefs().getValueBoolean(string(R.string.key_is_login), false))
    }

    @Test
    fun okWithoutACitySaysSo() {
        // Points the client at an address where the city list can't load, so a snackbar appears
        // and no city gets chosen; OK must then refuse with a toast rather than submit.
        ApiClient.baseUrl = "http://127.0.0.1:1/api/"
        val a = open()
        waitUntil { a.snackbar() != null }
        a.tap(R.id.btn_ok)
        assertEquals("Please select City", toast())
    }

    @Test
    fun resetThePasswordOfTheSavedPhone() {
        // The reset step takes the phone from preferences; this one belongs to user 3 on the stub
        // server, whose password is read back afterwards.
        prefs().save(string(R.string.key_emailOrPhoneNo), "09420000003")
        val a = open(R.string.opr_password)
        assertEquals(R.id.resetPasswordFragment, a.nav.currentDestination?.id)
        a.type(R.id.newPasswordEditText, "abc123")
        // The button stays disabled until both fields hold the same text: abc123 against abc124
        // keeps it off, a matching abc123 turns it on.
        assertFalse(a.enabled(R.id.changePasswordButton))
        a.type(R.id.confirmPasswordEditText, "abc124")
        assertFalse(a.enabled(R.id.changePasswordButton))
        a.type(R.id.confirmPasswordEditText, "abc123")
        assertTrue(a.enabled(R.id.changePasswordButton))
        a.tap(R.id.changePasswordButton)
        waitUntil { a.isFinishing }
        assertEquals("abc123", user.get("password").asString)
        assertEquals("abc123", prefs().getValueString(string(R.string.key_password)))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
    }

    @Test
    fun resetForAnUnknownPhoneGetsTheServersMessage() {
        // A phone no account has, so the server's own message must reach a snackbar and the
        // activity stays open.
        prefs().save(string(R.string.key_emailOrPhoneNo), "09499999999")
        val a = open(R.string.opr_password)
        a.type(R.id.newPasswordEditText, "abc123")
        a.type(R.id.confirmPasswordEditText, "abc123")
        a.tap(R.id.changePasswordButton)
        waitUntil { a.snackbar() == "No account has the phone number or e-mail \"09499999999\"." }
        assertFalse(a.isFinishing)
    }

    @Test
    fun backClosesTheSignUpAndResetScreens() {
        // Runs once for the sign-up step (null) and once for the reset step, calling settle before
        // back is tapped.
        listOf(null, R.string.opr_password).forEach {
            val a = open(it)
            settle()
            a.tap(R.id.imgArrowBack)
            assertTrue(a.isFinishing)
        }
    }
}

/*
 * Tests the account screens hosted by ProfileActivity against a stub server: which screen each
 * account_operation extra opens, the password change with its live rules, the address change
 * through city and township pickers, member points with their history, and the phone-number
 * change. Each test opens the activity with open, acts through the type, tap and pick helpers that
 * let the main looper run, and then checks the screen, toast or snackbar text, saved preferences
 * and the user record on the server. The user is server user 1, signed in before each test, whose
 * stored password the tests start from as "aung1234".
 */
package com.jalroza.borazibuyer.ui.profile

import com.jalroza.borazibuyer.toast
import com.jalroza.borazibuyer.snackbar
import com.jalroza.borazibuyer.text
import android.app.Activity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.MemberPointViewModel
import com.jalroza.borazibuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.signIn
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private lateinit var server: StubServer
    /**
     * Looked up on every access, so assertions see the user record as the app has changed it.
     */
    private val user get() = server.find("users", 1)

    @Before
    fun setUp() {
        server = startServer()
        signIn(1)
        setLanguage("english")
    }

    /**
     * The operation is a string resource id passed on as its text; null starts the activity with
     * no extra.
     */
    private fun open(operation: Int? = null) = launch(ProfileActivity::class.java, operation?.let { string(it) })

    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    private fun Activity.agree(checked: Boolean) {
        findViewById<CheckBox>(R.id.agreeCheckBox).isChecked = checked
    }

    private fun Activity.fillPassword(old: String, new: String, confirm: String = new) {
        type(R.id.oldPasswordEditText, old)
        type(R.id.newPasswordEditText, new)
        type(R.id.confirmPasswordEditText, confirm)
        agree(true)
    }

    /**
     * Saved before the activity opens, so the address screen starts from this city, township and
     * address.
     */
    private fun saveAddress() = prefs().apply {
        save(string(R.string.key_city_name), "Yangon")
        save(string(R.string.key_town_name), "Kamayut")
        save(string(R.string.key_user_address), "No. 12, Pyay Road")
    }

    // the saved city and township found in the server's lists
    private fun Activity.addressLoaded(town: String) = waitUntil {
        // Succeeds once the saved township has been matched and set as the selected town in the
        // shared view model.
        ViewModelProvider(this as ProfileActivity).get(MiscellaneousViewModel::class.java).getUserSelectedTown().name == town
    }

    @Test
    fun eachOperationOpensItsScreen() {
        // Each operation string opens its own start destination; with no extra the phone-number
        // screen opens.
        mapOf(
            R.string.opr_rule to R.id.ruleFragment, R.string.opr_address to R.id.changeAddressFragment,
            R.string.opr_password to R.id.changePasswordFragment,
            R.string.member_point_operation to R.id.fragmentMemberPointHome,
            R.string.get_reward_point_operation to R.id.fragmentGetReward,
            R.string.opr_phone_number to R.id.changePhoneNumberFragment
        ).forEach { (operation, screen) -> assertEquals(screen, open(operation).nav.currentDestination?.id) }
        assertEquals(R.id.changePhoneNumberFragment, open().nav.currentDestination?.id)
    }

    @Test
    fun changeThePasswordOnTheServer() {
        val a = open(R.string.opr_password)
        a.fillPassword("aung1234", "new5678x")
        a.tap(R.id.changePasswordButton)
        waitUntil { a.isFinishing }
        // A successful change updates the server, shows a toast, finishes with RESULT_OK carrying
        // the new password and saves it to preferences.
        assertEquals("new5678x", user.get("password").asString)
        assertEquals("Password has successfully changed.", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals("new5678x", shadowOf(a).resultIntent.getStringExtra(string(R.string.key_password)))
        assertEquals("new5678x", prefs().getValueString(string(R.string.key_password)))
    }

    @Test
    fun thePasswordRulesAndTheButton() {
        val a = open(R.string.opr_password)
        val rules = listOf(R.id.passwordConstrain1TextView, R.id.passwordConstrain2TextView, R.id.passwordConstrain3TextView)
        // A rule counts as met when its text is drawn in the rule_met colour.
        fun met() = rules.map { a.findViewById<TextView>(it).currentTextColor == ContextCompat.getColor(a, R.color.rule_met) }
        // "abc" meets only the third rule, "123456" only the first two, and an empty field meets
        // none and also sets the empty-password error.
        a.type(R.id.newPasswordEditText, "abc")
        assertEquals(listOf(false, false, true), met())
        a.type(R.id.newPasswordEditText, "123456")
        assertEquals(listOf(true, true, false), met())
        a.type(R.id.newPasswordEditText, "")
        assertEquals(listOf(false, false, false), met())
        assertEquals(string(R.string.emptyPassword_eng), a.error(R.id.newPasswordTIL))

        a.fillPassword("aung1234", "abc12")
        // Confirmation matches and the agreement is ticked, yet "abc12" still leaves the button
        // disabled.
        assertFalse(a.enabled(R.id.changePasswordButton))
        a.type(R.id.newPasswordEditText, "abc123")
        // Changing the new password after the confirmation makes them differ, which sets the
        // confirmation error and disables the button.
        assertEquals(string(R.string.confirmPasswordCheck_eng), a.error(R.id.confirmPasswordTIL))
        assertFalse(a.enabled(R.id.changePasswordButton))
        a.type(R.id.confirmPasswordEditText, "abc123")
        assertTrue(a.enabled(R.id.changePasswordButton))
        a.type(R.id.oldPasswordEditText, "aung1235")
        // A different old password and an empty one set distinct errors; restoring "aung1234"
        // enables the button and unticking the agreement disables it again.
        assertEquals(string(R.string.oldPasswordCheck_eng), a.error(R.id.oldPasswordTIL))
        assertFalse(a.enabled(R.id.changePasswordButton))
        a.type(R.id.oldPasswordEditText, "")
        assertEquals(string(R.string.emptyOldPassword_eng), a.error(R.id.oldPasswordTIL))
        a.type(R.id.oldPasswordEditText, "aung1234")
        assertTrue(a.enabled(R.id.changePasswordButton))
        a.agree(false)
        assertFalse(a.enabled(R.id.changePasswordButton))
    }

    @Test
    fun theSamePasswordSaysSo() {
        val a = open(R.string.opr_password)
        a.fillPassword("aung1234", "aung1234")
        a.tap(R.id.changePasswordButton)
        // A new password equal to the old one is refused with a toast and the screen stays open.
        assertEquals(string(R.string.samePassword_eng), toast())
        assertFalse(a.isFinishing)
    }

    @Test
    fun aWrongOldPasswordGetsTheServersMessage() {
        val a = open(R.string.opr_password)
        a.fillPassword("aung", "abc123")
        a.tap(R.id.changePasswordButton)
        // The server's rejection appears in a snackbar and the stored password is unchanged.
        waitUntil { a.snackbar() == "The old password is not correct." }
        assertEquals("aung1234", user.get("password").asString)
        assertFalse(a.isFinishing)
    }

    @Test
    fun theTermsLinkOpensTheRulesAndBackReturns() {
        val a = open(R.string.opr_password)
        a.tap(R.id.tvTermPrivacy)
        // The terms link opens the rules inside the same activity, and their back arrow returns to
        // the password screen instead of finishing.
        assertEquals(R.id.ruleFragment, a.nav.currentDestination?.id)
        a.tap(R.id.imgArrowBack)
        assertEquals(R.id.changePasswordFragment, a.nav.currentDestination?.id)
        assertFalse(a.isFinishing)
    }

    @Test
    fun theRulesListThePolicies() {
        val a = open(R.string.opr_rule)
        // settle inside the wait lets layout run between checks until the four policy rows exist.
        waitUntil { settle(20); a.findViewById<RecyclerView>(R.id.rvRules).childCount == 4 }
        val first = a.findViewById<RecyclerView>(R.id.rvRules).getChildAt(0)
        assertEquals("Orders", first.findViewById<TextView>(R.id.tvRuleNum).text)
        assertEquals(server.list("policies")[0].asJsonObject.get("description").asString,
            first.findViewById<TextView>(R.id.tvRuleDesc).text)
        a.tap(R.id.imgArrowBack)
        // Opened directly on the rules, the back arrow finishes the activity.
        assertTrue(a.isFinishing)
    }

    @Test
    fun changeTheAddressWithThePickers() {
        saveAddress()
        val a = open(R.string.opr_address)
        a.addressLoaded("Kamayut")
        assertEquals("Kamayut", a.text(R.id.tvChooseTownship))
        assertEquals("Yangon", a.text(R.id.tvChooseCity))
        assertEquals("No. 12, Pyay Road", a.text(R.id.et_address))
        a.tap(R.id.btn_ok)
        // OK with the saved values unchanged is refused with a toast.
        assertEquals("Please edit Address (or) City (or) Township", toast())

        a.tap(R.id.tvChooseTownship)
        // The township picker is told, through its callFrom argument, that it was opened from the
        // account screen.
        assertEquals("myAccount", a.screen.arguments?.getString("callFrom"))
        a.pick(R.id.rvTownShipListParent, "Sanchaung")
        waitUntil { a.text(R.id.tvChooseTownship) == "Sanchaung" }
        a.tap(R.id.tvChooseCity)
        assertEquals(R.id.chooseCityFragment, a.nav.currentDestination?.id)
        a.pick(R.id.rvCityListParent, "Mandalay")
        // Picking Mandalay as the city changes the township shown to Chanayethazan without a
        // township being picked.
        waitUntil { a.text(R.id.tvChooseTownship) == "Chanayethazan" }
        assertEquals("Mandalay", a.text(R.id.tvChooseCity))

        a.type(R.id.et_address, "No. 7, 35th Street")
        a.tap(R.id.btn_ok)
        waitUntil { user.get("address").asString == "No. 7, 35th Street" }
        // Saved on the server as city 2 and township 21, then mirrored into preferences under the
        // address, city and township keys.
        assertEquals(2, user.get("cityId").asInt)
        assertEquals(21, user.get("townId").asInt)
        waitUntil { toast() == "Successfully changed new address." }
        assertEquals(listOf("No. 7, 35th Street", "Mandalay", "Chanayethazan"),
            listOf(R.string.key_user_address, R.string.key_city_name, R.string.key_town_name).map { prefs().getValueString(string(it)) })
    }

    @Test
    fun okWithoutACityOrWithAnEmptyAddressSaysSo() {
        var a = open(R.string.opr_address)
        settle()
        // With no saved address there is no city, so OK asks for one.
        a.tap(R.id.btn_ok)
        assertEquals("Please choose City", toast())

        saveAddress()
        a = open(R.string.opr_address)
        a.addressLoaded("Kamayut")
        a.type(R.id.et_address, "  ")
        a.tap(R.id.btn_ok)
        // An address of only spaces sets the field error and leaves the server's address
        // unchanged.
        assertEquals(string(R.string.emptyAddress_eng), a.findViewById<EditText>(R.id.et_address).error)
        assertEquals("No. 12, Pyay Road", user.get("address").asString)
    }

    @Test
    fun memberPointsAndTheirHistory() {
        val a = open(R.string.member_point_operation)
        // The member point total loads asynchronously before the history tab is opened.
        waitUntil { a.text(R.id.tvMemberPoint) == "1200" }
        a.tap(R.id.mbMPHistory)
        // The history tabs run in a NavHostFragment nested inside the member point screen.
        val tabs = (a.screen.childFragmentManager.findFragmentById(R.id.nav_host_mp_fragment) as NavHostFragment).navController
        assertEquals(R.id.fragmentMemberPointHistory, tabs.currentDestination?.id)
        waitUntil { settle(20); a.findViewById<RecyclerView>(R.id.rvPointHistory).childCount == 3 }
        val newest = a.findViewById<RecyclerView>(R.id.rvPointHistory).getChildAt(0)
        // The first row is the newest entry, a redemption shown as "-300".
        assertEquals("Reward redeemed", newest.findViewById<TextView>(R.id.tvHistoryRemark).text)
        assertEquals("-300", newest.findViewById<TextView>(R.id.tvHistoryPoint).text)
        a.tap(R.id.mbMemberPoints)
        assertEquals(R.id.fragmentMemberPoint, tabs.currentDestination?.id)
        // opened again with the shared history flag set: the history tab and its list
        ViewModelProvider(a).get(MemberPointViewModel::class.java).isHistory = true
        // Navigating to the member point home again builds a new nested host, which starts on the
        // history tab because the flag is set.
        a.nav.navigate(R.id.fragmentMemberPointHome)
        settle()
        val reopened = (a.screen.childFragmentManager.findFragmentById(R.id.nav_host_mp_fragment) as NavHostFragment).navController
        assertEquals(R.id.fragmentMemberPointHistory, reopened.currentDestination?.id)
        // The back arrow finishes the activity.
        a.tap(R.id.ivBackMemberPoint)
        assertTrue(a.isFinishing)
    }

    @Test
    fun changeThePhoneNumberThenTheCodeScreen() {
        val a = open()
        a.type(R.id.emailOrPhoneNoEditText, "09450000009")
        a.tap(R.id.forgetPasswordButton)
        waitUntil { a.nav.currentDestination?.id == R.id.otpFragment }
        // The server's phone is changed before the code screen opens, and that screen receives the
        // phone-number operation and shows the new number.
        assertEquals("09450000009", user.get("phone").asString)
        assertEquals(string(R.string.opr_phone_number), a.screen.arguments?.getString(string(R.string.account_operation)))
        assertEquals("09450000009", a.text(R.id.tvOtpPhone))
    }

    @Test
    fun thePhoneAndEmailChecks() {
        val a = open()
        // Each input maps to its expected field error, with null meaning no error; the button is
        // enabled exactly when there is no error.
        mapOf(
            "094500000" to null, "09450000000" to null, "me@example.com" to R.string.errPhoneNumber_eng,
            "0945000" to R.string.errPhoneNumber_eng, "094500000000" to R.string.errPhoneNumber_eng,
            "0845000000" to R.string.errPhoneNumber_eng, "me@example" to R.string.email_check
        ).forEach { (input, error) ->
            a.type(R.id.emailOrPhoneNoEditText, input)
            // The input is the assertion message, so a failure names the case that broke.
            assertEquals(input, error?.let { string(it) }, a.error(R.id.emailOrPhoneNoTIL))
            assertEquals(input, error == null, a.enabled(R.id.forgetPasswordButton))
        }
    }

    @Test
    fun aPhoneNumberOfAnotherAccountGetsTheServersMessage() {
        val a = open()
        a.type(R.id.emailOrPhoneNoEditText, "09420000002")
        a.tap(R.id.forgetPasswordButton)
        // The server's refusal shows in a snackbar and the phone-number screen stays current.
        waitUntil { a.snackbar() == "\"09420000002\" belongs to another account." }
        assertEquals(R.id.changePhoneNumberFragment, a.nav.currentDestination?.id)
    }

    @Test
    fun backClosesTheAccountScreens() {
        // On the password screen, the address screen and the default phone screen, the back arrow
        // finishes with RESULT_CANCELED.
        listOf(R.string.opr_password, R.string.opr_address, null).forEach {
            val a = open(it)
            a.tap(R.id.imgArrowBack)
            assertTrue(a.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).resultCode)
        }
    }
}

/*
 * Drives the cart's delivery address screens in CartActivity against the server from startServer,
 * with English text and user 1 signed in. openAddress opens the cart, waits for its net amount,
 * then goes to the address screen and waits for the city list in the activity's CartViewModel.
 * pick types a filter into a city or township picker, taps the single row left and confirms the
 * dialog, which brings the address screen back. The tests check what the screens show after each
 * step and what the server has stored for the user after OK.
 */
package com.jalroza.borazibuyer.ui.cart

import com.jalroza.borazibuyer.toast
import com.jalroza.borazibuyer.text
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.signIn
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

/**
 * startServer seeds a new server per test, so an address saved in one test does not carry into the
 * next.
 */
@RunWith(RobolectricTestRunner::class)
class AddressTest {

    private lateinit var server: StubServer
    /**
     * Label of the township row that stands for the whole city; it is compared verbatim in the
     * picker dialog, the township field and the view model, with the part in parentheses kept as
     * escapes.
     */
    private val allTownship = "All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)"

    @Before
    fun setUp() {
        // English is saved before any screen opens so the toasts and labels compared below are the
        // English ones, and user 1 is the user whose saved city and township openAddress checks.
        server = startServer()
        setLanguage("english")
        signIn(1)
    }

    /**
     * ViewModelProvider with the activity as owner returns the activity's existing CartViewModel,
     * so this reads the same city list the address screen fills.
     */
    private fun CartActivity.cities() = ViewModelProvider(this)[CartViewModel::class.java].cityList

    /** The cart's address screen, with the saved city and township loaded. */
    private fun openAddress(): CartActivity {
        val a = launchCart("callFor" to "cart")
        // The net amount is written once the cart has loaded, and it is used as the sign that the
        // cart is ready for taps.
        waitUntil { a.text(R.id.etNetAmount).isNotEmpty() }
        a.tap(R.id.icEditAddressSC)
        a.waitFor(R.id.deliveryAddressFragment)
        // The labels are read only after the city list is in, since the screen fills them from
        // loaded data.
        waitUntil { a.cities().isNotEmpty() }
        assertEquals("Kamayut", a.text(R.id.tvChooseTownship))
        return a
    }

    /** In the open picker: types [search], taps the only row left and confirms the dialog saying [says]. */
    private fun pick(a: CartActivity, input: Int, list: Int, search: String, says: String) {
        a.type(input, search)
        // The filter must narrow the list to exactly one row, so [search] has to match a single
        // name and row 0 is then the wanted entry.
        assertEquals(1, a.count(list))
        a.row(list, 0).performClick()
        // Tapping the row opens an AlertDialog whose tvCityName names the choice, such as "City as
        // : Mandalay"; tapping tvChooseAddress accepts it and navigation returns to the address
        // screen.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(says, dialog.findViewById<TextView>(R.id.tvCityName)!!.text.toString())
        dialog.findViewById<TextView>(R.id.tvChooseAddress)!!.performClick()
        a.waitFor(R.id.deliveryAddressFragment)
    }

    @Test
    fun pickersChooseCityAndTownshipAndOkSavesTheAddress() {
        val a = openAddress()
        assertEquals("Yangon", a.text(R.id.tvChooseCity))
        assertEquals("No. 12, Pyay Road", a.text(R.id.et_address))

        a.tap(R.id.tvChooseCity)
        a.waitFor(R.id.chooseCityFragment)
        // Three seeded cities, and "man" leaves only Mandalay.
        assertEquals(3, a.count(R.id.rvCityListParent))
        pick(a, R.id.etCityInput, R.id.rvCityListParent, "man", "City as : Mandalay")
        // Changing the city moves the township to one of the new city's, here Chanayethazan,
        // without the user picking it.
        waitUntil { a.text(R.id.tvChooseCity) == "Mandalay" && a.text(R.id.tvChooseTownship) == "Chanayethazan" }

        a.tap(R.id.tvChooseTownship)
        a.waitFor(R.id.chooseTownshipFragment)
        // Mandalay has two township rows, and the all-township row is one of them.
        assertEquals(2, a.count(R.id.rvTownShipListParent))
        pick(a, R.id.etTownshipInput, R.id.rvTownShipListParent, "all", "Township as : $allTownship")
        waitUntil { a.text(R.id.tvChooseTownship) == allTownship }

        a.type(R.id.et_address, "No. 7, 80th Street")
        a.type(R.id.et_note, "Ring twice")
        a.tap(R.id.btn_ok)
        a.waitFor(R.id.cartFragment)
        // With the all-township choice the cart line shows the typed address and the city only,
        // with no township part.
        waitUntil { a.text(R.id.tvDeliveryAddressSC) == "No. 7, 80th Street , Mandalay" }
        // Fee and duration follow the chosen township: 3,000 Ks and 2 to 4 days.
        assertEquals("3,000 Ks", a.text(R.id.et_delivery_fee))
        assertEquals("2 days - 4 days", a.text(R.id.et_delivery_duration))
        assertEquals("Ring twice", a.text(R.id.etRemarkSC))
        // OK also stores the choice on the server: city 2 and township 22 for user 1.
        val user = server.find("users", 1)
        assertEquals(listOf(2, 22), listOf(user.get("cityId").asInt, user.get("townId").asInt))

        // OK again keeps the saved township, with its fee
        a.tap(R.id.icEditAddressSC)
        a.waitFor(R.id.deliveryAddressFragment)
        // once the city's townships have loaded, the saved one is selected
        waitUntil { ViewModelProvider(a)[CartViewModel::class.java].userSelectedTown.name == allTownship }
        assertEquals(allTownship, a.text(R.id.tvChooseTownship))
        a.tap(R.id.btn_ok)
        a.waitFor(R.id.cartFragment)
        waitUntil { a.text(R.id.et_delivery_fee) == "3,000 Ks" }
        // townId is still 22 after the second OK, so the unchanged all-township choice is sent
        // again rather than replaced by the city's default.
        assertEquals(22, server.find("users", 1).get("townId").asInt)
    }

    @Test
    fun aCityWithoutTownshipsSaysSoAndTakesTheCitysFee() {
        val a = openAddress()
        a.tap(R.id.tvChooseCity)
        a.waitFor(R.id.chooseCityFragment)
        // Naypyitaw has no townships, so after the pick the township field reads "No Township".
        pick(a, R.id.etCityInput, R.id.rvCityListParent, "nay", "City as : Naypyitaw")
        waitUntil { a.text(R.id.tvChooseTownship) == "No Township" }
        a.tap(R.id.tvChooseTownship)
        // With no townships the township field does not navigate: the destination is still the
        // address screen.
        assertEquals(R.id.deliveryAddressFragment, a.nav.currentDestination!!.id)
        a.tap(R.id.btn_ok)
        a.waitFor(R.id.cartFragment)
        // Without a township the fee is the city's own, 4,000 Ks, and the cart line ends with the
        // city.
        waitUntil { a.text(R.id.et_delivery_fee) == "4,000 Ks" }
        assertEquals("No. 12, Pyay Road , Naypyitaw", a.text(R.id.tvDeliveryAddressSC))
    }

    @Test
    fun okWithoutACityAsksForOne() {
        // The reward cart for product 5 reaches the same address screen; the test expects no city
        // to be chosen here, so OK is refused with a toast.
        val a = launchCart("callFor" to "rewardCart", "productID" to 5)
        waitUntil { a.text(R.id.etNetAmount).isNotEmpty() }
        a.tap(R.id.icEditAddressSC)
        a.waitFor(R.id.deliveryAddressFragment)
        waitUntil { a.cities().isNotEmpty() }
        a.tap(R.id.btn_ok)
        assertEquals("Please select City", toast())
    }

    @Test
    fun theDateEditOpensTheDateScreen() {
        val a = launchCart("callFor" to "cart")
        waitUntil { a.text(R.id.etNetAmount).isNotEmpty() }
        // The delivery date edit icon navigates to the date screen; only the destination is
        // checked.
        a.tap(R.id.icEditDeliveryDate)
        a.waitFor(R.id.deliveryDateFragment)
    }
}

/*
 * Checks the shopping cart screen of CartActivity opened with callFor "cart": the lines, totals,
 * delivery details and payment tiles it shows, how the plus, minus and delete controls change the
 * net amount, and what Back and Buy send to the server. Each test starts a fresh server with an
 * empty orders list and English text. openCart signs in the given user and waits for the net
 * amount. cartQty reads a product's quantity straight from that user's cart on the server.
 */
package com.jalroza.borazibuyer.ui.cart

import com.jalroza.borazibuyer.toast
import com.jalroza.borazibuyer.text
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonArray
import com.jalroza.borazibuyer.MainActivity
import com.jalroza.borazibuyer.R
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // from no orders (the seeded ones are the order list's), so that the cart's order is the only one
        server = startServer().apply { state.add("orders", JsonArray()) }
        setLanguage("english")
    }

    private fun openCart(user: Int): CartActivity {
        signIn(user)
        // The net amount is filled once the cart has loaded, so after this wait the screen is
        // ready for taps.
        return launchCart("callFor" to "cart").also { a -> waitUntil { a.text(R.id.etNetAmount).isNotEmpty() } }
    }

    /**
     * The cart is found by its userId field, and a product missing from items counts as 0, so a
     * removed line reads the same as an emptied one.
     */
    private fun cartQty(user: Int, product: Int) = server.find("carts", user, "userId").getAsJsonArray("items")
        .map { it.asJsonObject }.firstOrNull { it.get("productId").asInt == product }?.get("qty")?.asInt ?: 0

    @Test
    fun opensTheCartWithItsLinesDeliveryAndTiles() {
        val a = openCart(1)
        assertEquals(2, a.count(R.id.rvSelectedProductListSC))
        assertEquals("Floral Summer Dress", a.rowText(R.id.rvSelectedProductListSC, 0, R.id.tvCartItemName))
        assertEquals("20,000 Ks", a.rowText(R.id.rvSelectedProductListSC, 0, R.id.tvCartItemPrice))
        assertEquals("25,000 Ks", a.rowText(R.id.rvSelectedProductListSC, 0, R.id.tvCartItemOriginalPrice))
        assertEquals("2", a.rowText(R.id.rvSelectedProductListSC, 0, R.id.tvCartItemQty))
        assertEquals("45,000 Ks", a.rowText(R.id.rvSelectedProductListSC, 1, R.id.tvCartItemPrice))
        // The address shows the street, then the township and city of user 1's saved address.
        assertEquals("No. 12, Pyay Road , Kamayut\u104aYangon", a.text(R.id.tvDeliveryAddressSC))
        assertEquals("09420000001", a.text(R.id.tvPhoneNumSC))
        assertTrue(a.text(R.id.tv_delivery_date).startsWith("Delivery "))
        // Duration and fee are those of the saved township.
        assertEquals("1 days - 2 days", a.text(R.id.et_delivery_duration))
        assertEquals("2,000 Ks", a.text(R.id.et_delivery_fee))
        // 2 x 20,000 (promote price) + 3 x 45,000 + 2,000 fee
        assertEquals("177,000 Ks", a.text(R.id.etNetAmount))
        assertEquals(3, a.count(R.id.rvPaymentType))
        assertEquals(View.GONE, a.findViewById<View>(R.id.etRemarkSC).visibility)
    }

    @Test
    fun anEmptyCartSaysSo() {
        // User 3's cart has no items in the seeded data, so the empty message replaces the whole
        // cart layout.
        val a = openCart(3)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tvNoProductInCart).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.layoutShoppingCart).visibility)
    }

    @Test
    fun plusMinusAndDeleteChangeTheQuantityAndTotal() {
        val a = openCart(1)
        a.row(R.id.rvSelectedProductListSC, 0).findViewById<View>(R.id.btnCartItemIncrease).performClick()
        // Row 0 goes from 2 to 3 at 20,000 each, so 177,000 becomes 197,000.
        assertEquals("3", a.rowText(R.id.rvSelectedProductListSC, 0, R.id.tvCartItemQty))
        assertEquals("197,000 Ks", a.text(R.id.etNetAmount))
        a.row(R.id.rvSelectedProductListSC, 1).findViewById<View>(R.id.btnCartItemDecrease).performClick()
        assertEquals("2", a.rowText(R.id.rvSelectedProductListSC, 1, R.id.tvCartItemQty))
        // Row 1 goes from 3 to 2 at 45,000 each: 197,000 less 45,000 gives 152,000.
        assertEquals("152,000 Ks", a.text(R.id.etNetAmount))
        a.row(R.id.rvSelectedProductListSC, 1).findViewById<View>(R.id.ivCartItemDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Remove this product from Shopping Cart!", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        confirm()
        // After the dialog is confirmed, delete sets the row's quantity to 0 but keeps the row in
        // the list; 152,000 less 2 x 45,000 gives 62,000.
        assertEquals("0", a.rowText(R.id.rvSelectedProductListSC, 1, R.id.tvCartItemQty))
        assertEquals("62,000 Ks", a.text(R.id.etNetAmount))
    }

    @Test
    fun backSendsTheQuantitiesClosesAndStartsMain() {
        var a = openCart(1)
        a.row(R.id.rvSelectedProductListSC, 0).findViewById<View>(R.id.btnCartItemIncrease).performClick()
        a.tap(R.id.iconBack)
        // Back finishes the activity after sending the quantities, so the server's cart holds 3
        // for product 1 and MainActivity is the next activity started.
        waitUntil { a.isFinishing }
        assertEquals(3, cartQty(1, 1))
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Opening the cart again loads it from the server, so the 3 shown here is the stored
        // quantity, not one kept on screen.
        a = openCart(1)
        assertEquals("3", a.rowText(R.id.rvSelectedProductListSC, 0, R.id.tvCartItemQty))
    }

    @Test
    fun cashOnDeliveryEnablesBuyWhichOrdersTheCart() {
        val a = openCart(1)
        val buy = a.findViewById<Button>(R.id.btnBuy)
        // Buy stays disabled until a payment way is chosen, and cash on delivery enables it.
        assertFalse(buy.isEnabled)
        a.tap(R.id.rd_cod)
        assertTrue(buy.isEnabled)
        a.tap(R.id.btnBuy)
        // the server adds the order before it empties the cart: both are waited for
        waitUntil { server.list("orders").size() == 1 && cartQty(1, 1) == 0 && server.find("orders", 1).get("posted").asBoolean }
        val order = server.find("orders", 1)
        // Cash on delivery is payment service 7 in the order, and netAmt is the 177,000 shown, fee
        // included.
        assertEquals(7, order.getAsJsonArray("payments")[0].asJsonObject.get("paymentServiceId").asInt)
        assertEquals(177000, order.get("netAmt").asInt)
    }

    @Test
    fun buyWithEveryLineDeletedHasNoProducts() {
        val a = openCart(1)
        for (i in 0..1) {
            a.row(R.id.rvSelectedProductListSC, i).findViewById<View>(R.id.ivCartItemDelete).performClick()
            confirm()
        }
        // After both deletions only the 2,000 fee is left in the total.
        assertEquals("2,000 Ks", a.text(R.id.etNetAmount))
        a.tap(R.id.rd_cod)
        a.tap(R.id.btnBuy)
        // With every quantity at 0, Buy is stopped on the device with a toast and no order reaches
        // the server.
        assertEquals("There is no products chosen!", toast())
        assertEquals(0, server.list("orders").size())
    }

    @Test
    fun theServersRefusalIsShown() {
        val a = openCart(1)
        // The user's city is cleared on the server after the cart has loaded, so the screen still
        // lets Buy run and the refusal comes back from the order call; its message is shown as a
        // toast.
        server.find("users", 1).addProperty("cityId", 0)
        a.tap(R.id.rd_cod)
        a.tap(R.id.btnBuy)
        waitUntil { toast() == "Please add a delivery address." }
    }
}

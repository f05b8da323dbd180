/*
 * Covers the payment screens reached from the cart's payment tiles: the tiles and their
 * destinations, the phone rule, the checks Pay makes in turn, the receipt taken from the camera or
 * the gallery, the bank list, and the order written to the server. openTile launches the cart,
 * waits until all three tiles are bound and taps one. attachReceipt taps the receipt image, picks
 * a dialog item and answers the activity it starts, as if the camera or the gallery had returned.
 * lastPayment reads the first payment of the newest order on the server. Each test begins with an
 * empty orders list, English text and user 1 signed in.
 */
package com.jalroza.borazibuyer.ui.cart

import com.jalroza.borazibuyer.toast
import com.jalroza.borazibuyer.text
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // from no orders (the seeded ones are the order list's), so that the cart's order is the only one
        server = startServer().apply { state.add("orders", JsonArray()) }
        setLanguage("english")
        signIn(1)
    }

    /** The cart, then the payment tile at [tile] (KBZPay id 2, Wave Pay id 3, Bank Transfer id 5). */
    private fun openTile(tile: Int, destination: Int): CartActivity {
        val a = launchCart("callFor" to "cart")
        // The tiles come from the server, so the row is tapped only once all three are bound.
        waitUntil { a.count(R.id.rvPaymentType) == 3 }
        a.row(R.id.rvPaymentType, tile).performClick()
        a.waitFor(destination)
        return a
    }

    /** Picks the receipt through the dialog's [item] (0 gallery, 1 camera) and hands [result] back. */
    private fun attachReceipt(a: CartActivity, receiptId: Int, item: Int, result: Intent) {
        a.tap(receiptId)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        // The chooser starts an activity for result, and its request intent is answered with
        // RESULT_OK and [result], which the screen takes as the picked image.
        val request = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result)
    }

    private fun lastPayment() = server.list("orders").last().asJsonObject.getAsJsonArray("payments")[0].asJsonObject

    @Test
    fun eachTileOpensItsScreenFromTheCart() {
        for ((tile, destination) in listOf(0 to R.id.KPayFragment, 1 to R.id.paymentFragment, 2 to R.id.bankPaymentFragment)) {
            val a = openTile(tile, destination)
            // Each tile's destination gets callFrom "cart" as an argument.
            assertEquals("cart", a.shown.requireArguments().getString("callFrom"))
        }
        val a = openTile(1, R.id.paymentFragment)
        assertEquals("Wave Pay", a.text(R.id.tv_payment_header))
        // The total is the cart's net amount, 177,000 Ks, carried over to the payment screen.
        assertEquals("177,000 Ks", a.text(R.id.tv_total))
    }

    @Test
    fun thePhoneMustStartWith09AndHave9To11Digits() {
        val a = openTile(1, R.id.paymentFragment)
        val layout = a.findViewById<TextInputLayout>(R.id.paymentPhoneTIL)
        // Nine digits from 09 pass, 08 fails, eleven digits pass, eight and twelve digits fail;
        // the phone is the failure message of each assert.
        for ((phone, valid) in listOf("091234567" to true, "0812345678" to false, "09123456789" to true,
                "09123456" to false, "091234567890" to false)) {
            a.type(R.id.et_payment_phone, phone)
            assertEquals(phone, valid, !layout.isErrorEnabled)
            // The error and the Pay button follow the same rule, so Pay cannot be tapped with a
            // wrong number.
            assertEquals(phone, valid, a.findViewById<View>(R.id.btn_pay).isEnabled)
        }
        // The last case was invalid, so the error text is still set when it is read here.
        assertEquals("Please enter a valid phone number (09, 9 to 11 digits).", layout.error.toString())
    }

    @Test
    fun payAsksForPhoneAndSlipThenMakesAndPostsTheOrder() {
        val a = openTile(1, R.id.paymentFragment)
        // Pay checks in turn that a phone is present, that it is valid and that a slip is
        // attached; tap moves the clock 2 s ahead so that no tap is ignored.
        a.tap(R.id.btn_pay)
        assertEquals("Please enter your phone number.", toast())
        a.type(R.id.et_payment_phone, "09-12345")
        a.tap(R.id.btn_pay)
        assertEquals("Please enter a valid phone number (09, 9 to 11 digits).", toast())
        a.type(R.id.et_payment_phone, "091234567")
        a.tap(R.id.btn_pay)
        assertEquals("Please attach the payment slip.", toast())

        // Camera permission is granted before the chooser, and item 1 is answered with a 4x4
        // bitmap in the "data" extra, the form a camera thumbnail result takes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        attachReceipt(a, R.id.iv_payment_receipt, 1, Intent().putExtra("data", photo))
        a.type(R.id.et_payment_remark, "after 5 pm")
        a.tap(R.id.btn_pay)
        // The order must appear on the server and be marked posted before it is read, so both are
        // waited for.
        waitUntil { server.list("orders").size() == 1 && server.find("orders", 1).get("posted").asBoolean }
        val payment = lastPayment()
        // Wave Pay, the second tile, is payment service 3, and the phone, the remark and a
        // non-empty image go with it.
        assertEquals(3, payment.get("paymentServiceId").asInt)
        assertEquals("091234567", payment.get("phoNo").asString)
        assertEquals("after 5 pm", payment.get("remark").asString)
        assertTrue(payment.get("approvalImage").asString.isNotEmpty())
    }

    @Test
    fun withoutNetworkPayOnlySaysSo() {
        val a = openTile(1, R.id.paymentFragment)
        a.type(R.id.et_payment_phone, "091234567")
        // Clearing the active network makes the screen's connection check fail; the toast is the
        // default text of showToast, and no order is sent.
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        a.tap(R.id.btn_pay)
        assertEquals("Please check your internet connection.", toast())
        assertEquals(0, server.list("orders").size())
    }

    @Test
    fun bankTransferShowsTheBanksAndPaysWithTheChosenOne() {
        val a = openTile(2, R.id.bankPaymentFragment)
        // The bank list loads after the screen opens, and the first bank fills the header until
        // another row is tapped.
        waitUntil { a.count(R.id.rvBankList) == 3 }
        assertEquals("Borazi Shop's KBZ Bank Account", a.text(R.id.tvBankTypeHolder))
        assertEquals("02730102700123401", a.text(R.id.tvBankAccountNumberHolder))
        // Row 1 switches the shown bank to AYA, and its id, 2, is what is later sent as bankId.
        a.row(R.id.rvBankList, 1).performClick()
        assertEquals("Borazi Shop's AYA Bank Account", a.text(R.id.tvBankTypeHolder))
        assertEquals("0200226012345", a.text(R.id.tvBankAccountNumberHolder))
        assertEquals("Borazi Shop", a.text(R.id.tvBankAccountName))
        a.tap(R.id.btn_pay)
        assertEquals("Please attach the payment slip.", toast())
        // Without a slip Pay stops on the device, so no order is written.
        assertFalse(server.list("orders").size() > 0)

        val slip = Uri.parse("content://slips/slip.jpg")
        // The gallery result is a content URI whose stream the shadow resolver supplies, with read
        // permission granted, so the screen reads the slip's bytes from it.
        shadowOf(a.contentResolver).registerInputStreamSupplier(slip) { "slip".byteInputStream() }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        attachReceipt(a, R.id.iv_payment_receipt, 0, Intent().setData(slip))
        a.tap(R.id.btn_pay)
        waitUntil { server.list("orders").size() == 1 && server.find("orders", 1).get("posted").asBoolean }
        assertEquals(5, lastPayment().get("paymentServiceId").asInt)
        assertEquals(2, lastPayment().get("bankId").asInt)
        // The expected image value follows from the bytes supplied for the URI above, not from a
        // decoded picture.
        assertEquals("c2xpcA==", lastPayment().get("approvalImage").asString)
    }

    @Test
    fun withNoBanksTheBankScreenShowsNone() {
        // Banks are emptied before the screen opens, so the bank load returns an empty list.
        server.state.add("banks", JsonArray())
        val a = openTile(2, R.id.bankPaymentFragment)
        // The root layout is shown even with no banks, and the list has no rows.
        waitUntil { a.findViewById<View>(R.id.rootLayout).visibility == View.VISIBLE }
        assertEquals(0, a.findViewById<RecyclerView>(R.id.rvBankList).adapter!!.itemCount)
    }

    @Test
    fun aRewardPaidByBankTransferSendsTheBankAndTakesThePoints() {
        // Reward cart for product 5 paid by bank transfer; no bank row is tapped, so the bank sent
        // is the first one.
        val a = launchCart("callFor" to "rewardCart", "productID" to 5)
        waitUntil { a.count(R.id.rvPaymentType) == 3 }
        a.row(R.id.rvPaymentType, 2).performClick()
        a.waitFor(R.id.bankPaymentFragment)
        waitUntil { a.count(R.id.rvBankList) == 3 }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        attachReceipt(a, R.id.iv_payment_receipt, 1, Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
        a.tap(R.id.btn_pay)
        // Points drop to 700 once the reward's points are taken, and bankId 1 is the first bank,
        // the one shown by default.
        waitUntil { server.find("users", 1).get("points").asInt == 700 }
        assertEquals(1, lastPayment().get("bankId").asInt)
    }
}

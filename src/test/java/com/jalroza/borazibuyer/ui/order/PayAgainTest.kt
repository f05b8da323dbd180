/*
 * Drives the pay-again flow of an order's detail screen against a stub server under Robolectric,
 * then checks both the UI and the payment records the server keeps. Every test starts from
 * payAgain, which opens order 3 and taps its pay-again button so the cash-on-delivery tick and the
 * service tiles appear. From there a test either ticks cash on delivery and pays in place, or
 * opens a service tile with openService, fills that screen, supplies a slip through
 * pickFromGallery or takeWithCamera, and ends with completeAndReturn. Server-side results are read
 * through payments(), the payment list of order 3.
 */
package com.jalroza.borazibuyer.ui.order

import com.jalroza.borazibuyer.text
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.signIn
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class PayAgainTest {
    /**
     * Set in setUp, so each test gets the server that setUp started for it.
     */
    private lateinit var server: StubServer
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test: a server from startServer, user 1 signed in and English chosen, which
     * the _eng string expectations below rely on.
     */
    @Before
    fun setUp() {
        server = startServer()
        signIn(1)
        setLanguage("english")
    }

    /**
     * Read from server state on every call, so it reflects what the app has sent so far; tests
     * take the last entry as the payment just recorded.
     */
    private fun payments() = server.find("orders", 3).getAsJsonArray("payments").map { it.asJsonObject }

    /** Order 3, whose payment failed, with its "pay again" tapped: the COD tick and the service tiles show. */
    private fun payAgain(): OrderDetailActivity {
        val a = openOrder(3)
        // row lays the screen out first, so the payment row is bound before its button is looked
        // up.
        val row = a.row(R.id.rvPaymentInfo, 0)
        assertTrue(row.shown(R.id.btnPayAgain))
        row.findViewById<View>(R.id.btnPayAgain).performClick()
        // The row is fetched again after the click instead of reusing row, so the check reads the
        // view as laid out after the tap.
        assertTrue(a.row(R.id.rvPaymentInfo, 0).shown(R.id.layoutPaymentAgain))
        return a
    }

    /**
     * The service tiles are a RecyclerView nested inside the first payment row.
     */
    private fun tiles(a: Activity) = a.row(R.id.rvPaymentInfo, 0).findViewById<RecyclerView>(R.id.rvPaymentTypePayAgain)

    /** Taps the tile of the payment service [serviceId] and waits for its screen. */
    private fun openService(a: OrderDetailActivity, serviceId: Int, destination: Int) {
        // A tile's position is the service's index in the server's paymentServices list with id 7
        // left out, the id the cash-on-delivery tick pays with; for ids 1, 2, 3, 5, 7, service 5
        // would sit at position 3.
        val ids = server.list("paymentServices").map { it.asJsonObject.get("id").asInt }.filter { it != 7 }
        // findViewByPosition returns null for rows that are not laid out, so the tall layout pass
        // comes before it and the !! holds.
        a.layOut()
        tiles(a).layoutManager!!.findViewByPosition(ids.indexOf(serviceId))!!.performClick()
        // Navigation to the service screen completes asynchronously, so the helper polls the
        // destination.
        waitUntil { a.destination() == destination }
    }

    /** A slip picked from the gallery, as the picker returns it. */
    private fun pickFromGallery(a: Activity, receipt: Int) {
        // Granted before the tap so the app goes on to its chooser; item 0 of that dialog must
        // start ACTION_PICK, as the assertion checks.
        shadowOf(context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        a.findViewById<View>(receipt).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val uri = Uri.parse("content://com.jalroza.borazibuyer.test/slip.png")
        // Any read of this uri returns the three bytes 7, 7, 7, which become the slip's content.
        shadowOf(a.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(byteArrayOf(7, 7, 7)) }
        // Delivered as the result of the captured pick intent, with the uri in the result data.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** A slip taken with the camera, as the camera app returns it. */
    private fun takeWithCamera(a: Activity, receipt: Int) {
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        a.findViewById<View>(receipt).performClick()
        // Item 1 of the same chooser must start ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val capture = shadowOf(a).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // A 4x4 bitmap under the "data" extra is the shape of a camera thumbnail result.
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", photo))
    }

    /** Taps OK on the completion dialog and waits for the reloaded detail. */
    private fun completeAndReturn(a: OrderDetailActivity) {
        // The completion dialog shows only after the server answers, so the latest dialog is
        // polled until its OK view exists.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<View>(R.id.tvOkDialogPaymentComplete) != null }
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.tvOkDialogPaymentComplete).performClick()
        waitUntil { a.destination() == R.id.orderDetailFragment && a.shown(R.id.parentLayout) }
        // Order 3 starts with one payment row, so two rows means the reloaded detail shows the new
        // payment.
        waitUntil { a.findViewById<RecyclerView>(R.id.rvPaymentInfo).adapter?.itemCount == 2 }
    }

    @Test
    fun payAgainWithCashOnDeliveryTickedPaysOnTheServerAndReloads() {
        val a = payAgain()
        // With the tick set, the same pay-again button submits at once instead of leading to a
        // service screen.
        a.row(R.id.rvPaymentInfo, 0).findViewById<CheckBox>(R.id.rd_cod).isChecked = true
        a.row(R.id.rvPaymentInfo, 0).findViewById<View>(R.id.btnPayAgain).performClick()
        waitUntil { a.findViewById<RecyclerView>(R.id.rvPaymentInfo).adapter?.itemCount == 2 }
        // The payment is recorded under service 7, the id left out of the tiles.
        assertEquals(7, payments().last().get("paymentServiceId").asInt)
        assertEquals(1, payments().last().get("paymentStatusId").asInt)
        assertTrue(a.shown(R.id.notiCheck))
        assertFalse(a.shown(R.id.notiFail))
    }

    @Test
    fun eachServiceTileOpensItsScreen() {
        val a = payAgain()
        // One tile fewer than there are services, matching the id 7 left out in openService.
        assertEquals(server.list("paymentServices").size() - 1, tiles(a).adapter!!.itemCount)
        for ((serviceId, destination) in listOf(2 to R.id.payAgainWithKpay, 5 to R.id.payAgainWithBankFragment, 3 to R.id.payAgainFragment)) {
            openService(a, serviceId, destination)
            a.onBackPressed()
            waitUntil { a.destination() == R.id.orderDetailFragment && a.shown(R.id.parentLayout) }
            // Pay again is tapped once more so the tiles are there for the next service in the
            // list.
            a.row(R.id.rvPaymentInfo, 0).findViewById<View>(R.id.btnPayAgain).performClick()
        }
    }

    @Test
    fun walletPayAgainWithPhoneAndSlipRecordsThePayment() {
        val a = payAgain()
        openService(a, 3, R.id.payAgainFragment)
        // The total is shown with a comma thousands separator and a "Ks" suffix.
        assertEquals("49,700 Ks", a.text(R.id.tv_total))
        a.findViewById<EditText>(R.id.et_payment_phone).setText("09420000001")
        a.findViewById<EditText>(R.id.et_payment_remark).setText("paid again")
        pickFromGallery(a, R.id.iv_payment_receipt)
        a.findViewById<View>(R.id.btn_pay).performClick()
        completeAndReturn(a)
        val paid = payments().last()
        assertEquals(3, paid.get("paymentServiceId").asInt)
        assertEquals("09420000001", paid.get("phoNo").asString)
        assertEquals("paid again", paid.get("remark").asString)
        // The picked slip's bytes reach the server as approvalImage, compared with a fixed
        // expected string for the three bytes the stream supplies.
        assertEquals("BwcH", paid.get("approvalImage").asString)
    }

    @Test
    fun walletPayAgainChecksThePhoneAndSaysWhatIsMissing() {
        val a = payAgain()
        openService(a, 2, R.id.payAgainWithKpay)
        val phone = a.findViewById<EditText>(R.id.et_payment_phone)
        val layout = a.findViewById<TextInputLayout>(R.id.paymentPhoneTIL)
        // The phone field is checked as it changes: "0812345" shows the phone error and
        // "094200000" clears it.
        phone.setText("0812345")
        assertEquals(context.getString(R.string.errPhoneNumber_eng), layout.error?.toString())
        phone.setText("094200000")
        assertFalse(layout.isErrorEnabled)

        fun pay(number: String) {
            phone.setText(number)
            a.findViewById<View>(R.id.btn_pay).performClick()
        }
        // The toasts show the order of the checks on pay: nothing filled gives fillData, a phone
        // without a slip gives fillSlip, a slip without a phone gives paymentPhone, and a slip
        // with the ten-digit "0812345678" gives the phone error.
        pay("")
        assertEquals(context.getString(R.string.fillData_eng), ShadowToast.getTextOfLatestToast())
        pay("09420000001")
        assertEquals(context.getString(R.string.fillSlip_eng), ShadowToast.getTextOfLatestToast())
        takeWithCamera(a, R.id.iv_payment_receipt)
        pay("")
        assertEquals(context.getString(R.string.paymentPhone_eng), ShadowToast.getTextOfLatestToast())
        pay("0812345678")
        assertEquals(context.getString(R.string.errPhoneNumber_eng), ShadowToast.getTextOfLatestToast())
        // None of the refused taps reached the server: order 3 still has only its first payment.
        assertEquals(1, payments().size)
        pay("09420000001")
        completeAndReturn(a)
        assertEquals(2, payments().last().get("paymentServiceId").asInt)
    }

    @Test
    fun bankPayAgainShowsTheBanksAndRecordsTheTransfer() {
        val a = payAgain()
        openService(a, 5, R.id.payAgainWithBankFragment)
        // The bank screen shows rootLayout once its bank list has loaded.
        waitUntil { a.findViewById<View>(R.id.rootLayout)?.visibility == View.VISIBLE }
        val banks = server.list("banks").map { it.asJsonObject }
        assertEquals(banks.size, a.findViewById<RecyclerView>(R.id.rvBankList).adapter!!.itemCount)
        val second = banks[1]
        a.row(R.id.rvBankList, 1).performClick()
        // Choosing the second bank fills the holder line as "<name> Bank Account of <holderName>"
        // and shows its account number.
        assertEquals("${second.get("name").asString} Bank Account of ${second.get("holderName").asString}", a.text(R.id.tvBankTypeHolder))
        assertEquals(second.get("accountNo").asString, a.text(R.id.tvBankAccountNumberHolder))

        a.findViewById<View>(R.id.btn_pay).performClick()
        // Paying without a slip is refused before any request, so the payment count stays at one.
        assertEquals(context.getString(R.string.fillSlip_eng), ShadowToast.getTextOfLatestToast())
        assertEquals(1, payments().size)
        takeWithCamera(a, R.id.iv_payment_receipt)
        a.findViewById<View>(R.id.btn_pay).performClick()
        completeAndReturn(a)
        assertEquals(5, payments().last().get("paymentServiceId").asInt)
        // The transfer is recorded with the id of the bank that was tapped.
        assertEquals(second.get("id").asInt, payments().last().get("bankId").asInt)
    }

    @Test
    fun bankPayAgainWithNoBanksShowsNone() {
        // The empty bank list is put into server state before the screen loads it; the screen
        // still shows, with no rows.
        server.state.add("banks", JsonArray())
        val a = payAgain()
        openService(a, 5, R.id.payAgainWithBankFragment)
        waitUntil { a.findViewById<View>(R.id.rootLayout)?.visibility == View.VISIBLE }
        assertEquals(0, a.findViewById<RecyclerView>(R.id.rvBankList).adapter!!.itemCount)
    }
}

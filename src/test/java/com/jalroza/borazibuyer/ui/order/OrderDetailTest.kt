/*
 * Tests the order detail screen against a stub server with user 1 signed in and English set. Most
 * tests open an order by id, then check its text, the notice chosen from the last payment status,
 * the status tracker, the collapsible sections and the cancel flow, reading the server's order
 * record afterwards to confirm what changed. Some tests edit an order record on the server before
 * or after opening it to steer which path the screen or the server takes. One test drives the item
 * adapter directly to check how a reused row is rebound.
 */
package com.jalroza.borazibuyer.ui.order

import com.jalroza.borazibuyer.text
import android.app.AlertDialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.OrderItem
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.signIn
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.ui.orderdetail.VoucherActivity
import com.jalroza.borazibuyer.ui.orderdetail.adapter.OrderItemListAdapter
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
        signIn(1)
        setLanguage("english")
    }

    /**
     * Reads the server's current record on each call, so changes made by the app are seen, and
     * addProperty on it edits the stored order the screen will load.
     */
    private fun order(id: Int) = server.find("orders", id)

    @Test
    fun detailShowsTheOrderAndItsSectionsCollapse() {
        val a = openOrder(1)
        assertEquals("V00001", a.text(R.id.tvVoucherNo))
        assertEquals("02 May 2024, 09:30 AM", a.text(R.id.tvDate))
        val item = a.row(R.id.rvOrderItem, 0)
        assertEquals("Floral Summer Dress", item.text(R.id.tvProductName))
        assertEquals("25,000", item.text(R.id.tvOriginalPrice))
        assertEquals("20,000 Ks / 2 Items", item.text(R.id.tvSkuValue))
        assertEquals("No. 12, Pyay Road ၊ Kamayut ၊ Yangon", a.text(R.id.tvAddress))
        assertEquals("09420000001", a.text(R.id.tvPhoneNum))
        assertEquals("Call before delivery", a.findViewById<EditText>(R.id.tvRemarkOrderDetail).text.toString())
        assertEquals("2024-05-04", a.text(R.id.tvDeliveryDateOD))
        assertEquals("1 days - 2 days", a.text(R.id.tvDeliveryDuration))
        assertEquals("2,000 Ks", a.text(R.id.tvDeliveryCostOrderDetail))
        // The figures agree: two items at 20,000 plus 2,000 delivery give 42,000.
        assertEquals("42,000 Ks", a.text(R.id.tvTotalCostOrderDetail))
        val payment = a.row(R.id.rvPaymentInfo, 0)
        assertEquals("Checking", payment.text(R.id.tvPaymentStatus))
        assertEquals("KBZPay", payment.text(R.id.tvPaymentName))
        // Order 1's last payment is still being checked, so the checking notice is the one shown.
        assertTrue(a.shown(R.id.notiCheck))

        // Each pair is a header icon and the section it hides; a first click collapses the
        // section, a second restores it, and the three pairs are tried in turn on the same screen.
        for ((icon, section) in listOf(R.id.expandOrderDetail to R.id.layoutOrderDetail,
            R.id.expandDeliveryAddress to R.id.layoutDeliveryAddress, R.id.expandPaymentHistory to R.id.rvPaymentInfo)) {
            a.findViewById<View>(icon).performClick()
            assertFalse(a.shown(section))
            a.findViewById<View>(icon).performClick()
            assertTrue(a.shown(section))
        }
    }

    @Test
    fun theLastPaymentStatusPicksTheNoticeAndEachCloses() {
        val notices = listOf(R.id.notiCheck, R.id.notiSuccess, R.id.notiFail, R.id.notiOrderCancel)
        val close = mapOf(R.id.notiCheck to R.id.btnCloseCheck, R.id.notiSuccess to R.id.btnCloseSuccess,
            R.id.notiFail to R.id.btnCloseFail, R.id.notiOrderCancel to R.id.btnCloseCancel)
        // checking, paid, failed, canceled; then cash on delivery paid: no notice
        for ((orderId, notice) in listOf(1 to R.id.notiCheck, 2 to R.id.notiSuccess, 3 to R.id.notiFail,
            4 to R.id.notiOrderCancel, 5 to null)) {
            // A fresh screen for each order; the message names the order when a case fails.
            val a = openOrder(orderId)
            // Comparing the whole list of shown notices proves exactly the expected one is
            // visible, or none for order 5.
            assertEquals("order $orderId", listOfNotNull(notice), notices.filter { a.shown(it) })
            if (notice != null) {
                // Each notice has its own close button, looked up from the map.
                a.findViewById<View>(close.getValue(notice)).performClick()
                assertFalse(a.shown(notice))
            }
        }
    }

    @Test
    fun theTrackerLightsEveryStepUpToTheOrderStatus() {
        val steps = listOf(R.id.iconOrdered, R.id.iconPackaged, R.id.iconSending, R.id.iconSent)
        for (status in 1..4) {
            // The status is changed on the server before opening, so each new screen loads the new
            // value.
            order(1).addProperty("orderStatusId", status)
            val a = openOrder(1)
            // Icons up to the status are selected: status 2 gives true, true, false, false, and
            // status 4 selects all four.
            assertEquals(List(4) { it < status }, steps.map { a.findViewById<View>(it).isSelected })
        }
    }

    @Test
    fun cancelConfirmedCancelsTheOrderOnTheServerAndCloses() {
        val a = openOrder(1)
        a.findViewById<View>(R.id.btnCancelOrder).performClick()
        // Cancel first asks for confirmation, and the cancel is sent once the positive button is
        // clicked.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Are you sure to cancel this order?", shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { a.isFinishing }
        // After confirming, the server marks the order deleted and sets status 5, and the activity
        // finishes with a toast.
        assertTrue(order(1).get("isDeleted").asBoolean)
        assertEquals(5, order(1).get("orderStatusId").asInt)
        assertEquals("Order has successfully canceled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withNoLanguageSavedTheCancelDialogStillHasItsButtons() {
        // With no language saved, the dialog must still offer a visible positive button that
        // cancels the order.
        setLanguage("")
        val a = openOrder(1)
        a.findViewById<View>(R.id.btnCancelOrder).performClick()
        val ok = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals(View.VISIBLE, ok.visibility)
        ok.performClick()
        waitUntil { a.isFinishing }
        assertTrue(order(1).get("isDeleted").asBoolean)
    }

    @Test
    fun anItemRowReusedForAnItemWithoutPromotionHidesTheStruckPrice() {
        // Two items whose two prices differ on the first and match on the second, bound in turn to
        // one holder.
        val adapter = OrderItemListAdapter(listOf(
            OrderItem("Dress", "Default", 1, 20, 25000.0, 20000.0, ""),
            OrderItem("Longyi", "Default", 1, 0, 18000.0, 18000.0, "")))
        // The FrameLayout only serves as the parent for inflating a holder of view type 0.
        val row = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.bindViewHolder(row, 0)
        assertTrue(row.itemView.shown(R.id.tvOriginalPrice))
        // Rebinding the same holder must clear the struck price the first item showed, and a count
        // of one reads Item, not Items.
        adapter.bindViewHolder(row, 1)
        assertFalse(row.itemView.shown(R.id.tvOriginalPrice))
        assertEquals("18,000 Ks / 1 Item", row.itemView.text(R.id.tvSkuValue))
    }

    @Test
    fun cancelIsRefusedOnceTheOrderIsPaidMovedOnOrCanceled() {
        // Order 1 is moved to status 2 so it joins paid order 2 and canceled order 4; each must be
        // refused on the screen with a toast and no confirmation dialog.
        order(1).addProperty("orderStatusId", 2)
        for ((orderId, message) in listOf(2 to "Can't cancel order", 1 to "Can't cancel order", 4 to "Order Canceled")) {
            // Cleared each round so the null check sees only dialogs from this order's screen.
            ShadowAlertDialog.reset()
            val a = openOrder(orderId)
            a.findViewById<View>(R.id.btnCancelOrder).performClick()
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals("order $orderId", message, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aCancelTheServerRefusesShowsItsMessage() {
        val a = openOrder(1)
        // Changed after the screen has loaded status 1, so the screen lets the cancel through and
        // the server refuses it with its own message.
        order(1).addProperty("orderStatusId", 3)
        a.findViewById<View>(R.id.btnCancelOrder).performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val message = "Order V00001 is on its way and can't be canceled."
        // The message is looked for in any text under the window, wherever the screen shows it.
        waitUntil { message in texts(a.window.decorView) }
        // A refused cancel keeps the screen open and leaves the server's status at 3.
        assertFalse(a.isFinishing)
        assertEquals(3, order(1).get("orderStatusId").asInt)
    }

    @Test
    fun theSlipPhotoOpensTheSlipAndGetVoucherStartsVoucherActivity() {
        val a = openOrder(1)
        val payment = a.row(R.id.rvPaymentInfo, 0)
        // Checking the row's expand box reveals the slip photo and the phone layout.
        payment.findViewById<CheckBox>(R.id.rowExpand).isChecked = true
        assertTrue(payment.shown(R.id.imgPhoto) && payment.shown(R.id.layoutPhNum))
        payment.findViewById<View>(R.id.imgPhoto).performClick()
        waitUntil { a.destination() == R.id.slipImageViewFragment }
        val viewModel: OrderDetailViewModel by a.viewModels()
        // The tapped slip is held in the activity's view model as a base64 PNG data URI.
        assertTrue(viewModel.paymentApprovedImage.startsWith("data:image/png;base64,"))

        // Back returns from the slip fragment to the detail, which must be visible again before
        // the voucher button is tapped.
        a.onBackPressed()
        waitUntil { a.destination() == R.id.orderDetailFragment && a.shown(R.id.parentLayout) }
        a.findViewById<View>(R.id.layoutGetVoucher).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(VoucherActivity::class.java.name, started.component?.className)
        // The voucher screen receives the order id in the orderID extra.
        assertEquals(1, started.getIntExtra("orderID", 0))
    }

    @Test
    fun backClosesTheDetail() {
        val a = openOrder(1)
        a.findViewById<View>(R.id.iconBackOrderDetail).performClick()
        assertTrue(a.isFinishing)
    }
}

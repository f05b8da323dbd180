/*
 * Tests the orders tab of MainActivity against a stub server with user 1 signed in and English
 * set. ordersTab builds the activity, switches the bottom navigation to orders and waits until the
 * list's adapter holds the expected number of rows, so each test must pass the count the server
 * will return. One test reads rows and checks that a tap starts the detail activity with that
 * order's id; the other creates an order through the API first and checks it heads the list and
 * opens in the detail screen.
 */
package com.jalroza.borazibuyer.ui.order

import com.jalroza.borazibuyer.text
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalroza.borazibuyer.MainActivity
import com.jalroza.borazibuyer.model.request.CartItemRequest
import com.jalroza.borazibuyer.model.request.OrderRequest
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.network.ApiClient
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.signIn
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.borazibuyer.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class OrderListTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
        signIn(1)
        setLanguage("english")
    }

    private fun ordersTab(count: Int): MainActivity {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navOrders
        // The list loads asynchronously and its view may be absent until the tab shows, hence the
        // null checks inside the poll.
        waitUntil { a.findViewById<RecyclerView>(R.id.rvOrderHistory)?.adapter?.itemCount == count }
        return a
    }

    @Test
    fun theOrdersTabListsTheUsersOrdersAndATapOpensOne() {
        val a = ordersTab(5)
        // newest first: V00005 .. V00001
        val failed = a.row(R.id.rvOrderHistory, 2)
        assertEquals("Order V00003", failed.text(R.id.tvVoucherNumber))
        assertEquals("49,700 Ks", failed.text(R.id.tvPrice))
        assertEquals("3 Items, Total", failed.text(R.id.tvItemCount))
        assertEquals("Ordered", failed.text(R.id.tvOrder))
        assertEquals("Fail", failed.text(R.id.tvSuccess))
        assertTrue(failed.text(R.id.tvOrderedDate).endsWith("ago"))
        // The cancel badge is hidden on the failed order's row and shown on the canceled one.
        assertFalse(failed.shown(R.id.layoutCancelOrder))
        val canceled = a.row(R.id.rvOrderHistory, 1)
        assertEquals("Canceled", canceled.text(R.id.tvOrder))
        assertTrue(canceled.shown(R.id.layoutCancelOrder))
        assertEquals("Success", a.row(R.id.rvOrderHistory, 0).text(R.id.tvSuccess))
        assertEquals("Checking", a.row(R.id.rvOrderHistory, 4).text(R.id.tvSuccess))

        // Tapping the row starts the detail activity with that row's order id, 3 here.
        failed.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, started.component?.className)
        assertEquals(3, started.getIntExtra("orderID", 0))
    }

    @Test
    fun anOrderMadeFromTheCartIsListedFirstAndOpens() {
        // The new order is expected to take the next id: with 5 orders stored, made is 6.
        val made = server.list("orders").size() + 1
        // made as the cart makes it: cash on delivery, one Floral Summer Dress
        runBlocking { ApiClient.service.createOrder(OrderRequest(1, true, false, listOf(CartItemRequest(1, 0, 1)), 0, "", "", "", 0)) }
        val a = ordersTab(6)
        val row = a.row(R.id.rvOrderHistory, 0)
        // Voucher numbers pad the id to five digits: made 6 gives V00006.
        assertEquals("Order V%05d".format(made), row.text(R.id.tvVoucherNumber))
        assertEquals("Ordered", row.text(R.id.tvOrder))
        val detail = openOrder(made)
        assertEquals("V%05d".format(made), detail.text(R.id.tvVoucherNo))
        assertEquals("Floral Summer Dress", detail.row(R.id.rvOrderItem, 0).text(R.id.tvProductName))
        // Agrees with one dress at 20,000 plus 2,000 delivery, as in order 1, and the new order's
        // payment shows the checking notice.
        assertEquals("22,000 Ks", detail.text(R.id.tvTotalCostOrderDetail))
        assertTrue(detail.shown(R.id.notiCheck))
    }
}

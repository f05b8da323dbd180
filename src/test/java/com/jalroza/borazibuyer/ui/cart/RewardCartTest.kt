/*
 * Tests the reward cart, CartActivity opened with callFor "rewardCart" for product 5. It covers
 * the reward line, the total made of the fee alone, redeeming with cash on delivery, the server's
 * refusal when points fall short, the payment tile and the delete icon. openReward signs in the
 * given user, launches the cart with skuID 0 and waits for the net amount. Each test starts with
 * no orders on the server and English text.
 */
package com.jalroza.borazibuyer.ui.cart

import com.jalroza.borazibuyer.snackbar
import com.jalroza.borazibuyer.text
import com.google.gson.JsonArray
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.signIn
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.ui.profile.ProfileActivity
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class RewardCartTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // from no orders (the seeded ones are the order list's), so that the cart's order is the only one
        server = startServer().apply { state.add("orders", JsonArray()) }
        setLanguage("english")
    }

    /** The reward cart of product 5 (500 points) for [user]. */
    private fun openReward(user: Int): CartActivity {
        signIn(user)
        val a = launchCart("callFor" to "rewardCart", "productID" to 5, "skuID" to 0)
        waitUntil { a.text(R.id.etNetAmount).isNotEmpty() }
        return a
    }

    @Test
    fun showsTheRewardAndRedeemsItWithCashOnDelivery() {
        val a = openReward(1)
        assertEquals("Wireless Earbuds", a.rowText(R.id.rvGetRewardItemList, 0, R.id.tvRewardItemName))
        assertEquals("500 points", a.rowText(R.id.rvGetRewardItemList, 0, R.id.tvRewardItemPoint))
        // Only the delivery fee is charged, since the reward itself is paid with points, so the
        // fee and the net amount are both 2,000 Ks.
        assertEquals("2,000 Ks", a.text(R.id.et_delivery_fee))
        assertEquals("2,000 Ks", a.text(R.id.etNetAmount))
        a.tap(R.id.rd_cod)
        a.tap(R.id.btnRedeemPoint)
        // User 1's points fall to 700 once the redemption goes through, and exactly one order is
        // written.
        waitUntil { server.find("users", 1).get("points").asInt == 700 }
        assertEquals(1, server.list("orders").size())
    }

    @Test
    fun tooFewPointsShowTheServersMessage() {
        // User 3 has no points; the refusal text comes from the server and is shown in a Snackbar
        // rather than a toast, and no order is kept.
        val a = openReward(3)
        a.tap(R.id.rd_cod)
        a.tap(R.id.btnRedeemPoint)
        waitUntil { a.snackbar() == "Not enough points: you have 0, the reward needs 500." }
        assertEquals(0, server.list("orders").size())
    }

    @Test
    fun aTileOpensThePaymentScreenForTheReward() {
        val a = openReward(1)
        a.row(R.id.rvPaymentType, 1).performClick()
        a.waitFor(R.id.paymentFragment)
        // The payment screen gets callFrom "rewardCart" and the total made of the fee alone, 2,000
        // Ks.
        assertEquals("rewardCart", a.shown.requireArguments().getString("callFrom"))
        assertEquals("Wave Pay", a.text(R.id.tv_payment_header))
        assertEquals("2,000 Ks", a.text(R.id.tv_total))
    }

    @Test
    fun deletingTheItemOpensTheMemberPoints() {
        val a = openReward(1)
        a.row(R.id.rvGetRewardItemList, 0).findViewById<android.view.View>(R.id.ivRewardItemDelete).performClick()
        // Delete does not empty the list: the activity finishes at once and starts ProfileActivity
        // for result, on the member points operation.
        assertTrue(a.isFinishing)
        val started = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(ProfileActivity::class.java.name, started.component!!.className)
        assertEquals(a.getString(R.string.member_point_operation), started.getStringExtra(a.getString(R.string.account_operation)))
    }
}

/*
 * Tests the home screen of MainActivity against the seeded server. It covers the banner sliders
 * and their dots, the category chips and grid, the promotion, new, popular and reward lists, the
 * cart badge, the searches started from the screen and the language of the labels. Expected counts
 * are worked out from the server's own JSON through the helpers at the bottom, with each list's
 * cap applied: 10 for the grid, promotions and popular items, and 6 for new items. open resumes
 * the activity and records its controller so tearDown can destroy it. openLanded also waits until
 * the landing layout is visible, which the tests take as the sign that the loads have arrived.
 */
package com.jalroza.borazibuyer.ui.home

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jalroza.borazibuyer.MainActivity
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.signIn
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.ui.cart.CartActivity
import com.jalroza.borazibuyer.ui.login.LoginActivity
import com.jalroza.borazibuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.borazibuyer.ui.search.SearchActivity
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // A fresh server per test; tests that change its lists do so before open, so the screen
        // reads the changed data.
        server = startServer()
    }

    @Test
    fun openShowsSlidersChipsAndListsOnceLoaded() {
        val home = openLanded()
        // Once the landing is visible, the loading dialog has been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The slider adapters are set on their own, apart from the landing, so they are waited for
        // separately.
        waitUntil { home.list(R.id.rvImageListOne).adapter != null && home.list(R.id.rvImageListTwo).adapter != null }
        // Banners are split by type: type 1 feeds the first slider and type 2 the second, each
        // with one dot per banner.
        assertEquals(banners(1), home.list(R.id.rvImageListOne).adapter!!.itemCount)
        assertEquals(banners(1), home.findViewById<LinearLayout>(R.id.imageSliderDots).childCount)
        assertEquals(banners(2), home.list(R.id.rvImageListTwo).adapter!!.itemCount)
        assertEquals(banners(2), home.findViewById<LinearLayout>(R.id.imageSliderDotsTwo).childCount)

        // Only categories that own products, directly or through a sub-category, become chips, and
        // the grid shows the first of them.
        val filled = categories().filter { productsOf(it).isNotEmpty() }
        assertEquals(filled.size, home.list(R.id.rv_MainCategory).adapter!!.itemCount)
        assertEquals(productsOf(filled[0]).size.coerceAtMost(10), home.list(R.id.rvEachCategory).adapter!!.itemCount)
        // Promotions are the products with a promotePercent above 0.
        val promoted = products().filter { it.get("promotePercent").asInt > 0 }
        assertEquals(promoted.size.coerceAtMost(10), home.list(R.id.rvPromoItems).adapter!!.itemCount)
        assertEquals(products().count { it.get("isNew").asBoolean }.coerceAtMost(6), home.list(R.id.rvNewBabyItems).adapter!!.itemCount)
        assertEquals(products().count { it.get("isPopular").asBoolean }.coerceAtMost(10), home.list(R.id.rvPopularItems).adapter!!.itemCount)

        // a promotion card: its badge and its price in Ks, as the server's product has them
        val card = home.row(R.id.rvPromoItems, 0)
        // The card's name is matched back to the server product to get the expected badge and
        // price; for example, a promotePrice of 20000 must read "20,000 Ks".
        val product = productNamed(card.findViewById<TextView>(R.id.tv_promo_name).text.toString())
        assertEquals("${product.get("promotePercent").asInt}% Off", card.findViewById<TextView>(R.id.tv_promote_percent).text.toString())
        assertEquals(ks(product.get("promotePrice").asInt), card.findViewById<TextView>(R.id.tv_promo_item_price).text.toString())
    }

    @Test
    fun categoryGridShowsTenProductsAtMost() {
        val first = categories().first { productsOf(it).isNotEmpty() }
        // Twelve products on top of the category's own give more than ten, so the grid's cap of 10
        // shows.
        repeat(12) { i -> server.list("products").add(productIn(first.get("id").asInt, 100 + i)) }
        val home = openLanded()
        assertEquals(10, home.list(R.id.rvEachCategory).adapter!!.itemCount)
    }

    @Test
    fun bannerSliderScrollsByItselfAndMovesItsDot() {
        val home = openLanded()
        val slider = home.list(R.id.rvImageListTwo)
        // the second slider moves after 1 s and then every 3 s
        waitUntil(9000) { (slider.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() == 1 }
        // The 9 s wait leaves room for the first move; once position 1 is first visible, its dot
        // must use active_dot and dot 0 non_active_dot.
        val dots = home.findViewById<LinearLayout>(R.id.imageSliderDotsTwo)
        assertEquals(R.drawable.active_dot, shadowOf((dots.getChildAt(1) as ImageView).drawable).createdFromResId)
        assertEquals(R.drawable.non_active_dot, shadowOf((dots.getChildAt(0) as ImageView).drawable).createdFromResId)
    }

    @Test
    fun tapOnCategoryChipSelectsItAndShowsItsProducts() {
        val home = openLanded()
        val filled = categories().filter { productsOf(it).isNotEmpty() }
        // Chip 1 is the second category that has products.
        home.row(R.id.rv_MainCategory, 1).performClick()
        // Only row 1 now shows the selection indicator, row 0 has lost it, and the grid switches
        // to that category's products, capped at 10.
        waitUntil { home.row(R.id.rv_MainCategory, 1).findViewById<View>(R.id.iv_main_category_selected).visibility == View.VISIBLE }
        assertEquals(View.GONE, home.row(R.id.rv_MainCategory, 0).findViewById<View>(R.id.iv_main_category_selected).visibility)
        assertEquals(productsOf(filled[1]).size.coerceAtMost(10), home.list(R.id.rvEachCategory).adapter!!.itemCount)
        val shown = home.row(R.id.rvEachCategory, 0).findViewById<TextView>(R.id.tv_new_item_name).text.toString()
        // Any of the category's products may come first, so the first grid name is checked only
        // for membership.
        assertTrue(productsOf(filled[1]).any { it.get("name").asString == shown })
    }

    @Test
    fun searchBoxIconAndViewMoreStartTheSearch() {
        // English, so the labels passed as Name are the _eng strings.
        setLanguage("english")
        val home = openLanded()
        fun search(id: Int): Intent {
            home.findViewById<View>(id).performClick()
            return shadowOf(home).nextStartedActivity.also { assertEquals(SearchActivity::class.java.name, it.component!!.className) }
        }
        // searchType, categoryID and Name, with -1 when an int extra is missing.
        fun Intent.extras() = Triple(getIntExtra("searchType", -1), getIntExtra("categoryID", -1), getStringExtra("Name"))
        // The box and the icon start a plain search (type 0, no category, empty name); the
        // view-more links use types 5, 4 and 7, and the category link uses type 2 with the first
        // filled category's id and trimmed name.
        assertEquals(Triple(0, 0, ""), search(R.id.ivSearchText).extras())
        assertEquals(Triple(0, 0, ""), search(R.id.iv_search).extras())
        assertEquals(Triple(5, 0, home.getString(R.string.promotionItems_eng)), search(R.id.tv_view_more_promo).extras())
        assertEquals(Triple(4, 0, home.getString(R.string.newItem_eng)), search(R.id.tv_view_more_new).extras())
        assertEquals(Triple(7, 0, home.getString(R.string.popularItem_eng)), search(R.id.tv_view_more_popular).extras())
        val first = categories().first { productsOf(it).isNotEmpty() }
        assertEquals(Triple(2, first.get("id").asInt, first.get("name").asString.trim()), search(R.id.tv_view_more_each_category).extras())
    }

    @Test
    fun tapOnProductInAnyListOpensItsDetail() {
        val home = openLanded()
        // Each list is paired with the text view that holds its product name; the category grid
        // uses the new-item row's name view.
        val lists = mapOf(
            R.id.rvPromoItems to R.id.tv_promo_name, R.id.rvNewBabyItems to R.id.tv_new_item_name,
            R.id.rvPopularItems to R.id.tv_popular_item_name, R.id.rvEachCategory to R.id.tv_new_item_name
        )
        for ((list, name) in lists) {
            val row = home.row(list, 0)
            row.performClick()
            val started = shadowOf(home).nextStartedActivity
            assertEquals(ProductDetailActivity::class.java.name, started.component!!.className)
            val product = productNamed(row.findViewById<TextView>(name).text.toString())
            // The productID extra must be the id of the server product that has the row's name.
            assertEquals(product.get("id").asInt, started.getIntExtra("productID", -1))
        }
    }

    @Test
    fun cartIconSignedInOpensTheCart() {
        signIn(1)
        val home = openLanded()
        home.findViewById<View>(R.id.ivCartLanding).performClick()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(CartActivity::class.java.name, started.component!!.className)
        // Signed in, the cart icon opens CartActivity for the shopping cart; signed out, the next
        // test expects LoginActivity instead.
        assertEquals("cart", started.getStringExtra("callFor"))
    }

    @Test
    fun cartIconSignedOutOpensTheLogin() {
        val home = openLanded()
        home.findViewById<View>(R.id.ivCartLanding).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun badgeShowsTheQuantitiesInTheUsersCart() {
        signIn(1)
        val home = openLanded()
        val badge = home.findViewById<TextView>(R.id.tvProductCount)
        waitUntil { badge.visibility == View.VISIBLE }
        // The badge shows the total quantity of user 1's cart items, not the number of lines.
        assertEquals(cartItems(1).sumOf { it.get("qty").asInt }.toString(), badge.text.toString())
    }

    @Test
    fun rewardListLoadsAndATapSaysComingSoon() {
        val home = openLanded()
        waitUntil { home.list(R.id.rvRewardItems).adapter != null }
        // There is one row per server reward, and tapping one shows a toast instead of opening a
        // screen.
        assertEquals(server.list("rewards").size(), home.list(R.id.rvRewardItems).adapter!!.itemCount)
        home.row(R.id.rvRewardItems, 0).performClick()
        assertEquals("Coming soon!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun landingStaysHiddenUntilAllFourLoadsHaveArrived() {
        // the category load fails, then the popular one; the other loads arrive
        listOf({ server.state.remove("categories") }, { products()[0].remove("isPopular") }).forEach { fail ->
            server = startServer()
            // Each case runs on a new server, and startServer stops the previous one; reassigning
            // server keeps the helpers reading the new data.
            fail()
            val home = open().get()
            // The landing is checked only after the loads that succeed have bound their lists and
            // the dialog has closed, so a late landing cannot slip past.
            waitUntil { listOf(R.id.rvPromoItems, R.id.rvNewBabyItems).all { home.list(it).adapter != null } }
            waitUntil { !ShadowDialog.getLatestDialog().isShowing }
            assertEquals(View.GONE, home.findViewById<View>(R.id.layout_landing).visibility)
        }
    }

    @Test
    fun failedLoadHidesTheDialogAndLeavesTheLandingHidden() {
        server.state.remove("products") // categories, promotions, new and popular items all fail
        val home = open().get()
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        assertEquals(View.GONE, home.findViewById<View>(R.id.layout_landing).visibility)
    }

    @Test
    fun categoriesWithoutProductsAreLeftOut() {
        val home = openLanded()
        // Chip names in server order, each trimmed, must equal the names of the filled categories,
        // and the seed must hold an empty category so that the filter is really exercised.
        val chips = home.list(R.id.rv_MainCategory)
        val shown = (0 until chips.adapter!!.itemCount).map {
            home.row(R.id.rv_MainCategory, it).findViewById<TextView>(R.id.tv_main_category_name).text.toString()
        }
        assertEquals(categories().filter { productsOf(it).isNotEmpty() }.map { it.get("name").asString.trim() }, shown)
        assertTrue(categories().any { productsOf(it).isEmpty() })
    }

    @Test
    fun scrolledChipsShowOnlyTheSelectedOneInBlack() {
        repeat(20) { i -> // more chips than fit, each with a product, so that scrolling reuses rows
            server.list("categories").add(JsonObject().apply {
                // A new category with no sub-categories; the product added next gives it one
                // product, so it becomes a chip.
                addProperty("id", 50 + i); addProperty("name", "Category $i"); add("subCategories", JsonArray())
            })
            server.list("products").add(productIn(50 + i, 500 + i))
        }
        val home = openLanded()
        val chips = home.list(R.id.rv_MainCategory)
        for (position in 3 until chips.adapter!!.itemCount step 3) { // a few rows at a time, as a finger would
            chips.scrollToPosition(position)
            // Asking for the row waits until it is laid out, so every step binds new or reused
            // rows.
            home.row(R.id.rv_MainCategory, position)
        }
        // The first chip, which the grid follows on open, is now off screen, so a reused row that
        // kept its black text fails here.
        val black = home.getColor(R.color.text_color_black)
        for (i in 0 until chips.childCount) {
            val name = chips.getChildAt(i).findViewById<TextView>(R.id.tv_main_category_name)
            assertTrue(name.currentTextColor != black)
        }
    }

    @Test
    fun badgeIsHiddenWhenTheCartEmpties() {
        signIn(1)
        val controller = open()
        val badge = controller.get().findViewById<TextView>(R.id.tvProductCount)
        waitUntil { badge.visibility == View.VISIBLE }
        // Quantities are zeroed on the server after the badge has shown; pause and resume reload
        // it, and with a total of 0 the badge is hidden.
        cartItems(1).forEach { it.addProperty("qty", 0) }
        controller.pause().resume() // the badge is loaded again on resume
        waitUntil { badge.visibility == View.GONE }
    }

    @Test
    fun labelsFollowTheSavedLanguage() {
        val expected = mapOf(
            "unicode" to R.string.newItem_uni, "zawgyi" to R.string.newItem_zg, "english" to R.string.newItem_eng
        )
        for ((flag, label) in expected) {
            // Each flag is saved with the other two cleared, and then a new home screen reads it.
            setLanguage(flag)
            val home = openLanded()
            home.findViewById<View>(R.id.tv_view_more_new).performClick()
            assertEquals(home.getString(label), shadowOf(home).nextStartedActivity.getStringExtra("Name"))
        }
        setLanguage("none") // a first start, no flag saved: Unicode
        val home = openLanded()
        home.findViewById<View>(R.id.tv_view_more_new).performClick()
        // With all three flags false the labels fall back to the Unicode strings.
        assertEquals(home.getString(R.string.newItem_uni), shadowOf(home).nextStartedActivity.getStringExtra("Name"))
    }

    // ---- helpers ----

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /**
     * setup takes the activity through to resumed and visible, and every controller is kept for
     * tearDown.
     */
    private fun open(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }

    // the banner slide shows run on timers until the home screen's view is destroyed
    @After
    fun tearDown() = opened.forEach { runCatching { it.pause().stop().destroy() } }

    private fun openLanded(): MainActivity = open().get().also { home ->
        waitUntil { home.findViewById<View>(R.id.layout_landing).visibility == View.VISIBLE }
    }

    private fun MainActivity.list(id: Int): RecyclerView = findViewById(id)

    /** The row at [position] of a list, once the list has laid it out. */
    private fun MainActivity.row(id: Int, position: Int): View {
        // Lists bind rows only after layout, so the view holder is polled for, with the main
        // looper run between polls.
        waitUntil { list(id).findViewHolderForAdapterPosition(position) != null }
        return list(id).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun objects(name: String) = server.list(name).map { it.asJsonObject }
    private fun products() = objects("products")
    private fun categories() = objects("categories")
    /**
     * Counts the banners of one type, the number of rows and dots each slider should show.
     */
    private fun banners(type: Int) = objects("banners").count { it.get("type").asInt == type }
    /**
     * Server names are trimmed before they are compared with the shown text, and the first match
     * wins when names repeat.
     */
    private fun productNamed(name: String) = products().first { it.get("name").asString.trim() == name }
    /**
     * Throws when the user has no cart, because first finds no match.
     */
    private fun cartItems(userId: Int) =
        objects("carts").first { it.get("userId").asInt == userId }.getAsJsonArray("items").map { it.asJsonObject }

    /** The products of a main category and of its sub-categories. */
    private fun productsOf(category: JsonObject): List<JsonObject> {
        // The sub-category ids plus the category's own id; a product belongs to the category if
        // its categoryId is any of them.
        val ids = category.getAsJsonArray("subCategories").map { it.asJsonObject.get("id").asInt } + category.get("id").asInt
        return products().filter { it.get("categoryId").asInt in ids }
    }

    /** A product of category [categoryId], neither new nor popular nor promoted. */
    private fun productIn(categoryId: Int, id: Int) = JsonObject().apply {
        // Zero promotion and both flags false keep these products out of the promotion, new and
        // popular lists, so only the category counts change.
        addProperty("id", id); addProperty("name", "Extra $id"); addProperty("url", "")
        addProperty("originalPrice", 1000); addProperty("promotePrice", 0); addProperty("promotePercent", 0)
        addProperty("categoryId", categoryId); add("tags", JsonArray())
        addProperty("isNew", false); addProperty("isPopular", false)
    }

    /**
     * Groups thousands with commas: 3000 gives "3,000 Ks".
     */
    private fun ks(amount: Int) = String.format(Locale.US, "%,d Ks", amount)
}

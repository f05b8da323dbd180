/*
 * Tests SearchActivity's screens, which live in the navHostSearch nav host, against a stub server:
 * the category screen with its chips, sub-categories and video, the intro screen's word search,
 * and the product lists. Each test builds the activity through open with searchType, categoryID
 * and Name extras and compares what the screens show with the server's categories and products.
 * openCategory waits for the category content to show, waitForList waits for a product list with
 * an adapter, and row scrolls to a position and waits for its holder before a row is read. Types
 * seen here: 2 and 10 open the category screen, 0 the intro, 1, 4, 5, 6 and 7 a product list.
 */
package com.jalroza.borazibuyer.ui.search

import android.graphics.Paint
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.chip.Chip
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.setLanguage
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.net.InetSocketAddress
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startServer()
        setLanguage("english")
    }

    @Test
    fun categorySearchShowsTitleChipsSubCategoriesAndVideo() {
        // Category 1 shows its title, one chip per server category in order with only its own chip
        // checked, its sub-category rows and the video.
        val screen = openCategory(1)
        val binding = screen.binding
        assertEquals(View.GONE, binding.loadingLayout.visibility)
        assertEquals("Related Categories for ${category(1).name()}", binding.subCategoryTitle.text.toString())
        assertEquals(categories().map { it.name() }, chips(screen).map { it.text.toString() })
        assertEquals(categories().map { it.id() == 1 }, chips(screen).map { it.isChecked })
        assertEquals(subCategoryNames(1), rowTexts(binding.rvSubCategory, R.id.tv_category_name))
        assertEquals(View.VISIBLE, binding.layoutVideoView.visibility)
    }

    @Test
    fun chipIconsAreFetchedOffTheMainThread() {
        // an icon host that answers after 5 s
        val icons = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Port 0 takes a free port; every request to it waits 5 s and then answers 404.
        icons.createContext("/") { Thread.sleep(5000); it.sendResponseHeaders(404, -1); it.close() }
        icons.start()
        categories().forEach { it.addProperty("url", "http://127.0.0.1:${icons.address.port}/icon.png") }
        val start = System.currentTimeMillis()
        val screen = openCategory(1)
        assertEquals(categories().size, chips(screen).size)
        // The screen opens with every chip within 5 s even though each icon takes 5 s, so the
        // icons do not hold up opening the screen.
        assertTrue(System.currentTimeMillis() - start < 5000)
        icons.stop(0)
    }

    @Test
    fun seeMoreHidesTheChipsPastTheThirdAndShowsThemAgain() {
        val screen = openCategory(1)
        val seeMore = screen.requireView().findViewById<View>(R.id.iv_see_more_and_less)
        seeMore.performClick()
        assertTrue(seeMore.isSelected)
        // While selected, chips from index 3 on are hidden: with five chips visibility reads true,
        // true, true, false, false.
        assertEquals(chips(screen).indices.map { it < 3 }, chips(screen).map { it.visibility == View.VISIBLE })
        seeMore.performClick()
        assertFalse(seeMore.isSelected)
        assertTrue(chips(screen).all { it.visibility == View.VISIBLE })
    }

    @Test
    fun tapOnAnotherChipShowsThatCategory() {
        val screen = openCategory(1)
        chips(screen)[1].performClick()
        val second = categories()[1]
        // The title follows the tapped chip at once, while its sub-category rows load
        // asynchronously.
        assertEquals("Related Categories for ${second.name()}", screen.binding.subCategoryTitle.text.toString())
        waitUntil { rowTexts(screen.binding.rvSubCategory, R.id.tv_category_name) == subCategoryNames(second.id()) }
        assertEquals(listOf(false, true), chips(screen).take(2).map { it.isChecked })
    }

    @Test
    fun tapOnSubCategoryListsItsProducts() {
        val screen = openCategory(1)
        val sub = category(1).getAsJsonArray("subCategories")[0].asJsonObject
        row(screen.binding.rvSubCategory, 0).performClick()
        val list = waitForList(screen.requireActivity() as SearchActivity)
        // A sub-category tap opens a type 6 list whose argument reads "6/<sub id>/<sub name>".
        assertEquals("6/${sub.id()}/${sub.name()}", list.arguments!!.getString(key()))
        assertEquals(sub.name(), list.requireView().findViewById<TextView>(R.id.tvSearchTitle).text.toString())
        // The list holds the products whose categoryId is the sub-category's id, in server order.
        assertEquals(products().filter { it.get("categoryId").asInt == sub.id() }.map { it.name() }, productNames(list))
    }

    @Test
    fun aWordSearchedInTheBoxListsTheProductsWhoseNamesHoldIt() {
        val activity = open(0, 0, "")
        val field = activity.current()!!.requireView().findViewById<AutoCompleteTextView>(R.id.tvSearchProducts)
        field.setText("  ")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A query of only spaces does nothing: the intro screen stays current.
        assertTrue(activity.current() is IntroSearchFragment)

        field.setText("er")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = waitForList(activity)
        // "er" opens a type 1 list with argument "1/0/er" holding each product whose name contains
        // "er".
        assertEquals("1/0/er", list.arguments!!.getString(key()))
        assertEquals(listOf("Floral Summer Dress", "Leather Handbag", "Power Bank 10000mAh", "Rice Cooker 1.8L"), productNames(list))
        activity.onBackPressedDispatcher.onBackPressed()
        // Back returns to the intro screen.
        waitUntil { (activity.current() as? IntroSearchFragment)?.view != null }
    }

    @Test
    fun viewMoreListsTheMatchingProductsUnderTheirName() {
        // Type 4 lists new products by descending id, type 5 products with a promotePercent above
        // 0, type 7 popular products, each in the order shown.
        val expected = mapOf(
            4 to products().filter { it.get("isNew").asBoolean }.sortedByDescending { it.id() },
            5 to products().filter { it.get("promotePercent").asInt > 0 },
            7 to products().filter { it.get("isPopular").asBoolean }
        )
        for ((type, matching) in expected) {
            val name = "List $type"
            val list = waitForList(open(type, 0, name))
            assertEquals("$type/0/$name", list.arguments!!.getString(key()))
            // The Name extra becomes both the list's title and the last part of its argument.
            assertEquals(name, list.requireView().findViewById<TextView>(R.id.tvSearchTitle).text.toString())
            assertEquals(matching.map { it.name() }, productNames(list))
        }
        // a discounted product: its badge, its price, and its cost struck through
        val list = waitForList(open(5, 0, "Promotion"))
        val product = products().first { it.get("promotePercent").asInt > 0 }
        val card = row(list.requireView().findViewById(R.id.rvSearchProducts), 0)
        // The first promoted card shows "<percent>% Off", its promote price, and its original
        // price struck through.
        assertEquals("${product.get("promotePercent").asInt}% Off", card.text(R.id.tv_promote_percent))
        assertEquals(ks(product.get("promotePrice").asInt), card.text(R.id.tv_promotion_price_by_tag))
        assertEquals(ks(product.get("originalPrice").asInt), card.text(R.id.tv_product_costby_tag))
        assertTrue(card.findViewById<TextView>(R.id.tv_product_costby_tag).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
    }

    @Test
    fun backReturnsFromAListToTheCategoriesWhoseArrowClosesTheSearch() {
        val alone = openCategory(1, searchType = 10)
        alone.requireView().findViewById<View>(R.id.imgArrowBack).performClick()
        // Opened as type 10, the category screen's arrow finishes the activity straight away.
        assertTrue(alone.requireActivity().isFinishing)

        // type 2 starts at the category screen: Back from a sub-category's list returns there, and the
        // arrow, with nothing to go up to, closes the search
        val fromHome = openCategory(1)
        val activity = fromHome.requireActivity() as SearchActivity
        row(fromHome.binding.rvSubCategory, 0).performClick()
        waitForList(activity)
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { (activity.current() as? CategoryFragment)?.view != null }
        assertFalse(activity.isFinishing)
        activity.categoryFragment().requireView().findViewById<View>(R.id.imgArrowBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun titleFollowsTheSavedLanguage() {
        val name = category(1).name()
        val titles = mapOf(
            "unicode" to "$name နှင့်ပတ်သတ်သော အခြား Category များ",
            "zawgyi" to "$name \u108f\u103d\u1004\u1037\u1039\u1015\u1010\u1039\u101e\u1010\u1039\u1031\u101e\u102c \u1021\u103b\u1001\u102c\u1038 Category \u1019\u103a\u102c\u1038"
        )
        for ((flag, title) in titles) {
            // The language is set before each open, and the title is built in that language around
            // the category name.
            setLanguage(flag)
            assertEquals(title, openCategory(1).binding.subCategoryTitle.text.toString())
        }
    }

    @Test
    fun videoIdIsTakenFromEachLinkFormElseError() {
        val screen = openCategory(1)
        // getYouTubeId is private, so it is called through reflection on a loaded screen.
        val getYouTubeId = CategoryFragment::class.java.getDeclaredMethod("getYouTubeId", String::class.java)
            .apply { isAccessible = true }
        val links = mapOf(
            "https://youtu.be/abc123" to "abc123",
            "https://www.youtube.com/watch?v=def456&t=10" to "def456",
            "https://www.youtube.com/videos/ghi789" to "ghi789",
            "https://www.youtube.com/embed/jkl012?autoplay=1" to "jkl012",
            "https://example.org/clip" to "error"
        )
        // The id is taken from a youtu.be path, a v query value up to "&", or a /videos/ or
        // /embed/ path up to "?"; any other link gives "error".
        for ((link, id) in links) assertEquals(id, getYouTubeId.invoke(screen, link))
    }

    @Test
    fun categoryWithoutVideoHidesTheVideo() {
        // The first category with a blank videoUrl hides the video layout.
        val none = categories().first { it.get("videoUrl").asString.isBlank() }
        assertEquals(View.GONE, openCategory(none.id()).binding.layoutVideoView.visibility)
    }

    @Test
    fun failedLoadsHideTheLoaderAndShowTheServersMessage() {
        val screen = open(2, 99, "Nothing").categoryFragment()
        // An unknown category 99 shows the server's message and hides both the loader and the
        // category content.
        waitUntil { ShadowToast.getTextOfLatestToast() == "No such categories: 99" }
        assertEquals(View.GONE, screen.binding.loadingLayout.visibility)
        assertEquals(View.GONE, screen.binding.layoutCategorySearch.visibility)

        open(9, 0, "Other")
        // An unknown search type 9 also ends in a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Unknown search type: 9" }
    }

    // ---- helpers ----

    private fun open(type: Int, id: Int, name: String): SearchActivity {
        val intent = SearchActivity.newIntent(RuntimeEnvironment.getApplication())
            .putExtra("searchType", type).putExtra("categoryID", id).putExtra("Name", name)
        return Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    /**
     * Type 2 by default; the screen counts as loaded once layoutCategorySearch is visible.
     */
    private fun openCategory(id: Int, searchType: Int = 2): CategoryFragment =
        open(searchType, id, category(id).name()).categoryFragment().also { screen ->
            waitUntil { screen.binding.layoutCategorySearch.visibility == View.VISIBLE }
        }

    private fun navHost(activity: SearchActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.navHostSearch) as NavHostFragment

    /**
     * The screen currently shown is the nav host's primary navigation fragment, or null before one
     * exists.
     */
    private fun SearchActivity.current(): Fragment? = navHost(this).childFragmentManager.primaryNavigationFragment

    private fun SearchActivity.categoryFragment() = current() as CategoryFragment

    private fun waitForList(activity: SearchActivity): DetailSearchFragment {
        // A list counts as ready once its product RecyclerView has an adapter.
        waitUntil { (activity.current() as? DetailSearchFragment)?.view?.findViewById<RecyclerView>(R.id.rvSearchProducts)?.adapter != null }
        return activity.current() as DetailSearchFragment
    }

    private fun chips(screen: CategoryFragment) =
        (0 until screen.binding.chipMainCategory.childCount).map { screen.binding.chipMainCategory.getChildAt(it) as Chip }

    private fun row(list: RecyclerView, position: Int): View {
        // Positions off screen have no view holder, so the list is scrolled first and then polled
        // until the holder exists.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Reads every adapter position, scrolling to each, so rows past the screen are included; no
     * adapter gives an empty list.
     */
    private fun rowTexts(list: RecyclerView, id: Int): List<String> =
        (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it).text(id) }

    private fun productNames(list: DetailSearchFragment) =
        rowTexts(list.requireView().findViewById(R.id.rvSearchProducts), R.id.tv_product_nameby_tag)

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The argument key under which each list screen receives its "type/id/name" string.
     */
    private fun key() = RuntimeEnvironment.getApplication().getString(R.string.key_category_id)
    private fun categories() = server.list("categories").map { it.asJsonObject }
    private fun category(id: Int) = server.find("categories", id)
    private fun subCategoryNames(id: Int) = category(id).getAsJsonArray("subCategories").map { it.asJsonObject.name() }
    private fun products() = server.list("products").map { it.asJsonObject }
    private fun JsonObject.id() = get("id").asInt
    private fun JsonObject.name() = get("name").asString
    /**
     * Locale.US fixes the comma grouping whatever the default locale, so 49700 formats as "49,700
     * Ks".
     */
    private fun ks(amount: Int) = String.format(Locale.US, "%,d Ks", amount)
}

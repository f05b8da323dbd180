/*
 * Builds the shop's landing screen from several independent data requests: two auto-scrolling
 * banner sliders, a row of main categories with a product grid for the chosen one, and promotion,
 * new, popular and reward sections. Each loader observes an activity-scoped view model with the
 * view lifecycle as owner; on SUCCESS it builds an adapter and shows its section. The loading
 * dialog opened in onViewCreated closes once the category, promotion, new and popular loads have
 * all succeeded, or when one of several loads reports ERROR. Item clicks come back through the
 * adapters' listener interfaces, which this fragment implements, and open product detail or search
 * screens. Login state read from shared preferences decides whether the cart badge is loaded on
 * start and resume, and where the cart icon leads.
 */
package com.jalroza.borazibuyer.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.AllCategory
import com.jalroza.borazibuyer.model.response.BannerItem
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.model.response.MainCategory
import com.jalroza.borazibuyer.model.response.NewItems
import com.jalroza.borazibuyer.model.response.PopularItems
import com.jalroza.borazibuyer.model.response.ProductListItem
import com.jalroza.borazibuyer.model.response.PromotionItems
import com.jalroza.borazibuyer.model.response.RewardItem
import com.jalroza.borazibuyer.model.viewmodels.BannerViewModel
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.model.viewmodels.LandingViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.cart.CartActivity
import com.jalroza.borazibuyer.ui.login.LoginActivity
import com.jalroza.borazibuyer.ui.productdetail.ProductDetailActivity
import com.jalroza.borazibuyer.ui.search.SearchActivity
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.showToast

import java.util.Timer
import java.util.TimerTask

import kotlin.properties.Delegates

/**
 * Implements six adapter click interfaces so every adapter built below can be handed `this` as its
 * listener, which routes taps back into this fragment.
 */
class HomeFragment: Fragment(), MainCategoryListAdapter.ItemClickListener,PromotionItemAdapter.ItemClickListener, NewItemAdapter.ItemClickListener, EachCategoryAdapter.ItemClickListener, RewardItemAdapter.ItemClickListener, PopularItemAdapter.ItemClickListener {

    /**
     * Created and shown in onViewCreated; the section loaders and the cart observer are the places
     * that hide it.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Activity-scoped view models outlive this fragment's view and are shared with anything else
     * scoped to the same activity, so fetched data survives view recreation.
     */
    private val landingViewModel: LandingViewModel by activityViewModels()
    private val bannerViewModel: BannerViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()
    private lateinit var sharedPref: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * One dot ImageView per banner in the first slider, rebuilt by doForSliderOne; dotscount
     * mirrors its size so the scroll listener can reset every dot before marking one.
     */
    private var dots: Array<ImageView?>? = null
    /**
     * Holds the most recently created horizontal manager; each banner loader creates a fresh one
     * because a layout manager may be attached to only one RecyclerView at a time.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Categories that have at least one product, in server order; positions reported by the
     * category row index into this list.
     */
    private lateinit var requireCategoryList: ArrayList<MainCategory>
    private var dotscount = 0
    /**
     * Created on the main thread, so ticks from the Timer, which fire on the Timer's own
     * background thread, are posted back to the UI thread where views may be touched.
     */
    private lateinit var handler: Handler
    private lateinit var timer: Timer
    private lateinit var handlerTwo: Handler
    private lateinit var timerTwo: Timer
    private lateinit var bannerImageAdapter: BannerImageListAdapter
    private lateinit var bannerListOne: ArrayList<BannerItem>
    private var categoryCount: Int = 0
    private lateinit var categoryAdapter: MainCategoryListAdapter
    /**
     * Makes the first banner list settle one page at a time after a drag or fling.
     */
    private val snapHelper: SnapHelper = PagerSnapHelper()
    /**
     * Holds a category id, not a list index; it is handed to each new MainCategoryListAdapter
     * along with the data.
     */
    private var defaultCategorySelected = 0
    /**
     * Search-type codes passed to SearchActivity as the "searchType" extra by the view-more links.
     */
    private var textSearchType = 1
    private var categorySearchType = 2
    private var tagSearchType = 3
    private var latestSearchType = 4
    private var promoSearchType = 5
    private var popularSearchType = 7
    private var mainCategorySearchType = 10
    /**
     * Next index the first slide show will scroll to; it wraps to 0 when it reaches the banner
     * count.
     */
    private var currentPosition = 0
    private var currentPositionTwo = 0
    private var dotsTwo: Array<ImageView?>? = null
    private var dotscountTwo = 0
    private lateinit var bannerListTwo: ArrayList<BannerItem>
    private lateinit var bannerImageTwoAdapter: BannerImageListTwoAdapter
    private lateinit var promotionAdapter: PromotionItemAdapter
    private lateinit var eachCategoryAdapter: EachCategoryAdapter
    private lateinit var newAdapter: NewItemAdapter
    private lateinit var rewardAdapter: RewardItemAdapter
    private lateinit var popularAdapter: PopularItemAdapter
    /**
     * Readiness flags, each set on its loader's SUCCESS. The dialog closes when category,
     * promotion, new and popular are all true; the reward flag is set but is not part of that
     * check, so the reward load never holds the dialog open.
     */
    private var isReadyDataForGetAllCategory = false
    private var isReadyDataForPromotedItemList = false
    private var isReadyDataForNewItemList = false
    private var isReadyDataForPopularItemList = false
    private var isReadyDataForRewardItemList = false
    /**
     * Paging arguments for the reward request: page 1 with 10 items.
     */
    private val rewardPageNumber = 1
    private val rewardPageSize = 10
    /**
     * Cart count badge, cached in onCreateView so loadCartData can update it without looking it up
     * again.
     */
    private lateinit var countTextView: TextView
    /**
     * Sum of item quantities in the cart, recomputed from zero on each cart SUCCESS.
     */
    private var totalCountInCart = 0
    /**
     * Banner kinds requested from BannerViewModel: type 1 feeds the first slider, type 2 the
     * second.
     */
    private val bannerTypeOne = 1
    private val bannerTypeTwo = 2
    /**
     * notNull delegates throw IllegalStateException if read before being assigned; onViewCreated
     * assigns them before onStart or any click handler can read them.
     */
    private var IS_LOGIN by Delegates.notNull<Boolean>()
    private var IS_FACEBOOK_LOGIN by Delegates.notNull<Boolean>()
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    /**
     * Localized section titles sent as the "Name" extra by the view-more links; chosen once in
     * onViewCreated from the language preference.
     */
    private var productPromotion = ""
    private var productNew = ""
    private var productPopular = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching; the fragment manager adds the returned view to the container
        // itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        countTextView = view.findViewById(R.id.tvProductCount)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown before any request starts, so it covers the screen until the shared readiness
        // check in the loaders passes.
        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog.showDialog()
        sharedPref = AppSharedPreference(requireContext())
        // Either login flag counts as signed in for the cart icon and the cart badge.
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        // Takes the titles from the first language flag that is true, checked in the order
        // unicode, zawgyi, english; if none is set the three titles keep their initial values.
        if (isUnicode) {
            productNew = getString(R.string.newItem_uni)
            productPopular = getString(R.string.popularItem_uni)
            productPromotion = getString(R.string.promotionItems_uni)
        } else if (isZawGyi) {
            productNew = getString(R.string.newItem_zg)
            productPopular = getString(R.string.popularItem_zg)
            productPromotion = getString(R.string.promotionItems_zg)
        } else if (isEnglish) {
            productNew = getString(R.string.newItem_eng)
            productPopular = getString(R.string.popularItem_eng)
            productPromotion = getString(R.string.promotionItems_eng)
        }
        // Signed-in users open the cart with "callFor" set to "cart"; others are sent to
        // LoginActivity. The flags used are those last read in onViewCreated, onStart or onResume.
        requireView().findViewById<ImageView>(R.id.ivCartLanding).setOnClickListener {
            if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
            val intent = Intent(context, CartActivity::class.java)
                intent.putExtra("callFor","cart")
            startActivity(intent)
        } else {
            val intent = Intent(requireContext(), LoginActivity::class.java)
            startActivity(intent)
        }
    }
        // All seven loads start at once and may finish in any order, which is why readiness is
        // tracked with flags rather than by call sequence.
        getDiscountBannerOne()
        getDiscountBannerTwo()
        getRequireCategoryList()
        getPromotionItemList()
        getNewItemList()
        getPopularItemList()
        getRewardList()
        // The search text and the search icon open the same unfiltered search intent.
        requireView().findViewById<TextView>(R.id.ivSearchText).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", 0)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name", "")
            startActivity(intent)
        }
        requireView().findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", 0)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name", "")
            startActivity(intent)
        }
        // Each view-more link opens search for its own section, passing that section's type code
        // and localized title.
        requireView().findViewById<TextView>(R.id.tv_view_more_promo).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", promoSearchType)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name",  productPromotion)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_view_more_new).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", latestSearchType)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name", productNew)
            startActivity(intent)
        }
        requireView().findViewById<TextView>(R.id.tv_view_more_popular).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", popularSearchType)
            intent.putExtra("categoryID", 0)
            intent.putExtra("Name", productPopular)
            startActivity(intent)
        }
    }

    /**
     * Loads banner type one. On SUCCESS with data it copies the items into bannerListOne, wires a
     * fresh horizontal manager and adapter, attaches the snap helper, builds the dots and starts
     * the slide show; null or empty data hides the list and the dots. LOADING and ERROR leave the
     * views as they are.
     */
    private fun getDiscountBannerOne() {
        // Created before observing, so the adapter and the slide-show runnable share one list
        // object that each emission refills in place.
        bannerListOne = ArrayList()
        bannerViewModel.getBannerList(bannerTypeOne).observe(
            viewLifecycleOwner,
            Observer<Resource<List<BannerItem>>> {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        if (!it.data.isNullOrEmpty()) {
                            requireView().findViewById<RecyclerView>(R.id.rvImageListOne).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.dotsLayout).visibility = View.VISIBLE
                            val bannerList = it.data ?: arrayListOf()
                            bannerListOne.clear()
                            bannerListOne.addAll(bannerList)
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            bannerImageAdapter = BannerImageListAdapter(bannerListOne)
                            requireView().findViewById<RecyclerView>(R.id.rvImageListOne).layoutManager = layoutManager
                            requireView().findViewById<RecyclerView>(R.id.rvImageListOne).adapter = bannerImageAdapter
                            snapHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rvImageListOne))
                            // The dots must exist before scrolling begins, since the scroll
                            // listener indexes the dots array by the first visible position.
                            doForSliderOne(bannerListOne.size)
                            createMenuImageSlideShow()
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.rvImageListOne).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.dotsLayout).visibility = View.GONE
                        }
                    }
                    Resource.Status.LOADING -> {
                    }
                    Resource.Status.ERROR -> {
                    }
                }
            })
    }

    /**
     * Schedules a java.util.Timer whose first tick comes after 3000 ms and then every 2000 ms.
     * Each tick posts the update to the handler so the scroll runs on the main thread. Example
     * with three banners: the list scrolls to 0, 1, 2; then currentPosition reaches 3, resets, and
     * the next scroll goes to 0 again.
     */
    private fun createMenuImageSlideShow() {
        // Auto-scroll of the first banner slider
        handler = Handler()
        val update = Runnable {
            try {
                // Resetting before the scroll means the post-increment below passes the current
                // index and leaves the next one ready for the following tick.
                if (currentPosition == bannerListOne.size) {
                    currentPosition = 0
                }
                requireView().findViewById<RecyclerView>(R.id.rvImageListOne).scrollToPosition(currentPosition++)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 3000, 2000)
    }

    /**
     * Same scheme for the second slider, with a 1000 ms first delay and a 3000 ms period; with two
     * banners the scroll order is 0, 1, 0, 1 and so on.
     */
    private fun createMenuImageSlideShowTwo() {
        handlerTwo = Handler()
        val runnable = Runnable {
            try {
                if (currentPositionTwo == bannerListTwo.size) {
                    currentPositionTwo = 0
                }
                requireView().findViewById<RecyclerView>(R.id.rvImageListTwo).scrollToPosition(currentPositionTwo++)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        timerTwo = Timer()
        timerTwo.schedule(object : TimerTask() {
            override fun run() {
                handlerTwo.post(runnable)
            }
        }, 1000, 3000)
    }

    /**
     * Rebuilds one inactive dot per banner in imageSliderDots, marks dot 0 active, then installs a
     * scroll listener that highlights the dot of the first visible item. Example: with four
     * banners scrolled so item 2 is first visible, dots 0, 1 and 3 show inactive and dot 2 active.
     * It is only called with a non-empty list, so dot 0 exists.
     */
    private fun doForSliderOne(dotsSize: Int) {
        dotscount = dotsSize
        dots = arrayOfNulls(dotscount)
        // Clearing removes dots from an earlier emission, so a repeated SUCCESS doesn't append a
        // second set next to the first.
        if (requireView().findViewById<LinearLayout>(R.id.imageSliderDots).parent != null) {
            requireView().findViewById<LinearLayout>(R.id.imageSliderDots).removeAllViews()
        }
        for (i in 0 until dotscount) {
            dots?.set(i, ImageView(requireContext()))
            dots?.get(i)?.setImageResource(R.drawable.slide_non_active_dots)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // LayoutParams margins are in pixels, so the dots sit 2 px apart on each side.
            params.setMargins(2, 0, 2, 0)
            requireView().findViewById<LinearLayout>(R.id.imageSliderDots).addView(dots?.get(i), params)
        }
        dots!![0]?.setImageResource(R.drawable.slide_active_dots)
        // setOnScrollListener holds a single listener, so a later call replaces this one rather
        // than adding a second.
        requireView().findViewById<RecyclerView>(R.id.rvImageListOne)
                .setOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // In this horizontal list the first visible item is the leftmost one,
                        // which is the item the dot highlight follows.
                        val pos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        for (i in 0 until dotscount) {
                            dots!![i]?.setImageResource(R.drawable.slide_non_active_dots)
                        }
                        dots!![pos]?.setImageResource(R.drawable.slide_active_dots)
                    }
                })
    }

    /**
     * Same dot logic as doForSliderOne, applied to imageSliderDotsTwo with its own drawables and 5
     * px side margins.
     */
    private fun doForSliderTwo(dotsSize: Int) {
        dotscountTwo = dotsSize
        dotsTwo = arrayOfNulls(dotscountTwo)
        if (requireView().findViewById<LinearLayout>(R.id.imageSliderDotsTwo).parent != null) {
            requireView().findViewById<LinearLayout>(R.id.imageSliderDotsTwo).removeAllViews()
        }
        for (i in 0 until dotscountTwo) {
            dotsTwo?.set(i, ImageView(requireContext()))
            dotsTwo?.get(i)?.setImageResource(R.drawable.non_active_dot)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(5, 0, 5, 0)
            requireView().findViewById<LinearLayout>(R.id.imageSliderDotsTwo).addView(dotsTwo?.get(i), params)
        }
        dotsTwo!![0]?.setImageResource(R.drawable.active_dot)
        requireView().findViewById<RecyclerView>(R.id.rvImageListTwo).setOnScrollListener(object :
                RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val pos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                for (i in 0 until dotscountTwo) {
                    dotsTwo!![i]?.setImageResource(R.drawable.non_active_dot)
                }
                dotsTwo!![pos]?.setImageResource(R.drawable.active_dot)
            }
        })
    }

    /**
     * Loads banner type two; besides the list and its dots it also shows or hides the enclosing
     * bannerTwoLayout. No snap helper is attached to this list here, and null or empty data hides
     * all three views.
     */
    private fun getDiscountBannerTwo() {
        bannerListTwo = ArrayList()
        bannerViewModel.getBannerList(bannerTypeTwo).observe(
            viewLifecycleOwner,
            Observer<Resource<List<BannerItem>>> {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        if (!it.data.isNullOrEmpty()) {
                            requireView().findViewById<RelativeLayout>(R.id.bannerTwoLayout).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rvImageListTwo).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.imageSliderDotsTwo).visibility = View.VISIBLE
                            val bannerList = it.data ?: arrayListOf()
                            bannerListTwo.clear()
                            bannerListTwo.addAll(bannerList)
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            bannerImageTwoAdapter = BannerImageListTwoAdapter(bannerListTwo)
                            requireView().findViewById<RecyclerView>(R.id.rvImageListTwo).layoutManager = layoutManager
                            requireView().findViewById<RecyclerView>(R.id.rvImageListTwo).adapter = bannerImageTwoAdapter
                            doForSliderTwo(bannerListTwo.size)
                            createMenuImageSlideShowTwo()
                        } else {
                            requireView().findViewById<RelativeLayout>(R.id.bannerTwoLayout).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rvImageListTwo).visibility = View.GONE
                            requireView().findViewById<LinearLayout>(R.id.imageSliderDotsTwo).visibility = View.GONE
                        }
                    }
                    Resource.Status.LOADING -> {
                    }
                    Resource.Status.ERROR -> {
                    }
                }
            })
    }

    /**
     * Requests page 1 with 10 promotion items. On SUCCESS it marks promotion ready, runs the
     * shared readiness check, and fills a horizontal list when the data is non-empty; an empty
     * list leaves the section's visibility as the layout defines it. ERROR only closes the dialog.
     */
    private fun getPromotionItemList() {
        landingViewModel.getPromotionItemList(1, 10).observe(
            viewLifecycleOwner,
            Observer<Resource<List<PromotionItems>>> {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        isReadyDataForPromotedItemList = true
                        // The same four-flag check sits in each of the four loaders, so whichever
                        // of them succeeds last closes the dialog and reveals layout_landing,
                        // whatever the order of arrival.
                        if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList && isReadyDataForPopularItemList) {
                            loadingDialog.hideDialog()
                            requireView().findViewById<ConstraintLayout>(R.id.layout_landing).visibility = View.VISIBLE
                        }
                        // Relies on SUCCESS carrying non-null data, as `!!` throws otherwise.
                        val promotionlinkedData = it.data!!
                        if (promotionlinkedData.isNotEmpty()) {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_promotion).visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.viewTwo).visibility = View.VISIBLE
                            promotionAdapter = PromotionItemAdapter(
                                promotionlinkedData,
                                this
                            )
                            requireView().findViewById<RecyclerView>(R.id.rvPromoItems).layoutManager =
                                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                            // setHasFixedSize tells the RecyclerView that adapter changes won't
                            // alter its own size, so it can skip a full relayout on item updates.
                            requireView().findViewById<RecyclerView>(R.id.rvPromoItems).setHasFixedSize(true)
                            requireView().findViewById<RecyclerView>(R.id.rvPromoItems).adapter = promotionAdapter
                        }
                    }
                    Resource.Status.LOADING -> {
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                    }
                }
            })
    }

    /**
     * Requests page 1 with 6 new items and shows them in a two-column grid, which is three rows
     * for a full page.
     */
    private fun getNewItemList() {
        landingViewModel.getNewItemList(1, 6).observe(
            viewLifecycleOwner,
            Observer<Resource<List<NewItems>>> {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        isReadyDataForNewItemList = true
                        if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList && isReadyDataForPopularItemList) {
                            loadingDialog.hideDialog()
                            requireView().findViewById<ConstraintLayout>(R.id.layout_landing).visibility = View.VISIBLE
                        }
                        val newlinkedData = it.data!!
                        if (newlinkedData.isNotEmpty()) {
                            requireView().findViewById<ConstraintLayout>(R.id.layout_new).visibility = View.VISIBLE
                            requireView().findViewById<View>(R.id.viewThree).visibility = View.VISIBLE
                            newAdapter = NewItemAdapter(
                                newlinkedData as ArrayList<NewItems>,
                                this
                            )
                            requireView().findViewById<RecyclerView>(R.id.rvNewBabyItems).layoutManager = GridLayoutManager(activity, 2)
                            requireView().findViewById<RecyclerView>(R.id.rvNewBabyItems).setHasFixedSize(true)
                            requireView().findViewById<RecyclerView>(R.id.rvNewBabyItems).adapter = newAdapter
                        }
                    }
                    Resource.Status.LOADING -> {
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                    }
                }
            })
    }

    /**
     * Loads the reward page given by rewardPageNumber and rewardPageSize into a two-column grid.
     * Unlike the other sections, the adapter is set even for an empty list, no section visibility
     * is changed, and ERROR leaves the dialog alone.
     */
    private fun getRewardList() {
        landingViewModel.getRewardList(rewardPageNumber, rewardPageSize).observe(
            viewLifecycleOwner,
            Observer<Resource<List<RewardItem>>> {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        isReadyDataForRewardItemList = true
                        if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList && isReadyDataForPopularItemList) {
                            loadingDialog.hideDialog()
                            requireView().findViewById<ConstraintLayout>(R.id.layout_landing).visibility = View.VISIBLE
                        }
                        val rewardLinkedData = it.data!!
                        rewardAdapter = RewardItemAdapter(
                            rewardLinkedData as ArrayList<RewardItem>,
                            this
                        )
                        requireView().findViewById<RecyclerView>(R.id.rvRewardItems).layoutManager = GridLayoutManager(activity, 2)
                        requireView().findViewById<RecyclerView>(R.id.rvRewardItems).setHasFixedSize(true)
                        requireView().findViewById<RecyclerView>(R.id.rvRewardItems).adapter = rewardAdapter
                    }
                    Resource.Status.LOADING -> {
                    }
                    Resource.Status.ERROR -> {
                    }
                }
            })
    }

    /**
     * Requests page 1 with 10 popular items for a horizontal list; on non-empty data it shows
     * layout_popular together with the viewReward view.
     */
    private fun getPopularItemList() {
        landingViewModel.getPopularItemList(1, 10).observe(viewLifecycleOwner, androidx.lifecycle.Observer<Resource<List<PopularItems>>> {
            when(it.status) {
                Resource.Status.SUCCESS -> {
                    isReadyDataForPopularItemList = true
                    if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList && isReadyDataForPopularItemList) {
                        loadingDialog.hideDialog()
                        requireView().findViewById<ConstraintLayout>(R.id.layout_landing).visibility = View.VISIBLE
                    }
                    val popularLinkedData = it.data!!
                    if (popularLinkedData.isNotEmpty()) {
                        requireView().findViewById<ConstraintLayout>(R.id.layout_popular).visibility = View.VISIBLE
                        requireView().findViewById<View>(R.id.viewReward).visibility = View.VISIBLE
                        popularAdapter = PopularItemAdapter(
                            popularLinkedData as ArrayList<PopularItems>,
                            this
                        )
                        requireView().findViewById<RecyclerView>(R.id.rvPopularItems).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        requireView().findViewById<RecyclerView>(R.id.rvPopularItems).setHasFixedSize(true)
                        requireView().findViewById<RecyclerView>(R.id.rvPopularItems).adapter = popularAdapter
                    }
                }
                Resource.Status.LOADING -> {

                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                }
            }
        })
    }

    /**
     * Shows the given category's products, capped at ten, in a two-column grid, and rebinds the
     * category's view-more link. Example: 25 products show the first 10, 7 show all 7, and none
     * hides layout_each_category and viewOne. The link is rebound on each call, so it always
     * targets the category shown last.
     */
    private fun getEachCategoryList(itemData: MainCategory) {
        val list = if (itemData.productListBuyers.size < 10) {
            itemData.productListBuyers
        } else {
           itemData.productListBuyers.take(10)
        }

        val categoryList = (list as ArrayList<ProductListItem>)
        if (!itemData.productListBuyers.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_each_category).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.viewOne).visibility = View.VISIBLE
            eachCategoryAdapter = EachCategoryAdapter(categoryList, this)
            requireView().findViewById<RecyclerView>(R.id.rvEachCategory).layoutManager = GridLayoutManager(activity, 2)
            requireView().findViewById<RecyclerView>(R.id.rvEachCategory).setHasFixedSize(true)
            requireView().findViewById<RecyclerView>(R.id.rvEachCategory).adapter = eachCategoryAdapter
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layout_each_category).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewOne).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.tv_view_more_each_category).setOnClickListener {
            val intent = SearchActivity.newIntent(requireContext())
            intent.putExtra("searchType", categorySearchType)
            intent.putExtra("categoryID", itemData.id)
            // Trimmed so leading or trailing spaces in the category name don't reach the search
            // screen.
            intent.putExtra("Name", itemData.name.trim())
            requireContext().startActivity(intent)
        }
    }

    /**
     * Requests up to 50 categories on page 1, keeps only those with products, stores the filtered
     * list in landingViewModel.eachCategoryList and selects the first one. Example: five
     * categories of which two have no products leave three, and the grid shows products of the
     * first of those three.
     */
    private fun getRequireCategoryList() {
        requireCategoryList = ArrayList()
        landingViewModel.getRequireCategoryListLanding(1, 50).observe(
            viewLifecycleOwner,
            Observer<Resource<AllCategory>> {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        val mainCategories = it.data?.mainCategory
                        // The flag is set whether or not any category came back, so an empty
                        // catalogue doesn't keep the dialog open.
                        isReadyDataForGetAllCategory = true
                        if (isReadyDataForGetAllCategory && isReadyDataForPromotedItemList && isReadyDataForNewItemList && isReadyDataForPopularItemList) {
                            loadingDialog.hideDialog()
                            requireView().findViewById<ConstraintLayout>(R.id.layout_landing).visibility = View.VISIBLE
                        }
                        if (!mainCategories.isNullOrEmpty()) {
                            for (data in mainCategories) {
                                if (!data.productListBuyers.isNullOrEmpty()) requireCategoryList.add(data)
                            }
                            requireView().findViewById<RecyclerView>(R.id.rv_MainCategory).visibility = View.VISIBLE
                            landingViewModel.eachCategoryList = requireCategoryList
                            // Index 0 is taken as the default selection when at least one
                            // category has products.
                            if (requireCategoryList.isNotEmpty()) {
                                defaultCategorySelected = requireCategoryList[0].id
                                setUpDataToAdapter(requireCategoryList,0)
                            }
                        }
                    }
                    Resource.Status.LOADING -> {
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                    }
                }
            })
    }

    /**
     * Rebuilds the category adapter with defaultCategorySelected as the selected id, scrolls the
     * row to position and shows that category's products. position indexes requireCategoryList,
     * which must hold at least position + 1 entries.
     */
    private fun setUpDataToAdapter(data: List<MainCategory>, position: Int) {
        categoryAdapter = MainCategoryListAdapter(data, defaultCategorySelected, this)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_MainCategory).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_MainCategory).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rv_MainCategory).adapter = categoryAdapter
        // Scrolling after the new adapter is set keeps the chosen category in view, since
        // replacing the adapter resets the row.
        layoutManager.scrollToPosition(position)
        getEachCategoryList(requireCategoryList[position])
    }

    /**
     * Stores the tapped category's id before rebuilding, so the new adapter is built with it; the
     * list passed is the one the category loader put in the view model.
     */
    override fun onCategoryItemClick(position: Int, category: MainCategory) {
        defaultCategorySelected = category.id
        setUpDataToAdapter(landingViewModel.eachCategoryList,position)
    }

    /**
     * Opens product detail with "from" set to "productDetail" and the tapped product id; the
     * new-item and each-category handlers below send the same extras.
     */
    override fun onPromoItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productID)
        requireContext().startActivity(intent)
    }

    override fun onNewItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productID)
        requireContext().startActivity(intent)
    }

    override fun onEachCategoryItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("from", "productDetail")
        intent.putExtra("productID", productID)
        requireContext().startActivity(intent)
    }

    /**
     * Reward taps only show a toast; no screen is opened.
     */
    override fun onRewardItemClick(position: Int) {
        context?.showToast("Coming soon!")
    }

    /**
     * Fetches the cart and updates the badge: a non-zero total becomes the badge text and is
     * shown, a zero total hides the badge. ERROR closes the loading dialog.
     */
    private fun loadCartData() {
        // Observes with the view as owner, so the observers of each call from onStart and onResume
        // go with the view.
        cartViewModel.getCartDetail().observe(viewLifecycleOwner, {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    calculateTotalCount(it.data!!.productInfo)
                    if (totalCountInCart != 0) {
                        countTextView.text = totalCountInCart.toString()
                        countTextView.visibility = View.VISIBLE
                    } else {
                        countTextView.visibility = View.GONE
                    }
                }
                Resource.Status.LOADING -> {
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                }
            }
        })
    }

    /**
     * Resets the total, then adds each product's qty. Example: quantities 2 and 3 give 5, so the
     * badge reads "5"; an empty list leaves 0 and the badge is hidden.
     */
    private fun calculateTotalCount(productInfo: ArrayList<CartResponseData.ProductInfo>) {
        totalCountInCart = 0
        if (productInfo.size == 0) {
            totalCountInCart = 0
        } else {
            for (product in productInfo) totalCountInCart += product.qty
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // the slide shows stop with the view whose lists they scroll
        if (::timer.isInitialized) timer.cancel()
        // The timers exist only after a banner load succeeded with data, so the isInitialized
        // checks avoid reading an unset lateinit property.
        if (::timerTwo.isInitialized) timerTwo.cancel()
    }

    /**
     * Login flags are re-read here because they can change while this fragment is stopped, for
     * example after signing in through LoginActivity opened from the cart icon; only signed-in
     * users get the cart badge loaded.
     */
    override fun onStart() {
        super.onStart()
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)
        if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
            loadCartData()
        }
    }

    /**
     * Repeats the onStart refresh of login flags and the cart badge each time the fragment
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        IS_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_login), false)
        IS_FACEBOOK_LOGIN = sharedPref.getValueBoolean(getString(R.string.key_is_facebook_register), false)
        if (IS_LOGIN || IS_FACEBOOK_LOGIN) {
            loadCartData()
        }
    }

    /**
     * Unlike the other product handlers, this one sends only the product id and no "from" extra.
     */
    override fun onPopularItemClick(position: Int, productID: Int) {
        val intent = ProductDetailActivity.newIntent(requireContext())
        intent.putExtra("productID", productID)
        println("productID????? $productID")
        requireContext().startActivity(intent)
    }

}

/*
 * Shows a category search screen: the full category list becomes a row of checkable chips, and the
 * selected category's data is observed through the product search view model. Both view models are
 * scoped to the activity, so the starting category id, its name and the search type come from
 * whatever filled ProductSearchViewModel before this fragment opened. Picking a chip or a category
 * item retitles the subcategory header in the chosen language and observes that category's data.
 * Picking a subcategory navigates to the detail search with a slash-joined key. Two readiness
 * flags gate hiding the loading layout, and onStart clears them.
 */
package com.jalroza.borazibuyer.ui.search

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentCategorySearchBinding
import com.jalroza.borazibuyer.model.response.CategoryItem
import com.jalroza.borazibuyer.model.viewmodels.LandingViewModel
import com.jalroza.borazibuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.getBitmapFromURL
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer
import java.util.regex.Pattern
import kotlin.properties.Delegates

class CategoryFragment : Fragment(), CategoryAdapter.ItemClickListener,
    SubCategoryAdapter.SubItemClickListener {


    lateinit var binding: FragmentCategorySearchBinding
    private lateinit var categoryAdapter: CategoryAdapter
    /**
     * Both flags must be true before the loading layout is swapped for the content. They are
     * public, and this class only ever sets the first one to true.
     */
    var isReadyToShowAllCategory = false
    var isReadyToShowCategoryData = false
    private var isShowedLess = false
    private lateinit var langSharedPref: LanguageSharedPreference
    lateinit var subcategoryAdapter: SubCategoryAdapter

private val landingViewModel: LandingViewModel by activityViewModels()
    private val searchViewModel: ProductSearchViewModel by activityViewModels()
    /**
     * Read from LanguageSharedPreference in onCreateView; a notNull delegate throws if read before
     * it is assigned. When none of the three is true, titles keep their current text except in
     * onItemClick.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    private var subcategorySearchType = 6


    companion object {
        const val TAG = "CategoryFragment"
        fun newInstance() = CategoryFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCategorySearchBinding.inflate(inflater, container, false)
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first true flag applies; with no flag set, the title keeps its layout text. The
        // zawgyi branch appends its own escaped suffix rather than the Unicode one.
        if (isUnicode) {
            binding.subCategoryTitle.text = searchViewModel.name + " နှင့်ပတ်သတ်သော အခြား Category များ"
        } else if (isZawGyi) {
            binding.subCategoryTitle.text = searchViewModel.name + " \u108f\u103d\u1004\u1037\u1039\u1015\u1010\u1039\u101e\u1010\u1039\u1031\u101e\u102c \u1021\u103b\u1001\u102c\u1038 Category \u1019\u103a\u102c\u1038"
        } else if(isEnglish)
        {
            binding.subCategoryTitle.text = "Related Categories for ${searchViewModel.name}"
        }


        // Both observers are bound to viewLifecycleOwner, so they stop with the view, and a
        // recreated view receives the latest values again.
        getAllCategoryList()
        getCategoryData(searchViewModel.categoryID)

        // search type 10 means the screen was opened on its own, so the activity is closed; so it is
        // when this screen is the first one, with nothing to go up to
        view.findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            if (searchViewModel.searchType == 10 || !findNavController().navigateUp())
                requireActivity().finish()
        }

        view.findViewById<ImageView>(R.id.iv_see_more_and_less).setOnClickListener {
            isShowedLess = !isShowedLess

            requireView().findViewById<ImageView>(R.id.iv_see_more_and_less).isSelected =
                isShowedLess

            val chipGroup = binding.chipMainCategory
            val count = chipGroup.childCount

            // The first three chips always stay visible. With seven chips, indices 3 to 6 are
            // hidden; with three or fewer chips the range is empty and nothing changes.
            if (isShowedLess)
                for (i in 3 until count)
                    binding.chipMainCategory.getChildAt(i).visibility = View.GONE
            else {
                for (i in 3 until count) {
                    binding.chipMainCategory.getChildAt(i).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Observes the data of the given category
     */
    private fun getCategoryData(categoryId: Int) {
        searchViewModel.getMainCategoryById(categoryId)
            .observe(viewLifecycleOwner, CategoryDataObserver(this))
    }


    /**
     * Builds one checkable chip for a category and appends it to the chip group.
     */
    private fun makeChip(category: CategoryItem) {
        val chip = Chip(requireContext())
        // the icon is fetched off the main thread and set on the chip when it arrives
        Thread {
            val urlBitmap = getBitmapFromURL(category.url)
            chip.post { chip.chipIcon = BitmapDrawable(chip.resources, urlBitmap) }
        }.start()
        chip.text = category.name
        chip.setBackgroundResource(R.drawable.rounded_background_grey)
        chip.isCheckable = true
        chip.isCheckedIconVisible = false

        // Checking a chip retitles the header and observes that category's data. Unchecking only
        // resets the stroke colour and leaves the width at 2.
        chip.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked) {
                    if (isUnicode) {
                        binding.subCategoryTitle.text = category.name + " နှင့်ပတ်သတ်သော အခြား Category များ"
                    } else if (isZawGyi) {
                        binding.subCategoryTitle.text = category.name + " \u108f\u103d\u1004\u1037\u1039\u1015\u1010\u1039\u101e\u1010\u1039\u1031\u101e\u102c \u1021\u103b\u1001\u102c\u1038 Category \u1019\u103a\u102c\u1038"
                    } else if (isEnglish) {
                        binding.subCategoryTitle.text = "Related Categories for ${category.name}"
                    }
                    getCategoryData(category.id)
                    chip.setChipStrokeColorResource(R.color.colorPrimary)
                    chip.chipStrokeWidth = 2.0f
                } else if (!isChecked) {
                    chip.setChipStrokeColorResource(R.color.colorWhite)
                }
            }
        })
        binding.chipMainCategory.addView(chip)
        // The listener is attached before this assignment, so the chip for the current categoryID
        // fires it at once. With categoryID 5, the chip for id 5 retitles the header and calls
        // getCategoryData(5) again, on top of the call made in onViewCreated.
        chip.isChecked = searchViewModel.categoryID == category.id
    }

    /**
     * Observes the list of all categories and adds a chip for each one
     */
    private fun getAllCategoryList() {


        landingViewModel.allCategoryList.observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    isReadyToShowAllCategory = true
                    // Only the second flag decides here, since the first was just set.
                    if (isReadyToShowAllCategory && isReadyToShowCategoryData) {
                        binding.loadingLayout.visibility = View.GONE
                        binding.layoutCategorySearch.visibility = View.VISIBLE
                    }
                    // The list is kept on the shared landing view model, where setDataToAdapter
                    // reads it. Data is dereferenced with !!, so a SUCCESS carrying null throws.
                    landingViewModel.categoryList = it.data!!

                    for (category in it.data!!)
                        makeChip(category)

                }
                Resource.Status.ERROR -> {
                    // On error only the loader is hidden; the content layout keeps its current
                    // visibility.
                    binding.loadingLayout.visibility = View.GONE
                }
                Resource.Status.LOADING -> {

                }
            }
        }

    }

    /**
     * Puts the kept category list into a CategoryAdapter on a three-column vertical staggered
     * grid, with this fragment as the click listener. highestCount is passed to the adapter
     * unchanged.
     */
    private fun setDataToAdapter(highestCount: Int) {
        categoryAdapter =
            CategoryAdapter(
                landingViewModel.categoryList,
               this, highestCount
            )
        requireView().findViewById<RecyclerView>(R.id.rvMainCategory).layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.rvMainCategory).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rvMainCategory).adapter = categoryAdapter
    }


    override fun onItemClick(position: Int, itemId: Int, text: String) {
        // This unconditional Unicode title is the fallback when no language flag is set; otherwise
        // one of the branches below replaces it.
        binding.subCategoryTitle.text =
            text + " နှင့်ပတ်သတ်သော အခြား Category များ"
        if (isUnicode)
            binding.subCategoryTitle.text =
                text + " နှင့်ပတ်သတ်သော အခြား Category များ"
        else if (isZawGyi)
            binding.subCategoryTitle.text =
                text + " \u108f\u103d\u1004\u1037\u1039\u1015\u1010\u1039\u101e\u1010\u1039\u1031\u101e\u102c \u1021\u103b\u1001\u102c\u1038 Category \u1019\u103a\u102c\u1038"
        else if(isEnglish)
            binding.subCategoryTitle.text = "Related Categories for $text"
        getCategoryData(itemId)
    }

    override fun onSubItemClick(position: Int, itemId: Int, text: String) {
        // The key joins search type, id and name with slashes, so item 42 named Shoes gives
        // 6/42/Shoes. A name containing a slash adds further segments to the key.
        val key = "$subcategorySearchType/$itemId/$text"
        val extras = bundleOf(getString(R.string.key_category_id) to key)
        findNavController().navigate(R.id.fragmentDetailSearch, extras)
    }

    /***
     * Loads Youtube video
     */
    fun loadVideo(player: YouTubePlayer, videoId: String) {
        // The video is loaded from 0 seconds only while the fragment is resumed, but pause is
        // issued in every state.
        if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            player.loadVideo(videoId, 0f)
        }
        player.pause()
    }

    //get the thumbnail of video
    fun displayThumbnail(
        url: String?,
        thumbnail: ImageView
    ) {
        // A null or blank url leaves the ImageView untouched.
        if (!url.isNullOrBlank()) {
            // The thumbnail is addressed on YouTube's image host by the extracted id, and Glide
            // shows ic_preview_broken if loading fails.
            val thumbnailUrl = "https://img.youtube.com/vi/" + getYouTubeId(url) + "/0.jpg"

            Glide
                .with(requireContext())
                .load(thumbnailUrl)
                .error(R.drawable.ic_preview_broken)
                .into(thumbnail)
        }
    }

    private fun getYouTubeId(youTubeUrl: String): String {
        // The lookbehind accepts text after youtu.be/, watch?v=, /videos/ or embed/ and takes
        // characters up to the first #, & or ?. For example, a watch?v=abc123&t=5 URL yields
        // abc123. The dot before be is unescaped, so it matches any character.
        val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val p = Pattern.compile(pattern)
        val m = p.matcher(youTubeUrl)
        // With no match the literal error is returned, and displayThumbnail still builds a
        // thumbnail URL from it.
        return if (m.find()) {
            m.group()
        } else "error"
    }

    override fun onStart() {
        super.onStart()
        // Each start clears both flags, so the content replaces the loader only after both are set
        // true again.
        isReadyToShowAllCategory = false
        isReadyToShowCategoryData = false
    }
}

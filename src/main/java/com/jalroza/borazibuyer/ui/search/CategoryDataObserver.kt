/*
 * Handles the main-category detail result for CategoryFragment by writing straight into that
 * fragment's binding and fields. On success it marks the category data as ready and rebuilds the
 * sub-category grid, with the fragment as the click listener. It also shows or hides the video
 * block.
 */
package com.jalroza.borazibuyer.ui.search

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.jalroza.borazibuyer.model.response.MainCategoryDetail
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.showToast

/**
 * Shows one main category's data on the category search screen: its sub-categories and the thumbnail of its
 * video. The screen shows once the category list has arrived too.
 */
class CategoryDataObserver(private val fragment: CategoryFragment) : Observer<Resource<MainCategoryDetail>> {

    override fun onChanged(resource: Resource<MainCategoryDetail>) {
        val binding = fragment.binding
        when (resource.status) {
            Resource.Status.SUCCESS -> {
                fragment.isReadyToShowCategoryData = true
                // This observer sets only isReadyToShowCategoryData. The layout appears here only
                // if isReadyToShowAllCategory is already true, so the screen shows after both
                // results have arrived, in either order.
                if (fragment.isReadyToShowAllCategory && fragment.isReadyToShowCategoryData) {
                    binding.loadingLayout.visibility = View.GONE
                    binding.layoutCategorySearch.visibility = View.VISIBLE
                }
                val category = resource.data!!
                fragment.subcategoryAdapter = SubCategoryAdapter(category.subCategory, fragment)
                binding.rvSubCategory.layoutManager = GridLayoutManager(fragment.requireContext(), 3)
                binding.rvSubCategory.adapter = fragment.subcategoryAdapter
                // A videoUrl that is null, empty or only whitespace hides the video block.
                if (category.videoUrl.isNullOrBlank()) {
                    binding.layoutVideoView.visibility = View.GONE
                } else {
                    binding.layoutVideoView.visibility = View.VISIBLE
                    fragment.displayThumbnail(category.videoUrl, binding.ivThumbnail)
                }
            }
            Resource.Status.ERROR -> {
                // On error the spinner goes away, but layoutCategorySearch keeps whatever
                // visibility it had.
                binding.loadingLayout.visibility = View.GONE
                fragment.requireContext().showToast(resource.errorMsg.toString())
            }
            Resource.Status.LOADING -> {
            }
        }
    }
}

/*
 * Reads a key from its arguments and splits it into a search type, an id and a name. It then asks
 * the activity-scoped ProductSearchViewModel for matching products and shows a spinner while they
 * load. Results fill a two-column grid of MatchProductAdapter cells; errors hide the spinner and
 * appear as a toast. SearchActivity and IntroSearchFragment both build this key.
 */
package com.jalroza.borazibuyer.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.ProductSearchViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.showToast

/** fragmentDetailSearch: the products matching the key "<searchType>/<id>/<name>", under the name. */
class DetailSearchFragment : Fragment() {

    private val searchViewModel: ProductSearchViewModel by activityViewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_detail_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val key = requireArguments().getString(getString(R.string.key_category_id))!!
        // limit = 3 keeps any further slashes in the name, so "1/0/a/b" gives "1", "0" and "a/b".
        // The key needs at least two slashes, and its first two parts must be integer text for the
        // toInt calls below.
        val (searchType, id, name) = key.split("/", limit = 3)
        view.findViewById<TextView>(R.id.tvSearchTitle).text = name
        loadingDialog = LoadingDialog(requireActivity())
        searchViewModel.getSearchItem(searchType.toInt(), id.toInt(), name).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    val rvSearchProducts = view.findViewById<RecyclerView>(R.id.rvSearchProducts)
                    // The layout manager and the adapter are set again on every SUCCESS.
                    rvSearchProducts.layoutManager = GridLayoutManager(requireContext(), 2)
                    rvSearchProducts.adapter = MatchProductAdapter(it.data!!.productList)
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    requireContext().showToast(it.errorMsg.toString())
                }
                Resource.Status.LOADING -> loadingDialog.showDialog()
            }
        }
    }
}

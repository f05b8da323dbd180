/*
 * Copies the intent's searchType, categoryID and Name extras into the activity-scoped
 * ProductSearchViewModel, which the search fragments share. It then inflates nav_search, picks the
 * start destination from searchType and installs the graph.
 */
package com.jalroza.borazibuyer.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.ProductSearchViewModel

/**
 * Hosts the search screens: IntroSearchFragment's search box for searchType 0, CategoryFragment for the category
 * search types (2, 10), else the product list of fragmentDetailSearch under the key "<searchType>/<categoryID>/<Name>".
 */
class SearchActivity : AppCompatActivity() {

    private val searchViewModel: ProductSearchViewModel by viewModels()

    companion object {
        fun newIntent(context: Context) = Intent(context, SearchActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Missing extras read as 0, 0 and "", so an intent built only by newIntent opens the
        // search box.
        searchViewModel.searchType = intent.getIntExtra("searchType", 0)
        searchViewModel.categoryID = intent.getIntExtra("categoryID", 0)
        searchViewModel.name = intent.getStringExtra("Name") ?: ""

        val navController = (supportFragmentManager.findFragmentById(R.id.navHostSearch) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.nav_search)
        // The start destination is set before the graph is assigned, because assigning the graph
        // navigates to that destination.
        if (searchViewModel.searchType == 2 || searchViewModel.searchType == 10) {
            graph.startDestination = R.id.categoryFragment
            navController.graph = graph
        } else if (searchViewModel.searchType == 0) {
            graph.startDestination = R.id.introSearchFragment
            navController.graph = graph
        } else {
            // searchType 5, categoryID 12 and name "Shoes" give the key "5/12/Shoes". setGraph
            // passes it as the arguments of the start destination.
            val key = "${searchViewModel.searchType}/${searchViewModel.categoryID}/${searchViewModel.name}"
            graph.startDestination = R.id.fragmentDetailSearch
            navController.setGraph(graph, bundleOf(getString(R.string.key_category_id) to key))
        }
    }
}

/*
 * Turns the word typed into tvSearchProducts into a search key and navigates to
 * fragmentDetailSearch with it. The search icon and the keyboard's search action both take this
 * path. The back arrow finishes the activity, and the clear icon empties the box.
 */
package com.jalroza.borazibuyer.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentIntroSearchBinding

/** SearchActivity's first screen for searchType 0: a box whose word lists the products whose names hold it. */
class IntroSearchFragment : Fragment() {

    private lateinit var binding: FragmentIntroSearchBinding
    /**
     * Goes first in every key built here, so a typed word is always searched as type 1 with id 0.
     */
    private var textSearchType = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentIntroSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBackArrow.setOnClickListener { requireActivity().finish() }
        binding.ivClear.setOnClickListener { binding.tvSearchProducts.text.clear() }
        binding.ivSearch.setOnClickListener { searchProducts() }
        binding.tvSearchProducts.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) searchProducts()
            // Returning true only for the search action marks it as handled; other actions keep
            // their default behaviour.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    private fun searchProducts() {
        val word = binding.tvSearchProducts.text.toString().trim()
        // A box that is blank or holds only whitespace does nothing. "  tea " is sent as "tea",
        // which gives the key "1/0/tea".
        if (word.isEmpty()) return
        val key = "$textSearchType/0/$word"
        findNavController().navigate(R.id.fragmentDetailSearch, bundleOf(getString(R.string.key_category_id) to key))
    }
}

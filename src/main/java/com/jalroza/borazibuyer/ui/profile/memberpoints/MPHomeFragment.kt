/*
 * Shows the member-point home with a two-button toggle that switches a nested navigation host
 * between a points screen and a history screen. The tab selected at creation comes from isHistory
 * on a view model shared with the activity. Each switch reassigns the same inflated graph with a
 * new start destination, which makes the child controller open that screen.
 */
package com.jalroza.borazibuyer.ui.profile.memberpoints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment

import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentMPHomeBinding
import com.jalroza.borazibuyer.model.viewmodels.MemberPointViewModel

class MPHomeFragment : Fragment() {

    private lateinit var binding: FragmentMPHomeBinding

    /**
     * This view model is scoped to the activity, so isHistory holds whatever other code in the
     * same activity last set.
     */
    private val memberPointViewModel : MemberPointViewModel by activityViewModels()

    companion object {
        fun newInstance() = MPHomeFragment()
        const val TAG = "MPHomeFragment"
        const val POINT = 7777
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMPHomeBinding.inflate(inflater, container, false)

        // This runs after the binding is inflated, because setUpNavHost reads the toggle buttons
        // through it.
        setUpNavHost()

        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.apply {
            // Back closes the whole activity instead of popping a screen in the nested host.
            ivBackMemberPoint.setOnClickListener {
                activity?.finish()
            }
        }

    }

    private fun setUpNavHost() {
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_mp_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val inflater = navController.navInflater
        // The listener below captures this graph object, so every switch reuses it.
        val graph = inflater.inflate(R.navigation.nav_mp)

        // The initial check runs before the listener is added, so the history tab sets the child
        // graph's start itself; otherwise the child host keeps the start its own layout gives.
        if(memberPointViewModel.isHistory){
            binding.toggleButtonMP.check(binding.mbMPHistory.id)
            graph.startDestination = R.id.fragmentMemberPointHistory
            navController.graph = graph
        }else {
            binding.toggleButtonMP.check(binding.mbMemberPoints.id)
        }

        // A toggle also reports the button being unchecked with isChecked false, and only the
        // check event is acted on.
        binding.toggleButtonMP.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if(isChecked) {
                // Respond to button selection
                graph.startDestination = when (checkedId) {
                    // Any checked id other than the history button opens the points screen.
                    R.id.mbMPHistory -> R.id.fragmentMemberPointHistory
                    else -> R.id.fragmentMemberPoint
                }
                navController.graph = graph
            }
        }
    }
}

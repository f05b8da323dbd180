/*
 * Loads the shop's policies through MiscellaneousViewModel and lists them in rvRules, with a
 * spinner that blocks the screen while the request is loading. Both view models are scoped to the
 * activity. The change-password screen can set a flag before it navigates here. The back arrow
 * reads that flag to choose between going up the navigation stack and finishing the whole
 * activity.
 */
package com.jalroza.borazibuyer.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.ChangePasswordViewModel
import com.jalroza.borazibuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.showSnackBar

/** The shop's policies, each title with its description. */
class RuleFragment : Fragment() {

    private val viewModel: MiscellaneousViewModel by activityViewModels()
    private val changePasswordViewModel: ChangePasswordViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_rule, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new dialog is made for each view and tied to the activity. LOADING shows it, and both
        // SUCCESS and ERROR hide it.
        val loadingDialog = LoadingDialog(requireActivity())
        view.findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            // opened from the change-password screen: back returns there, else it closes the activity
            if (changePasswordViewModel.isToRuleFragment()) {
                // The flag is cleared before leaving, so a later visit from anywhere else falls
                // back to finishing the activity.
                changePasswordViewModel.setToRuleFragment(false)
                findNavController().navigateUp()
            } else activity?.finish()
        }
        val rvRules = view.findViewById<RecyclerView>(R.id.rvRules)
        rvRules.layoutManager = LinearLayoutManager(requireContext())
        viewModel.getPolicies().observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // Each SUCCESS replaces the adapter instead of updating it, so a repeated
                    // emission redraws the whole list.
                    rvRules.adapter = RulesListAdapter(it.data!!)
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    view.showSnackBar("${it.errorMsg}")
                }
            }
        }
    }
}

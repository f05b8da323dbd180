/*
 * Lists the user's point history in rvPointHistory. The saved user id goes to the activity-scoped
 * MemberPointViewModel, and each successful result builds a new PointHistoryAdapter over the
 * returned list.
 */
package com.jalroza.borazibuyer.ui.profile.memberpoints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.MemberPointViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.showSnackBar

/** The history tab: the user's point history, newest first as the server sends it. */
class MemberPointHistoryFragment : Fragment() {

    private val viewModel: MemberPointViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_member_point_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvPointHistory = view.findViewById<RecyclerView>(R.id.rvPointHistory)
        // The layout manager is set before observing, so the list can lay out as soon as an
        // adapter arrives.
        rvPointHistory.layoutManager = LinearLayoutManager(requireContext())
        // The id is read the same way as on the points tab; an id that was never saved comes out
        // as 0.
        val userId = AppSharedPreference(requireContext()).getValueInt(getString(R.string.key_user_id))
        viewModel.getPointHistory(userId).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> rvPointHistory.adapter = PointHistoryAdapter(it.data!!)
                Resource.Status.ERROR -> view.showSnackBar("${it.errorMsg}")
                else -> {}
            }
        }
    }
}

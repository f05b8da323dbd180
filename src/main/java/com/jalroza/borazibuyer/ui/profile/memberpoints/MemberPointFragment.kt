/*
 * Reads the saved user id and asks the activity-scoped MemberPointViewModel for that user's
 * points. On success the number goes into tvMemberPoint; on error the message shows in a snackbar.
 */
package com.jalroza.borazibuyer.ui.profile.memberpoints

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.MemberPointViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.showSnackBar

/** The member point tab: the user's points. */
class MemberPointFragment : Fragment() {

    private val viewModel: MemberPointViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_member_point, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An id that was never saved reads as 0, and that 0 is still passed to the view model.
        val userId = AppSharedPreference(requireContext()).getValueInt(getString(R.string.key_user_id))
        viewModel.getMemberPoint(userId).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.SUCCESS -> view.findViewById<TextView>(R.id.tvMemberPoint).text = "${it.data!!.point}"
                Resource.Status.ERROR -> view.showSnackBar("${it.errorMsg}")
                else -> {}
            }
        }
    }
}

/*
 * Sets up the loading dialog and the list layout once the view exists. On every resume it reads
 * the stored user id and asks OrderHistoryViewModel for that user's orders. The returned LiveData
 * drives the dialog and, on success, a new OrderHistoryAdapter over a copy of the data, with this
 * fragment as the click listener.
 */
package com.jalroza.borazibuyer.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.OrderHistoryViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.showToast

/**
 * The order list of MainActivity's Orders tab: the signed-in user's orders, loaded again each time the tab
 * shows; a tap opens the order in OrderDetailActivity.
 */
class OrderHistoryFragment : Fragment(), OrderHistoryAdapter.OrderHistoryItemClickListener {
    private val viewModel: OrderHistoryViewModel by viewModels()
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_order_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingDialog = LoadingDialog(requireActivity())
        // The layout manager is set only once here; each successful load just swaps the adapter.
        view.findViewById<RecyclerView>(R.id.rvOrderHistory).layoutManager = LinearLayoutManager(context)
    }

    override fun onResume() {
        super.onResume()
        // key_user_id is read from shared preferences on each resume, so a user change since the
        // last visit is picked up.
        val userId = AppSharedPreference(requireContext()).getValueInt(getString(R.string.key_user_id))
        viewModel.getOrderHistory(userId).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.LOADING -> loadingDialog.showDialog()
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // The data is copied into a new ArrayList and a new adapter replaces the old
                    // one, so the list shows the latest response in full.
                    requireView().findViewById<RecyclerView>(R.id.rvOrderHistory).adapter =
                        OrderHistoryAdapter(ArrayList(it.data!!), this)
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(requireContext(), it.errorMsg.toString())
                }
            }
        })
    }

    override fun onOrderHistoryItemClick(orderID: Int) {
        // The key "orderID" must match the extra that OrderDetailActivity reads.
        startActivity(Intent(requireContext(), OrderDetailActivity::class.java).putExtra("orderID", orderID))
    }
}

/*
 * Builds its view in code as a bare ImageView and fills it with Glide, showing the loading
 * animation until the image arrives.
 */
package com.jalroza.borazibuyer.ui.orderdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel

/** Shows the payment slip whose address the order detail put in paymentApprovedImage. */
class SlipImageViewFragment : Fragment() {
    /**
     * activityViewModels shares the host activity's OrderDetailViewModel, so a value set by
     * another screen in that activity is read here.
     */
    private val viewModel: OrderDetailViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(requireContext()).also {
            Glide.with(this).load(viewModel.paymentApprovedImage).placeholder(R.drawable.loading_animation).into(it)
        }
}

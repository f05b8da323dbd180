/*
 * Shows payment service logos for paying an order again. Tapping a logo stores the chosen service
 * in the shared OrderDetailViewModel, then navigates to a screen picked by the service id. The
 * view model is passed into bind, so each click listener reaches the same instance.
 */
package com.jalroza.borazibuyer.ui.orderdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.PaymentServiceX
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel

class PayAgainPaymentAdapter(
    private var itemList: List<PaymentServiceX>,
    val odViewModel: OrderDetailViewModel
) : RecyclerView.Adapter<PayAgainPaymentAdapter.ViewHolder>(){

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val context = itemView.context

        fun bind(service: PaymentServiceX, odViewModel: OrderDetailViewModel) {

            // The img1 placeholder shows until the logo loads.
            Glide.with(context)
                .load(service.imgUrl)
                .placeholder(R.drawable.img1)
                .into(itemView.findViewById<ImageView>(R.id.ivPaymentType))

            itemView.setOnClickListener {
                // This is set before navigating so the destination screen can read the chosen
                // service from the shared view model.
                odViewModel.payAgainService = service
                // Id 2 opens payAgainWithKpay and id 5 opens payAgainWithBankFragment. Every other
                // id falls through to payAgainFragment.
                when(service.id){
                    2 -> it.findNavController()
                        .navigate(R.id.payAgainWithKpay)
                    5 -> it.findNavController()
                        .navigate(R.id.payAgainWithBankFragment)
                    else -> {
                        it.findNavController()
                            .navigate(R.id.payAgainFragment)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cart_payment, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding sets a fresh click listener, so a reused row always acts on the service at its
        // current position.
        holder.bind(itemList[position], odViewModel)
    }
}

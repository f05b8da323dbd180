/*
 * Binds each payment service to a tile with its Glide-loaded image and name, and keeps no
 * selection of its own. A tap reports only the position, so the listener must index the same list
 * it gave this adapter to know which service was chosen.
 */
package com.jalroza.borazibuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.CartResponseData

/**
 * The payment services offered with a cart, as tiles; a tap passes the tile's position.
 */
class PaymentListAdapter(
    private val serviceList: List<CartResponseData.PaymentServiceCart>,
    private val listener: ItemChooseListener
) : RecyclerView.Adapter<PaymentListAdapter.PaymentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_cart_payment, parent, false)
        return PaymentViewHolder(itemView)
    }

    override fun getItemCount() = serviceList.size

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val service = serviceList[position]
        Glide.with(holder.itemView.context).load(service.imgUrl)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivPaymentType))
        holder.itemView.findViewById<TextView>(R.id.tvPaymentName).text = service.name
        // holder.adapterPosition is read when the tile is tapped, not at bind time, so it follows
        // the row if items move.
        holder.itemView.setOnClickListener { listener.onItemChoose(holder.adapterPosition) }
    }

    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface ItemChooseListener {
        fun onItemChoose(position: Int)
    }
}

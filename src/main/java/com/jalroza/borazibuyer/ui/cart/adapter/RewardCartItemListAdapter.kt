/*
 * Binds each reward cart line to a row showing its image, name, point cost and quantity, and
 * passes delete taps to the listener by position. There are no quantity controls, and the adapter
 * does not remove the row itself; it only reads the list it is given.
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
import com.jalroza.borazibuyer.model.response.RewardCartDetail

/**
 * The reward being redeemed: its points and quantity, with a delete button.
 */
class RewardCartItemListAdapter(
    private val itemList: ArrayList<RewardCartDetail.ProductInfo>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<RewardCartItemListAdapter.RewardItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_reward_cart_item, parent, false)
        return RewardItemViewHolder(itemView)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: RewardItemViewHolder, position: Int) {
        val item = itemList[position]
        val view = holder.itemView
        Glide.with(view.context).load(item.productUrl).into(view.findViewById<ImageView>(R.id.ivRewardItem))
        view.findViewById<TextView>(R.id.tvRewardItemName).text = item.name
        // The text is built here, so point 500 reads "500 points" and qty 2 below reads "x 2",
        // without the decimalSeparator grouping used on other screens.
        view.findViewById<TextView>(R.id.tvRewardItemPoint).text = "${item.point} points"
        view.findViewById<TextView>(R.id.tvRewardItemQty).text = "x ${item.qty}"
        view.findViewById<View>(R.id.ivRewardItemDelete).setOnClickListener {
            // The position is read at tap time, not captured at bind time.
            listener.onDeleteClick(holder.adapterPosition)
        }
    }

    class RewardItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface ItemClickListener {
        fun onDeleteClick(position: Int)
    }
}

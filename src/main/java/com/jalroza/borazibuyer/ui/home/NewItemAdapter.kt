/*
 * Binds landing-page new items into rows with an image, a name and a price, and reports taps
 * through ItemClickListener with the row's position and the item's productId. Each bind chooses
 * between two layouts. The promotion layout shows a percent badge, the promoted price and the
 * struck-through original price. The plain layout shows only the original price. The
 * promotePercent field alone decides which layout is used.
 */
package com.jalroza.borazibuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.NewItems
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_new_item.view.*

class NewItemAdapter(
    private val newList: ArrayList<NewItems>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<NewItemAdapter.NewViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_landing_new_item, parent, false)
        return NewViewHolder(itemView)
    }

    override fun getItemCount() = newList.size

    override fun onBindViewHolder(holder: NewViewHolder, position: Int) {
        val item = newList[position]
        holder.bind(item)
    }

    inner class NewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: NewItems) {
            val context = itemView.context

            // This is true only for a url that is neither null nor empty. Otherwise the local
            // ic_landing_item_background image is loaded instead, with no loading placeholder.
            if (item.url?.isNotEmpty() == true) {
                Glide.with(context).load(item.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.ivNewItem)
            } else {
                Glide.with(context)
                    .load(
                        getImage("ic_landing_item_background", context)
                    ).into(itemView.ivNewItem)
            }

            itemView.tvNewItemName.text = item.name


            // Any non-zero promotePercent takes this branch. For promotePercent 15 the badge reads
            // "15% Off", the main price shows promotePrice followed by " Ks", and the original
            // price is shown without that suffix.
            if (item.promotePercent != 0) {
                itemView.tvPromotePercent.visibility = View.VISIBLE
                itemView.tvPromotePercent.text = "${item.promotePercent}% Off"
                itemView.tvOriginalItemPrice.visibility = View.VISIBLE
                itemView.tvNewItemPrice.text=item.promotePrice.toLong().decimalSeparator()+" Ks"
                itemView.tvOriginalItemPrice.text=item.originalPrice.toLong().decimalSeparator()
                // The strike flag is or-ed into the existing paint flags, so other flags already
                // set on the text view are kept.
                itemView.tvOriginalItemPrice.paintFlags=itemView.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.tvPromotePercent.visibility = View.GONE
                // The badge text is cleared as well as hidden, so a recycled row does not keep an
                // old percent.
                itemView.tvPromotePercent.text = ""
                itemView.tvNewItemPrice.text=item.originalPrice.toLong().decimalSeparator()+" Ks"
                itemView.tvOriginalItemPrice.visibility = View.GONE
            }

            itemView.setOnClickListener {
                // The productId comes from the item captured at bind time, while the position is
                // read when the tap happens.
                itemClickListener.onNewItemClick(adapterPosition, item.productId)
            }
        }
    }

    interface ItemClickListener {
        fun onNewItemClick(position: Int, productID: Int)
    }

}

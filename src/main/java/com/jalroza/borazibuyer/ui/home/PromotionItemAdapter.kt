/*
 * Binds each PromotionItems entry to the landing promo card through view binding, and reports taps
 * with the row position and the entry's productId. Images follow the same rule as the other
 * landing cards: a non-empty url loads with a placeholder, and anything else shows the bundled
 * background. Prices are converted to Long and go through decimalSeparator; only the promoted
 * price carries Ks.
 */
package com.jalroza.borazibuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.RowLandingPromoItemBinding
import com.jalroza.borazibuyer.model.response.PromotionItems
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.getImage

class PromotionItemAdapter(
    private val promotionList: List<PromotionItems>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<PromotionItemAdapter.PromotionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        val binding = RowLandingPromoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromotionViewHolder(binding)
    }

    override fun getItemCount() = promotionList.size

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {
        holder.bind(promotionList[position])
    }

    inner class PromotionViewHolder(private val binding: RowLandingPromoItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Every promotion has a discount, so the badge, the promoted price and the struck-through
         * original price are always shown.
         */
        fun bind(item: PromotionItems) {
            val context = itemView.context
            if (!item.url.isNullOrEmpty()) {
                Glide.with(context).load(item.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(binding.ivPromotion)
            } else {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(binding.ivPromotion)
            }
            binding.tvPromoName.text = item.name.trim()
            // For example, promotePercent 25, promotePrice 7500 and originalPrice 10000 give "25%
            // Off", then 7500 with Ks, then 10000 struck through.
            binding.tvPromotePercent.text = "${item.promotePercent}% Off"
            binding.tvPromoItemPrice.text = item.promotePrice.toLong().decimalSeparator() + " Ks"
            binding.tvOriginalItemPrice.text = item.originalPrice.toLong().decimalSeparator()
            // Every card sets the strike flag and nothing here clears it, so recycled cards all
            // look the same in this respect.
            binding.tvOriginalItemPrice.paintFlags = binding.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.setOnClickListener {
                // The id passed is productId, not a position in any product list; adapterPosition
                // is read when the card is tapped.
                itemClickListener.onPromoItemClick(adapterPosition, item.productId)
            }
        }
    }

    interface ItemClickListener {
        fun onPromoItemClick(position: Int, productID: Int)
    }
}

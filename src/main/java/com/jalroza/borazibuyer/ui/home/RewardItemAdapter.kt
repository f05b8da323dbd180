/*
 * Binds each RewardItem to the landing reward card through view binding. The card shows the image
 * with the usual url fallback, the trimmed name, the point cost, the struck-through original price
 * and the end date. Taps report only the row position, so the listener must read the reward from
 * its own list. The adapter never changes rewardList.
 */
package com.jalroza.borazibuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.RowLandingRewardItemBinding
import com.jalroza.borazibuyer.model.response.RewardItem
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.getImage

/**
 * Products to be had for points: the points, the struck-through price and the last day.
 */
class RewardItemAdapter(
    private val rewardList: ArrayList<RewardItem>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<RewardItemAdapter.RewardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding = RowLandingRewardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RewardViewHolder(binding)
    }

    override fun getItemCount() = rewardList.size

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(rewardList[position])
    }

    inner class RewardViewHolder(private val binding: RowLandingRewardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RewardItem) {
            val context = itemView.context
            if (!item.url.isNullOrEmpty()) {
                Glide.with(context).load(item.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(binding.ivRewardItem)
            } else {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(binding.ivRewardItem)
            }
            binding.tvRewardItemName.text = item.name.trim()
            // Points go through the same Long conversion and decimalSeparator grouping as prices
            // but end in Points. Point 1200 with originalPrice 15000 shows the 1200 cost with
            // Points above 15000 struck through.
            binding.tvRewardItemPrice.text = item.point.toLong().decimalSeparator() + " Points"
            binding.tvOriginalItemPrice.text = item.originalPrice.toLong().decimalSeparator()
            binding.tvOriginalItemPrice.paintFlags = binding.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // endDate is shown exactly as it comes, with no parsing or formatting.
            binding.tvDate.text = item.endDate
            itemView.setOnClickListener {
                // Unlike the promotion and category cards, no product id is passed here.
                itemClickListener.onRewardItemClick(adapterPosition)
            }
        }
    }

    interface ItemClickListener {
        fun onRewardItemClick(position: Int)
    }
}

/*
 * Binds each product of a category to the landing new-item card through view binding: image,
 * trimmed name, price block, and a tap that reports the row position and product id. The price
 * block depends on promotePercent. Prices are turned into Long before decimalSeparator formats
 * them. The adapter never changes productList.
 */
package com.jalroza.borazibuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.RowLandingNewItemBinding
import com.jalroza.borazibuyer.model.response.ProductListItem
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.getImage

/**
 * The selected category's products, on the same card as the new items.
 */
class EachCategoryAdapter(
    private val productList: ArrayList<ProductListItem>,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<EachCategoryAdapter.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = RowLandingNewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun getItemCount() = productList.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(productList[position])
    }

    inner class ProductViewHolder(private val binding: RowLandingNewItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ProductListItem) {
            val context = itemView.context
            // Null and empty urls both fall back to the bundled background; only a non-empty url
            // gets the loading placeholder.
            if (!item.url.isNullOrEmpty()) {
                Glide.with(context).load(item.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(binding.ivNewItem)
            } else {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(binding.ivNewItem)
            }
            binding.tvNewItemName.text = item.name.trim()
            // A positive promotePercent shows the badge, the promoted price and the struck-through
            // original price; otherwise only the original price.
            if (item.promotePercent > 0) {
                binding.tvPromotePercent.visibility = View.VISIBLE
                binding.tvPromotePercent.text = "${item.promotePercent}% Off"
                // With promotePercent 15, promotePrice 8500 and originalPrice 10000, the card
                // reads "15% Off", then 8500 with Ks, then 10000 struck through without Ks.
                binding.tvNewItemPrice.text = item.promotePrice.toLong().decimalSeparator() + " Ks"
                binding.tvOriginalItemPrice.visibility = View.VISIBLE
                binding.tvOriginalItemPrice.text = item.originalPrice.toLong().decimalSeparator()
                // The strike flag is added to the current flags; the non-promoted branch hides
                // this view instead of clearing the flag.
                binding.tvOriginalItemPrice.paintFlags = binding.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                // Both views are set to GONE explicitly because a recycled card may still show the
                // badge and struck price of a promoted product.
                binding.tvPromotePercent.visibility = View.GONE
                binding.tvNewItemPrice.text = item.originalPrice.toLong().decimalSeparator() + " Ks"
                binding.tvOriginalItemPrice.visibility = View.GONE
            }
            itemView.setOnClickListener {
                // item.id is passed as the product id; adapterPosition is read at tap time.
                itemClickListener.onEachCategoryItemClick(adapterPosition, item.id)
            }
        }
    }

    interface ItemClickListener {
        fun onEachCategoryItemClick(position: Int, productID: Int)
    }
}

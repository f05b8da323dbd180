/*
 * Binds each Product to a row_match_product_item_view cell. Glide loads the product image, or a
 * local background image when there is no url, and then the name and prices are written. Cells are
 * recycled, so every bind sets the visibility of the promotion views and turns the strike-through
 * on or off.
 */
package com.jalroza.borazibuyer.ui.search

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.RowMatchProductItemViewBinding
import com.jalroza.borazibuyer.model.response.Product
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.getImage

/** The products of a search: image, name, price, and on a promotion its badge and the struck-through cost. */
class MatchProductAdapter(private val productList: List<Product>) :
    RecyclerView.Adapter<MatchProductAdapter.ProductHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductHolder(
        RowMatchProductItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = productList.size

    override fun onBindViewHolder(holder: ProductHolder, position: Int) {
        holder.bind(productList[position])
    }

    class ProductHolder(private val binding: RowMatchProductItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(product: Product) {
            val context = itemView.context
            // A null or empty url loads the image named ic_landing_item_background, passed through
            // getImage.
            if (!product.url.isNullOrEmpty()) {
                Glide.with(context).load(product.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(binding.imgProductByTag)
            } else {
                Glide.with(context).load(getImage("ic_landing_item_background", context))
                    .into(binding.imgProductByTag)
            }
            // trim removes leading and trailing spaces from the name before it is shown.
            binding.tvProductNamebyTag.text = product.name.trim()
            binding.tvProductCostbyTag.text = product.originalPrice.toLong().decimalSeparator() + " Ks"
            // Only a percent above 0 counts as a promotion; 0 or less shows just the original
            // price.
            if (product.promotePercent > 0) {
                binding.tvPromotePercent.visibility = View.VISIBLE
                binding.tvPromotePercent.text = "${product.promotePercent}% Off"
                binding.tvPromotionPriceByTag.visibility = View.VISIBLE
                binding.tvPromotionPriceByTag.text = product.promotePrice.toLong().decimalSeparator() + " Ks"
                // The or adds only the strike-through bit and keeps any other paint flags already
                // set on the view.
                binding.tvProductCostbyTag.paintFlags = binding.tvProductCostbyTag.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                binding.tvPromotePercent.visibility = View.GONE
                binding.tvPromotionPriceByTag.visibility = View.GONE
                // The and with the inverted bit clears only the strike-through, which undoes it on
                // a recycled cell that showed a promotion before.
                binding.tvProductCostbyTag.paintFlags = binding.tvProductCostbyTag.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }
}

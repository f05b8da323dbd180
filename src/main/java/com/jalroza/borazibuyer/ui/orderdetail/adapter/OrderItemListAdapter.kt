/*
 * Turns a fixed list of order items into RecyclerView rows built from row_order_item_view. Each
 * row shows the item's name, its image and one line that joins price, SKU and quantity.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the item at that position to
 * ViewHolder.bind. bind looks up every view by id on each call and writes every field, so a reused
 * row keeps nothing from its last item.
 */
package com.jalroza.borazibuyer.ui.orderdetail.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.OrderItem
import com.jalroza.borazibuyer.util.decimalSeparator

class OrderItemListAdapter (val orderItemList: List<OrderItem>) :
    RecyclerView.Adapter<OrderItemListAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context = itemView.context

        fun bind(item: OrderItem) {
            itemView.findViewById<TextView>(R.id.tvProductName).text = item.name.trim()

            // Commas in the SKU become " / ", so "Red,XL" is shown as "Red / XL".
            val sku = if (item.skuValue.contains(","))
                item.skuValue.replace(",", " / ")
            else
                item.skuValue
            // Only a quantity above 1 takes the plural, so a quantity of 0 or 1 reads "Item".
            val itemWithQty = if (item.qty > 1) "Items" else "Item"
            // Any non-zero promotePercent counts as a promotion: the original price is shown
            // struck through, and the promote price leads the line.
            if (item.promotePercent != 0) {
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).apply {
                    visibility = View.VISIBLE
                    // toLong drops any fraction before formatting, so 1500.9 is shown from 1500.
                    text = item.originalPrice.toLong().decimalSeparator()
                    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }
                // A SKU of exactly "Default" is left out of the line. With a promote price of 1500
                // and a quantity of 2, the line is the formatted price followed by " Ks / 2
                // Items".
                if (sku == "Default")
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "${item.promotePrice.toLong().decimalSeparator()} Ks /" +
                                " ${item.qty} $itemWithQty"
                else
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "${item.promotePrice.toLong().decimalSeparator()} Ks / $sku /" +
                                " ${item.qty} $itemWithQty"
            } else {
                // The original price is hidden here so that a reused row that last showed a
                // promoted item does not keep its old price.
                itemView.findViewById<TextView>(R.id.tvOriginalPrice).visibility = View.GONE
                if (sku == "Default")
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "${item.originalPrice.toLong().decimalSeparator()} Ks / " +
                                "${item.qty} $itemWithQty"
                else
                    itemView.findViewById<TextView>(R.id.tvSkuValue).text =
                        "${item.originalPrice.toLong().decimalSeparator()} Ks / $sku /" +
                                " ${item.qty} $itemWithQty"
            }
            // Glide loads the image into the row using the row view's context.
            Glide.with(context)
                .load(item.url)
                .into(itemView.findViewById<ImageView>(R.id.imgItem))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_order_item_view, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return orderItemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderItemList[position])
    }
}

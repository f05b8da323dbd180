/*
 * Fills each cart row from its ProductInfo with image, name, variation, price and quantity, and
 * turns button taps into listener calls with the row's position. The adapter never changes the
 * list or the shown quantity itself. The + and − buttons only propose item.qty plus or minus one,
 * so the number on screen changes only when the row is bound again. Prices pass through
 * decimalSeparator and end in Ks.
 */
package com.jalroza.borazibuyer.ui.cart.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.CartResponseData
import com.jalroza.borazibuyer.util.decimalSeparator

/**
 * The cart's lines: price (the promote price with the original struck through where there is one) and
 * quantity, with + and − passing the new quantity and a delete button.
 */
class CartItemListAdapter(
    private val itemList: ArrayList<CartResponseData.ProductInfo>,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<CartItemListAdapter.CartItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartItemViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_cart_item, parent, false)
        return CartItemViewHolder(itemView)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    inner class CartItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CartResponseData.ProductInfo) {
            Glide.with(itemView.context).load(item.productUrl).into(itemView.findViewById<ImageView>(R.id.ivCartItem))
            itemView.findViewById<TextView>(R.id.tvCartItemName).text = item.name
            itemView.findViewById<TextView>(R.id.tvCartItemVariation).text = item.variation
            val original = itemView.findViewById<TextView>(R.id.tvCartItemOriginalPrice)
            // A promotePrice of 0 means no promotion. With price 12000 and promotePrice 9000, the
            // row shows the 9000 price and the 12000 struck through; with promotePrice 0 it shows
            // 12000 alone.
            if (item.promotePrice != 0) {
                itemView.findViewById<TextView>(R.id.tvCartItemPrice).text = decimalSeparator(item.promotePrice) + " Ks"
                original.visibility = View.VISIBLE
                original.text = decimalSeparator(item.price) + " Ks"
                // The flag is added to the current paint flags; the other branch hides this view
                // rather than clearing the flag.
                original.paintFlags = original.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.findViewById<TextView>(R.id.tvCartItemPrice).text = decimalSeparator(item.price) + " Ks"
                original.visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.tvCartItemQty).text = item.qty.toString()
            itemView.findViewById<View>(R.id.btnCartItemIncrease).setOnClickListener {
                // The qty used here is the value at bind time, so a second tap before a rebind
                // sends the same new quantity again.
                listener.onIncreaseClick(adapterPosition, item.qty + 1)
            }
            // The quantity goes down to 1; delete sets it to 0.
            itemView.findViewById<View>(R.id.btnCartItemDecrease).setOnClickListener {
                // With qty 3 this sends 2; with qty 1 the tap is ignored and the listener is not
                // called.
                if (item.qty > 1) listener.onDecreaseClick(adapterPosition, item.qty - 1)
            }
            itemView.findViewById<View>(R.id.ivCartItemDelete).setOnClickListener {
                listener.onDeleteClick(adapterPosition)
            }
        }
    }

    interface ItemClickListener {
        fun onIncreaseClick(position: Int, qty: Int)
        fun onDecreaseClick(position: Int, qty: Int)
        fun onDeleteClick(position: Int)
    }
}

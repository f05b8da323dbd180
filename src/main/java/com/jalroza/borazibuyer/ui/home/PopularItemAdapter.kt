/*
 * Binds landing-page popular items into rows with an image, a trimmed name, an optional percent
 * badge and a price. Taps go to ItemClickListener with the position and the item's id. The badge
 * and the price layout are decided by two separate tests, one on promotePercent and one on
 * promotePrice.
 */
package com.jalroza.borazibuyer.ui.home

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.PopularItems
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.getImage
import kotlinx.android.synthetic.main.row_landing_popular_item.view.*

class PopularItemAdapter(private val itemList:ArrayList<PopularItems>,private val itemClickListener: ItemClickListener): RecyclerView.Adapter<PopularItemAdapter.PopularViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularViewHolder {
        val itemView=LayoutInflater.from(parent.context).inflate(R.layout.row_landing_popular_item,parent,false)
        return PopularViewHolder(itemView)
    }

    override fun getItemCount()= itemList.size
    override fun onBindViewHolder(holder: PopularViewHolder, position: Int) {
       val item=itemList[position]
        holder.bind(item)
    }



    inner class PopularViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(item: PopularItems) {
            val context=itemView.context

            // A null or empty url falls back to the local ic_landing_item_background image, which
            // is loaded without the loading placeholder.
            if (!item.url.isNullOrEmpty()){
                Glide.with(context).load(item.url)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.ivPopularItem)
            }else{
                Glide.with(context).load(getImage("ic_landing_item_background",context))
                    .into(itemView.ivPopularItem)
            }
            itemView.tvPopularItemName.text=item.name.trim()


            // A zero or negative percent hides the badge. Its old text stays in place but cannot
            // be seen while the badge is hidden.
            if (item.promotePercent<=0){
                itemView.tvPromoPopularPercent.visibility=View.GONE
            }else{
                itemView.tvPromoPopularPercent.visibility=View.VISIBLE
                itemView.tvPromoPopularPercent.text="${item.promotePercent}% Off"
            }
            // This test is independent of the badge test. With promotePercent 0 and promotePrice
            // 900, the row shows the promoted price with the original struck through and no badge.
            // With promotePercent 10 and promotePrice 0, it shows the badge over the plain
            // original price.
            if (item.promotePrice<=0){
                itemView.tvPopularItemPrice.text=item.originalPrice.decimalSeparator()+" Ks"
                itemView.tvOriginalItemPrice.visibility=View.GONE
            }else{
                itemView.tvOriginalItemPrice.visibility=View.VISIBLE
                // Prices are passed to decimalSeparator unchanged, and " Ks" is added only to the
                // shown price, not to the struck-through original.
                itemView.tvPopularItemPrice.text=item.promotePrice.decimalSeparator()+" Ks"
                itemView.tvOriginalItemPrice.text=item.originalPrice.decimalSeparator()
                itemView.tvOriginalItemPrice.paintFlags=itemView.tvOriginalItemPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            itemView.setOnClickListener {
                itemClickListener.onPopularItemClick(adapterPosition,item.id)
            }
        }
    }

    interface ItemClickListener{
        fun onPopularItemClick(position: Int,productID:Int)
    }
}

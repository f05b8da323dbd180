/*
 * Binds each BannerItem to a single image row loaded with Glide, with no text and no click
 * handling. The class is open so BannerImageListTwoAdapter can reuse the same row layout and
 * binding with its own list.
 */
package com.jalroza.borazibuyer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.BannerItem
import com.jalroza.borazibuyer.util.getImage

/**
 * The top banner slider: one full-width image per banner.
 */
open class BannerImageListAdapter(private val bannerList: ArrayList<BannerItem>) :
    RecyclerView.Adapter<BannerImageListAdapter.BannerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_banner_image, parent, false)
        return BannerViewHolder(itemView)
    }

    override fun getItemCount() = bannerList.size

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(bannerList[position])
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(banner: BannerItem) {
            val context = itemView.context
            val image = itemView.findViewById<ImageView>(R.id.iv_banner)
            // A null or empty url shows the bundled background instead.
            if (!banner.url.isNullOrEmpty()) {
                // The loading animation fills the view until the remote image arrives, so a
                // recycled row does not keep showing the previous banner.
                Glide.with(context).load(banner.url).placeholder(R.drawable.loading_animation).into(image)
            } else {
                // Loading the fallback through Glide as well means a pending remote request on
                // this recycled view is replaced rather than finishing over it.
                Glide.with(context).load(getImage("ic_landing_item_background", context)).into(image)
            }
        }
    }
}

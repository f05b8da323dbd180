/*
 * Shows a product's tags in a RecyclerView, one row_tag_item_view row per entry of productTagList,
 * with the holder writing the tag's name into the row's text view.
 */
package com.jalroza.borazibuyer.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.Tags

class RVTagsListAdapter(val productTagList: List<Tags>) :
    RecyclerView.Adapter<RVTagsListAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_tag_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return productTagList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position RecyclerView passes is always below getItemCount, so it is a valid index
        // into productTagList.
        holder.bind(productTagList[position])
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(tag: Tags) {
            // The text view is looked up on every bind rather than kept in the holder.
            itemView.findViewById<TextView>(R.id.tvTagNameRowPD).apply {
                text = tag.name
            }
        }
    }
}

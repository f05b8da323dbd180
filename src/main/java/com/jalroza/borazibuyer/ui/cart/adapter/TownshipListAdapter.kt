/*
 * Shows township names in the same address-name row as the city list and passes the tapped Town
 * object to the listener, so a tap stays correct after filtering. townList is fixed, and shown
 * holds the current filtered view that the row count and binding read.
 */
package com.jalroza.borazibuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.Town

/**
 * The townships of a city by name; [filter] keeps those whose name contains the typed text.
 */
class TownshipListAdapter(
    private val townList: List<Town>,
    private val listener: ClickListener
) : RecyclerView.Adapter<TownshipListAdapter.TownViewHolder>() {

    private var shown: List<Town> = townList

    fun filter(text: String) {
        // Filtering always starts from townList, so deleting typed characters widens the list
        // again. The text is trimmed and case is ignored, and blank text restores every township.
        shown = townList.filter { it.name.contains(text.trim(), ignoreCase = true) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TownViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_address_name, parent, false)
        return TownViewHolder(itemView)
    }

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: TownViewHolder, position: Int) {
        val town = shown[position]
        holder.itemView.findViewById<TextView>(R.id.tvAddressName).text = town.name
        holder.itemView.setOnClickListener { listener.townClick(town) }
    }

    class TownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface ClickListener {
        fun townClick(town: Town)
    }
}

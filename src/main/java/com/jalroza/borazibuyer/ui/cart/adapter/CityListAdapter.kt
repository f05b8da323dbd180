/*
 * Shows city names in the shared address-name row and passes the tapped City object, not its
 * position, to the listener, so a tap stays correct after filtering. cityList is the fixed source,
 * and shown is what the row count and binding read.
 */
package com.jalroza.borazibuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.City

/**
 * The cities by name; [filter] keeps those whose name contains the typed text.
 */
class CityListAdapter(
    private val cityList: List<City>,
    private val listener: ClickListener
) : RecyclerView.Adapter<CityListAdapter.CityViewHolder>() {

    private var shown: List<City> = cityList

    fun filter(text: String) {
        // Each call filters the full list again, so typing more narrows it and deleting characters
        // widens it. The text is trimmed, so " ab " matches "Cab" and "ABC", and empty text keeps
        // every city.
        shown = cityList.filter { it.name.contains(text.trim(), ignoreCase = true) }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_address_name, parent, false)
        return CityViewHolder(itemView)
    }

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city = shown[position]
        holder.itemView.findViewById<TextView>(R.id.tvAddressName).text = city.name
        holder.itemView.setOnClickListener { listener.cityClick(city) }
    }

    class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface ClickListener {
        fun cityClick(city: City)
    }
}

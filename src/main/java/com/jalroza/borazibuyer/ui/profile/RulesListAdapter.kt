/*
 * Lists policy entries as rows of rules_and_regulation_item_view, with the title in one text view
 * and the description in another. The list is fixed at construction, and the adapter has no notify
 * calls, so showing a different list needs a new adapter.
 */
package com.jalroza.borazibuyer.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.Policy

class RulesListAdapter(private val itemList: List<Policy>) :
    RecyclerView.Adapter<RulesListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rules_and_regulation_item_view, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position])
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up again and overwritten on every bind, so a recycled row keeps no
         * text from its earlier item.
         */
        fun bind(item: Policy) {
            // Leading and trailing whitespace in the title is dropped before display.
            view.findViewById<TextView>(R.id.tvRuleNum).text = item.title.trim()
            // The description gets the same trimming as the title.
            view.findViewById<TextView>(R.id.tvRuleDesc).text = item.description.trim()
        }
    }
}

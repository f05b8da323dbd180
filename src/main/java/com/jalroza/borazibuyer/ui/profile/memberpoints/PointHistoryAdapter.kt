/*
 * Binds each PointHistory to a row_point_history row, filling in the remark, the date and the
 * signed point text. The holder keeps only the row view and looks up the text views again on every
 * bind.
 */
package com.jalroza.borazibuyer.ui.profile.memberpoints

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.PointHistory

class PointHistoryAdapter(private val itemList: List<PointHistory>) :
    RecyclerView.Adapter<PointHistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_point_history, parent, false))

    override fun getItemCount() = itemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemList[position]
        holder.view.findViewById<TextView>(R.id.tvHistoryRemark).text = item.remark
        holder.view.findViewById<TextView>(R.id.tvHistoryDate).text = item.createdDate
        // Positive values get a plus sign and others print as they are: 5 shows "+5", -3 shows
        // "-3" and 0 shows "0".
        holder.view.findViewById<TextView>(R.id.tvHistoryPoint).text =
            if (item.point > 0) "+${item.point}" else "${item.point}"
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}

/*
 * Binds each bank to a tile with its Glide-loaded logo and its name, and reports taps to the
 * listener with the bank and the tile's position. The selected id is a constructor value that the
 * adapter cannot change, so tapping a tile does not move the mark by itself.
 */
package com.jalroza.borazibuyer.ui.cart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.BankResponse

/**
 * The shop's banks as tiles; the one whose id is [selectedBankID] is marked.
 */
class BankListAdapter(
    private val bankList: List<BankResponse>,
    private val selectedBankID: Int,
    private val listener: ItemClickListener
) : RecyclerView.Adapter<BankListAdapter.BankViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BankViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.row_bank_item, parent, false)
        return BankViewHolder(itemView)
    }

    override fun getItemCount() = bankList.size

    override fun onBindViewHolder(holder: BankViewHolder, position: Int) {
        holder.bind(bankList[position])
    }

    inner class BankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(bank: BankResponse) {
            Glide.with(itemView.context).load(bank.imgUrl).into(itemView.findViewById<ImageView>(R.id.ivBankLogo))
            itemView.findViewById<TextView>(R.id.tvBankName).text = bank.name
            // Both branches set the background, so a recycled tile never keeps the mark of the
            // bank it showed before; an id of 0 marks no tile unless some bank has that id.
            itemView.setBackgroundResource(
                if (bank.id == selectedBankID) R.drawable.bg_tile_selected else R.drawable.bg_tile
            )
            itemView.setOnClickListener {
                listener.onBankClick(bank, adapterPosition)
            }
        }
    }

    interface ItemClickListener {
        fun onBankClick(bank: BankResponse, position: Int)
    }
}

/*
 * Turns a list of CategoryItem into cells with an image and a name, and caps the number of rows.
 * Each tap goes back through ItemClickListener with the cell's position, id and name. Glide loads
 * each image and puts ic_preview_broken in its place if the load fails.
 */
package com.jalroza.borazibuyer.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.RowLayoutEachCategorySearchBinding
import com.jalroza.borazibuyer.model.response.CategoryItem

/** The main categories as image and name, at most [highestCount] of them. */
class CategoryAdapter(
    private val categoryList: List<CategoryItem>,
    private val itemClickListener: ItemClickListener,
    private val highestCount: Int
) : RecyclerView.Adapter<CategoryAdapter.CategoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryHolder(
        RowLayoutEachCategorySearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * With 12 categories and highestCount 8, only the first 8 show; with 5 categories, all 5 show.
     */
    override fun getItemCount() = minOf(categoryList.size, highestCount)

    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        holder.bind(categoryList[position])
    }

    inner class CategoryHolder(private val binding: RowLayoutEachCategorySearchBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: CategoryItem) {
            binding.tvCategoryName.text = category.name
            Glide.with(itemView.context).load(category.url)
                .error(R.drawable.ic_preview_broken)
                .into(binding.ivCategory)
            itemView.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it gives the
                // holder's current place in the list.
                itemClickListener.onItemClick(adapterPosition, category.id, category.name)
            }
        }
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, itemId: Int, text: String)
    }
}

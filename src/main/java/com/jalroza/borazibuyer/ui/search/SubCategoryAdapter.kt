/*
 * Turns a main category's sub-categories into cells with an image and a name, using the same row
 * layout as CategoryAdapter. Each tap is reported through SubItemClickListener with the position,
 * id and name.
 */
package com.jalroza.borazibuyer.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.RowLayoutEachCategorySearchBinding
import com.jalroza.borazibuyer.model.response.CategoryItem

/** The sub-categories of a main category as image and name. */
class SubCategoryAdapter(
    private val subCategoryList: List<CategoryItem>,
    private val subItemClickListener: SubItemClickListener
) : RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SubCategoryHolder(
        RowLayoutEachCategorySearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * No cap applies here: 20 sub-categories give 20 cells, which CategoryDataObserver lays out
     * three to a row.
     */
    override fun getItemCount() = subCategoryList.size

    override fun onBindViewHolder(holder: SubCategoryHolder, position: Int) {
        holder.bind(subCategoryList[position])
    }

    inner class SubCategoryHolder(private val binding: RowLayoutEachCategorySearchBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(subCategory: CategoryItem) {
            binding.tvCategoryName.text = subCategory.name
            // If the image fails to load, the cell shows ic_preview_broken instead.
            Glide.with(itemView.context).load(subCategory.url)
                .error(R.drawable.ic_preview_broken)
                .into(binding.ivCategory)
            itemView.setOnClickListener {
                // adapterPosition is taken when the tap happens. CategoryDataObserver passes
                // CategoryFragment as this listener.
                subItemClickListener.onSubItemClick(adapterPosition, subCategory.id, subCategory.name)
            }
        }
    }

    interface SubItemClickListener {
        fun onSubItemClick(position: Int, itemId: Int, text: String)
    }
}

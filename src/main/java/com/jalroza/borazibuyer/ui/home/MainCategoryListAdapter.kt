/*
 * Shows the main categories as rows of names. The row whose id equals the selectedID given at
 * construction gets a visible marker icon and black text, and every other row gets grey text and
 * no icon. Taps go back through ItemClickListener with the tapped position and category.
 */
package com.jalroza.borazibuyer.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.MainCategory
import kotlinx.android.synthetic.main.row_main_category_name.view.*

class MainCategoryListAdapter(private var categoryList: List<MainCategory>, val selectedID: Int,
                              private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<MainCategoryListAdapter.CategoryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        val itemView= LayoutInflater.from(parent.context).inflate(R.layout.row_main_category_name,parent,false)
        return CategoryHolder(itemView)
    }

    override fun getItemCount()= categoryList.size


    override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
        val item=categoryList[position]
        holder.bind(item,selectedID)
    }

    inner class CategoryHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(category: MainCategory, selectedID: Int) {
            val context=itemView.context
            itemView.tvMainCategoryName.text=category.name.trim()
            // The selection test compares ids, not positions, so the marked row follows its
            // category wherever it sits in the list.
            itemView.ivMainCategorySelected.visibility=if (category.id==selectedID)View.VISIBLE else View.GONE
            // Both branches set the text colour, so a recycled row never keeps the selected one's.
            if (category.id==selectedID){
                itemView.tvMainCategoryName.setTextColor(context.resources.getColor(R.color.text_color_black))
            } else itemView.tvMainCategoryName.setTextColor(context.resources.getColor(R.color.text_color_grey))

            itemView.setOnClickListener {
                // The category is looked up in categoryList by adapterPosition when the tap
                // happens, not captured during bind, so it is whatever sits at the row's current
                // position.
                itemClickListener.onCategoryItemClick(adapterPosition,categoryList[adapterPosition])
            }
        }

    }

    interface ItemClickListener{
        fun onCategoryItemClick(position: Int, category: MainCategory)
    }

}

/*
 * Loads one product through ProductDetailViewModel and observes the result for the activity's
 * lifetime. LOADING shows the dialog. SUCCESS hides it and fills a horizontal tag list from
 * productTag. ERROR hides it and shows the message.
 */
package com.jalroza.borazibuyer.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.ProductDetailViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.productdetail.adapter.RVTagsListAdapter
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.showToast

/** Shows the tags of the product whose id it is given as "productID". */
class ProductDetailActivity : AppCompatActivity() {

    private val viewModel: ProductDetailViewModel by viewModels()
    private lateinit var loadingDialog: LoadingDialog

    companion object {
        /**
         * The intent carries no extra, so callers must add "productID" themselves; without it, the
         * id read in onCreate is 0.
         */
        fun newIntent(context: Context) = Intent(context, ProductDetailActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        // The dialog is created before the observer is registered, so every state handler can use
        // it.
        loadingDialog = LoadingDialog(this)
        viewModel.getProductDetail(intent.getIntExtra("productID", 0)).observe(this) {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    val rvTags = findViewById<RecyclerView>(R.id.rvTagsPD)
                    // The layout manager and adapter are set again on each success, replacing any
                    // earlier tag list.
                    rvTags.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    rvTags.adapter = RVTagsListAdapter(it.data!!.productTag)
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    showToast(it.errorMsg.toString())
                }
                Resource.Status.LOADING -> loadingDialog.showDialog()
            }
        }
    }
}

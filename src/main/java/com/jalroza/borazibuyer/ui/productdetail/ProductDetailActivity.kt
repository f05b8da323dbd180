package com.jalroza.borazibuyer.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.borazibuyer.R

/**
 * One product; callers put "productID" on the intent. Its screen comes later.
 */
class ProductDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, ProductDetailActivity::class.java)
    }
}

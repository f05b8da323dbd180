package com.jalroza.borazibuyer.ui.orderdetail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel

/**
 * Hosts the order detail and the pay-again screens for the order whose id comes in the "orderID" extra.
 */
class OrderDetailActivity : AppCompatActivity() {

    private val viewModel: OrderDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the screens inflated from the layout already find the id.
        // With no extra the id is 0.
        viewModel.orderID = intent.getIntExtra("orderID", 0)
        setContentView(R.layout.activity_order_detail)
    }
}

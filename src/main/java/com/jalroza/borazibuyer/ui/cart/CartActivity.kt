package com.jalroza.borazibuyer.ui.cart

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.borazibuyer.R

/**
 * The cart; started with "callFor" = "cart". Its screens come with the cart.
 */
class CartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
    }
}

package com.jalroza.borazibuyer.ui.cart

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.viewmodels.RewardCartViewModel

/**
 * Hosts the checkout: the cart when callFor is "cart", the reward cart (its product and SKU ids in
 * productID and skuID) when it is "rewardCart"; the address, date and payment screens follow from there.
 */
class CartActivity : AppCompatActivity() {

    /**
     * Scoped to the activity, so the ids set below are kept for the screens that share it.
     */
    private val rewardCartViewModel: RewardCartViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)
        val navController = (supportFragmentManager.findFragmentById(R.id.navHostCart) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.xml.nav_cart)
        // Any other callFor, or none at all, opens the ordinary cart.
        if (intent.getStringExtra("callFor") == "rewardCart") {
            rewardCartViewModel.productID = intent.getIntExtra("productID", 0)
            rewardCartViewModel.skuID = intent.getIntExtra("skuID", 0)
            // The start screen is set on the graph before the graph is assigned. Changing it after
            // the assignment would not change where the checkout opens.
            graph.startDestination = R.id.rewardCartFragment
        } else {
            graph.startDestination = R.id.cartFragment
        }
        navController.graph = graph
    }
}

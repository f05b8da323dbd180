/*
 * Opens the product detail screen against a stub server and checks that product 1's tags are
 * listed in the server's order, and that an unknown product id ends in a toast carrying the
 * server's message.
 */
package com.jalroza.borazibuyer.ui.productdetail

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.startServer
import com.jalroza.borazibuyer.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own server.
     */
    private val server = startServer()

    private fun open(productId: Int): ProductDetailActivity {
        val intent = ProductDetailActivity.newIntent(RuntimeEnvironment.getApplication())
            .putExtra("productID", productId)
        return Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheProductsTags() {
        val tags = server.find("products", 1).getAsJsonArray("tags").map { it.asString }
        val list = open(1).findViewById<RecyclerView>(R.id.rvTagsPD)
        // Tags load asynchronously, so the test waits until a view holder exists for every tag
        // position before reading the rows.
        waitUntil { tags.indices.all { list.findViewHolderForAdapterPosition(it) != null } }
        assertEquals(tags, tags.indices.map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvTagNameRowPD).text.toString()
        })
    }

    @Test
    fun unknownProductShowsTheServersMessage() {
        open(999)
        waitUntil { ShadowToast.getTextOfLatestToast() == "No such products: 999" }
    }
}

// Stand-in for the kotlinx.android.synthetic plugin (kotlin-android-extensions, which Kotlin 2 cannot run):
// the views of row_landing_popular_item that PopularItemAdapter reaches, looked up by the layout's ids.
package kotlinx.android.synthetic.main.row_landing_popular_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalroza.borazibuyer.R

/**
 * The plugin names each property after its id (iv_popular_item); this stub uses camel-case names.
 */
val View.ivPopularItem: ImageView get() = findViewById(R.id.iv_popular_item)
val View.tvPopularItemName: TextView get() = findViewById(R.id.tv_popular_item_name)
val View.tvPopularItemPrice: TextView get() = findViewById(R.id.tv_popular_item_price)
val View.tvOriginalItemPrice: TextView get() = findViewById(R.id.tv_original_item_price)
val View.tvPromoPopularPercent: TextView get() = findViewById(R.id.tv_promo_popular_percent)

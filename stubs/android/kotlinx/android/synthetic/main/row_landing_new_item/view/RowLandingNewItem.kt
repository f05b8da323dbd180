// Stand-in for the kotlinx.android.synthetic plugin (kotlin-android-extensions, which Kotlin 2 cannot run):
// the views of row_landing_new_item that NewItemAdapter reaches, looked up by the layout's ids.
package kotlinx.android.synthetic.main.row_landing_new_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalroza.borazibuyer.R

/**
 * The plugin names each property after its id (iv_new_item); this stub gives camel-case names
 * instead.
 */
val View.ivNewItem: ImageView get() = findViewById(R.id.iv_new_item)
val View.tvNewItemName: TextView get() = findViewById(R.id.tv_new_item_name)
val View.tvNewItemPrice: TextView get() = findViewById(R.id.tv_new_item_price)
val View.tvOriginalItemPrice: TextView get() = findViewById(R.id.tv_original_item_price)
val View.tvPromotePercent: TextView get() = findViewById(R.id.tv_promote_percent)

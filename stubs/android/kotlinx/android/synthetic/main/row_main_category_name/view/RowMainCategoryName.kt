// Stand-in for the kotlinx.android.synthetic plugin (kotlin-android-extensions, which Kotlin 2 cannot run):
// the views of row_main_category_name that MainCategoryListAdapter reaches, looked up by the layout's ids.
package kotlinx.android.synthetic.main.row_main_category_name.view

import android.view.View
import android.widget.TextView
import com.jalroza.borazibuyer.R

/**
 * The plugin would name this tv_main_category_name, after its id; this stub uses camel case.
 */
val View.tvMainCategoryName: TextView get() = findViewById(R.id.tv_main_category_name)
val View.ivMainCategorySelected: View get() = findViewById(R.id.iv_main_category_selected)

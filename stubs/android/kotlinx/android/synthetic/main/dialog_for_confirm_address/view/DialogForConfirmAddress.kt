// Stand-in for kotlinx.android.synthetic (its compiler plugin does not run on this Kotlin): the view of
// dialog_for_confirm_address that ChooseCityFragment reaches, found by id.
package kotlinx.android.synthetic.main.dialog_for_confirm_address.view

import android.view.View
import android.widget.TextView
import com.jalroza.borazibuyer.R

val View.tvCityName: TextView get() = findViewById(R.id.tvCityName)

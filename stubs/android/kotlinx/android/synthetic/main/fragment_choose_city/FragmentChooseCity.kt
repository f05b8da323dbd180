// Stand-in for kotlinx.android.synthetic (its compiler plugin does not run on this Kotlin): the views of
// fragment_choose_city that ChooseCityFragment reaches, found by id in the fragment's view.
package kotlinx.android.synthetic.main.fragment_choose_city

import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R

/**
 * requireView throws while the fragment has no view. The plugin's lookup gives null then, and
 * caches the views it finds.
 */
val Fragment.iconBackSearchCity: ImageView get() = requireView().findViewById(R.id.iconBackSearchCity)
val Fragment.rvCityListParent: RecyclerView get() = requireView().findViewById(R.id.rvCityListParent)
val Fragment.etCityInput: EditText get() = requireView().findViewById(R.id.etCityInput)
val Fragment.iconClearCity: ImageView get() = requireView().findViewById(R.id.iconClearCity)

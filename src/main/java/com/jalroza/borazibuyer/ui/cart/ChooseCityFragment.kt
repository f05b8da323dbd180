/*
 * Lets the user pick a city from a filterable list and stores the confirmed choice in an
 * activity-scoped view model before going back. The "callFrom" argument decides both the source
 * list and where the choice is written: "cart" uses CartViewModel fields directly, while
 * "myAccount" and "registration" use MiscellaneousViewModel setters. Typing in the search field
 * filters the adapter, and tapping a row calls cityClick, which opens a confirmation dialog.
 * onViewCreated must run before any tap, since showDialog reads callFrom and the language flags it
 * sets.
 */
package com.jalroza.borazibuyer.ui.cart

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.borazibuyer.ui.cart.adapter.CityListAdapter
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.hideKeyboard
import kotlinx.android.synthetic.main.dialog_for_confirm_address.view.*
import kotlinx.android.synthetic.main.fragment_choose_city.*
import kotlin.properties.Delegates

class ChooseCityFragment : Fragment(), CityListAdapter.ClickListener {
    /**
     * Both view models are activity-scoped, so a selection written here is still visible to the
     * previous screen after navigateUp.
     */
    private val viewModel: CartViewModel by activityViewModels()
    private val mViewModel: MiscellaneousViewModel by activityViewModels()
    /**
     * Delegates.notNull throws if these flags are read before onViewCreated assigns them.
     */
    private var isUnicode: Boolean by Delegates.notNull()
    private var isZawGyi: Boolean by Delegates.notNull()
    private var isEnglish: Boolean by Delegates.notNull()
    /**
     * Stays empty if callFrom matches none of the three known values, so the list shows nothing.
     */
    var cityList: List<City> = ArrayList()
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    private lateinit var charAry: ArrayList<String>
    private lateinit var cityAdapter: CityListAdapter
    private lateinit var callFrom: String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_choose_city, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        langSharedPref = LanguageSharedPreference(requireContext())
        sharedPreference = AppSharedPreference(requireContext())

        // showDialog checks these flags in the order unicode, zawgyi, english, so the first true
        // one wins. If none is true, the same text as unicode is used.
        isUnicode =  langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        // Goes back without a selection, leaving the view models unchanged.
        iconBackSearchCity.setOnClickListener {
            findNavController().navigateUp()
            hideKeyboard()
        }

        //Getting city list from viewmodel;
        callFrom = arguments?.getString("callFrom")!!
        // The line above throws if no "callFrom" argument was passed. "myAccount" and
        // "registration" both read the same MiscellaneousViewModel list.
        if (callFrom == "cart") {
            cityList = viewModel.cityList
        }
        else if (callFrom == "myAccount") {
            cityList = mViewModel.cityList
        }
        else if (callFrom == "registration") {
            cityList = mViewModel.cityList
        }

        charAry = ArrayList()

        // Takes the first character of each name. A null name fails the !! check, and an empty
        // name makes substring(0, 1) throw.
        for (c in cityList) {
            charAry.add(c.name!!.substring(0, 1))
        }

        // Passing this as the ClickListener routes row taps to cityClick.
        cityAdapter = CityListAdapter(cityList, this)

        val linearLayoutManager = LinearLayoutManager(requireContext())
        rvCityListParent.layoutManager = linearLayoutManager
        rvCityListParent.adapter = cityAdapter

        //Set custom divider for RV item.
        val itemDecorator: DividerItemDecoration =
            DividerItemDecoration(
                rvCityListParent.context,
                linearLayoutManager.orientation
            )
        // The divider follows the manager's vertical orientation.
        rvCityListParent.addItemDecoration(itemDecorator)

        etCityInput.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The whole current text is passed on every edit, and the adapter is set again so
                // the list rebinds.
                cityAdapter.filter(s.toString())
                rvCityListParent.adapter = cityAdapter
                // Clearing the text from iconClearCity triggers this watcher again, which
                // refilters with an empty string and hides the icon.
                if (s.toString().length > 0) {
                    iconClearCity.setVisibility(View.VISIBLE)
                } else {
                    iconClearCity.setVisibility(View.GONE)
                }
            }
        })

        iconClearCity.setOnClickListener {
            etCityInput.text.clear()
        }
    }

    override fun cityClick(city: City) {
        showDialog(city)
    }

    private fun showDialog(city: City) {
        hideKeyboard()
        val inflater = LayoutInflater.from(context)
        val v: View = inflater.inflate(R.layout.dialog_for_confirm_address, null)
        // Only the label text changes per language. The city name itself is shown as stored.
        if (isUnicode) {
            v.tvCityName.text = city.name + " ကို ရွေးချယ်မည်"
        } else if (isZawGyi) {
            v.tvCityName.text = city.name + " \u1000\u102d\u102f \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1019\u100a\u1039"
        } else if (isEnglish) {
            v.tvCityName.text = "City as : " + city.name
        } else {
            v.tvCityName.text = city.name + " ကို ရွေးချယ်မည်"
        }

        val addressDialog = AlertDialog.Builder(requireContext()).setView(v).create()

        // Copies the dialog window's current attributes, then overrides the size with fixed 600 by
        // 400 pixel values.
        var params = WindowManager.LayoutParams()
        params.copyFrom(addressDialog.window?.attributes)
        params.width = 600
        params.height = 400

        addressDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
        addressDialog.window?.attributes = params
        // With cancelable off, back presses and outside taps don't close the dialog; only the
        // three buttons below do.
        addressDialog.setCancelable(false)
        addressDialog.show()

        addressDialog.findViewById<TextView>(R.id.tvChooseAddress)!!.setOnClickListener {
            // On confirm, the city is stored and flagged as new. The town is reset to an empty
            // Town with its flag cleared, so a town from an earlier city isn't carried over.
            if (callFrom == "cart") {
                viewModel.userSelectedCity = city
                viewModel.newSelectedCity = true
                viewModel.newSelectedTown = false
                viewModel.userSelectedTown = Town()
            }
            else if (callFrom == "myAccount") {
                mViewModel.setUserSelectedCity(city)
                mViewModel.setNewSelectedCity(true)
                mViewModel.setNewSelectedTown(false)
                mViewModel.setUserSelectedTown(Town())
            }
            else if (callFrom == "registration") {
                mViewModel.setUserSelectedCity(city)
                mViewModel.setNewSelectedCity(true)
                mViewModel.setNewSelectedTown(false)
                mViewModel.setUserSelectedTown(Town())
            }

            // The dialog is dismissed before navigating back so it doesn't outlive the fragment.
            addressDialog.dismiss()
            findNavController().navigateUp()
        }

        addressDialog.findViewById<TextView>(R.id.tvCancelAddress)!!.setOnClickListener {
            // Cancel clears only CartViewModel.newSelectedCity, whatever callFrom is, and keeps
            // this screen open for another pick.
            viewModel.newSelectedCity = false
            addressDialog.dismiss()
        }

        addressDialog.findViewById<ImageView>(R.id.dialogCloseConfirmAddress)!!
            .setOnClickListener {
                // Behaves the same as the cancel button.
                viewModel.newSelectedCity = false
                addressDialog.dismiss()
            }
    }
}

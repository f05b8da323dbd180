/*
 * Lets the user edit the cart's delivery address. On creation it picks localized labels from
 * stored language flags, shows the saved city and township (or placeholders), and fills the
 * address and note fields. It then loads the city list and, for the selected city, its townships
 * through CartViewModel. Selection state lives in the activity-scoped view model, so it survives
 * trips to the city and township chooser screens and is read back when this view is rebuilt. OK
 * copies the selection, address, note and township delivery figures into the cart's delivery info
 * and sends them; the back arrow sends the product cart, clears the selection state and leaves.
 */
package com.jalroza.borazibuyer.ui.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentDeliveryAddressBinding
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.CityListResponse
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.response.TownData
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.showSnackBar
import kotlin.properties.Delegates

class DeliveryAddressFragment : Fragment() {

    /**
     * Scoped to the activity, so this screen and the chooser screens read and write the same
     * userSelectedCity, userSelectedTown, newSelectedCity and newSelectedTown.
     */
    private val viewModel: CartViewModel by activityViewModels()
    private lateinit var binding: FragmentDeliveryAddressBinding
    private lateinit var loadingDialog: LoadingDialog
    private var cityId = 0
    private var townId = 0
    private var cityList = CityListResponse()
    private var townList = TownData()
    private var selectedCityName: String = ""
    private var selectedTownshipName: String = ""
    private var userSelectedCity: City = City()
    private var userSelectedTown: Town = Town()
    private var temp = 0
    /**
     * Set by getTownData when the selected city has no townships. While it is true, the township
     * label ignores taps and OK leaves the delivery amount and estimated days untouched.
     */
    private var isNoTownship = false
    var addressCheck = ""
    var emptyAddress = ""
    private var successAddress = ""
    private var emptyTown = ""
    private var oldCityId = 0
    private var newCityId = 0
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * These three flags throw if read before onCreateView assigns them from the language
     * preferences.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    private var deliveryCode = ""

    companion object {
        const val TAG = "DeliveryAddressFragment"
        fun newInstance(): DeliveryAddressFragment {
            return DeliveryAddressFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeliveryAddressBinding.inflate(inflater, container, false)
        loadingDialog = LoadingDialog(requireActivity())
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean(
            "unicode",
            false
        )
        isZawGyi = langSharedPref.getValueBoolean(
            "zawgyi",
            false
        )
        isEnglish = langSharedPref.getValueBoolean(
            "english",
            false
        )
        // Flags are tested in the order Unicode, English, Zawgyi, so if several are stored true
        // the first one wins. When none is set, the same Unicode strings as the first branch are
        // used.
        if (isUnicode) {
            deliveryCode = getString(R.string.addAddress_uni)
            emptyAddress = getString(R.string.emptyAddress_uni)
            addressCheck = getString(R.string.addressCheck_uni)
            successAddress = getString(R.string.successAddress_uni)
            emptyTown = getString(R.string.emptyTown_uni)
        } else if(isEnglish) {
            deliveryCode = getString(R.string.addAddress_eng)
            emptyAddress = getString(R.string.emptyAddress_eng)
            addressCheck = getString(R.string.addressCheck_eng)
            successAddress = getString(R.string.successAddress_eng)
            emptyTown = getString(R.string.emptyTown_eng)
        }
        else if (isZawGyi) {
            deliveryCode = getString(R.string.addAddress_zg)
            emptyAddress = getString(R.string.emptyAddress_zg)
            addressCheck = getString(R.string.addressCheck_zg)
            successAddress = getString(R.string.successAddress_zg)
            emptyTown = getString(R.string.emptyTown_zg)
        }
        else {
            deliveryCode = getString(R.string.addAddress_uni)
            emptyAddress = getString(R.string.emptyAddress_uni)
            addressCheck = getString(R.string.addressCheck_uni)
            successAddress = getString(R.string.successAddress_uni)
            emptyTown = getString(R.string.emptyTown_uni)
        }
        binding.tvDeliveryCode.text = deliveryCode


        // Names saved in the cart. selectedTownshipName is read again by getTownData to find the
        // saved township in the loaded list.
        selectedCityName = viewModel.cartData.deliveryInfo.cityName
        selectedTownshipName = viewModel.cartData.deliveryInfo.townshipName
        // The newSelectedCity and newSelectedTown flags mean a city or town was just picked in a
        // chooser screen. In that case the labels are left alone here, and loadData and getTownData
        // fill them in later.
        if(!viewModel.newSelectedCity) {
            if (selectedCityName.isNotEmpty()) {
                binding.tvChooseCity.text = selectedCityName
            }else{
                binding.tvChooseCity.text = "မြို့"
            }
        }
        if(!viewModel.newSelectedTown) {
            if (selectedTownshipName.isNotEmpty()) {
                binding.tvChooseTownship.text = selectedTownshipName
            }else{
                binding.tvChooseTownship.text = "မြို့နယ်"
            }
        }

        // Starts the city request. The listeners below are attached right away, before any result
        // arrives.
        loadData()

        binding.btnOk.setOnClickListener {
            // OK needs the city label to differ from the placeholder set above and the view
            // model's selected city to have a nonzero id; otherwise only a toast is shown and
            // nothing is saved.
            if (binding.tvChooseCity.text != "မြို့" && viewModel.userSelectedCity.id != 0) {
                viewModel.cartData.deliveryInfo.townshipId = viewModel.userSelectedTown.id
                viewModel.cartData.deliveryInfo.cityId = viewModel.userSelectedCity.id
                viewModel.cartData.deliveryInfo.cityName = viewModel.userSelectedCity.name
                viewModel.cartData.deliveryInfo.townshipName = viewModel.userSelectedTown.name
                viewModel.cartData.deliveryInfo.areaInfo = binding.etAddress.text.toString()
                viewModel.selectedCity =
                    "${viewModel.userSelectedCity.name} ၊ ${viewModel.userSelectedTown.name}"
                viewModel.cartData.deliveryInfo.remark = binding.etNote.text.toString()
                // With no townships, delivery amount and estimated days keep whatever values the
                // cart already held.
                if (!isNoTownship) {
                    viewModel.cartData.deliveryInfo.deliveryAmt =
                        viewModel.userSelectedTown.serviceAmount
                    viewModel.cartData.deliveryInfo.fromEstDeliveryDay =
                        viewModel.userSelectedTown.fromEstDeliveryDay
                    viewModel.cartData.deliveryInfo.toEstDeliveryDay =
                        viewModel.userSelectedTown.toEstDeliveryDay
                }
                // The screen closes only after this update reports success; on error it stays open
                // with a snackbar.
                callUpdateDeliveryInfoAPI()
            }else{
                Toast.makeText(context, "Please select City", Toast.LENGTH_LONG).show()
            }
        }

        // The same bundle goes to both choosers to mark that they were opened from the cart flow.
        val bundle = bundleOf("callFrom" to "cart")
        binding.tvChooseCity.setOnClickListener {
            findNavController().navigate(
                R.id.action_deliveryAddressFragment_to_chooseCityFragment, bundle
            )
        }
        binding.tvChooseTownship.setOnClickListener {
            // Tapping does nothing while the selected city has no townships.
            if(!isNoTownship) {
                findNavController().navigate(
                    R.id.action_deliveryAddressFragment_to_chooseTownshipFragment, bundle
                )
            }
        }
        return binding.root
    }

    /**
     * Does nothing while the view model's selected city id is 0. Otherwise it shows that city's
     * name and fetches its townships, and the result sets the township label.
     */
    private fun loadTownData(){
        if(viewModel.userSelectedCity.id != 0 ){
            binding.tvChooseCity.text = viewModel.userSelectedCity.name
            getTownData(viewModel.userSelectedCity.id)
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Besides sending the product cart, it resets both chooser flags and the selected city and
        // town. That way the next visit starts from the cart's saved names instead of a leftover
        // pick.
        requireView().findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            callUpdateProductCartAPI()
            viewModel.newSelectedCity = false
            viewModel.newSelectedTown = false
            viewModel.userSelectedCity = City()
            viewModel.userSelectedTown = Town()
            findNavController().navigateUp()
        }
    }

    private fun callUpdateDeliveryInfoAPI() {
        // Each call adds a new observer to the returned data. The loading dialog covers the
        // request and is hidden on both error and success.
        viewModel.updateDeliveryInfo().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root, resource.errorMsg.toString(), Snackbar.LENGTH_SHORT).show()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    findNavController().navigateUp()
                }
            }
        }
    }

    private fun getTownData(cityID: Int) {
        // Unlike the city request, this one shows no loading dialog and has no loading branch.
        viewModel.getTownData(cityID).observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.ERROR -> {
                    Snackbar.make(
                        binding.root, resource.errorMsg.toString(), Snackbar.LENGTH_SHORT
                    ).show()
                }
                Resource.Status.SUCCESS -> {

                    // A successful result is expected to carry data; a null one throws here.
                    townList = resource.data!!
                    // A null or empty list shows the empty-township text and sets isNoTownship.
                    // The view model's selected town and townList are then left as they were.
                    if (townList.townList.isNullOrEmpty()) {
                        binding.tvChooseTownship.text = emptyTown
                        isNoTownship = true
                    } else {
                        isNoTownship = false
                        if(viewModel.newSelectedTown){
                            binding.tvChooseTownship.text = viewModel.userSelectedTown.name
                        }else {
                            // No township picked in the chooser: the township shown is the one
                            // selected, the saved one while the city is unchanged, else (or when
                            // the saved name is not in the list) the city's first township.
                            viewModel.townList = townList.townList
                            // For example, with the city unchanged, a saved township "B" and a
                            // loaded list [A, B], B is chosen. After a new city pick, or when "B"
                            // is not in the list, A is chosen.
                            val savedTown = if (!viewModel.newSelectedCity)
                                townList.townList.firstOrNull { it.name == selectedTownshipName } else null
                            viewModel.userSelectedTown = savedTown ?: townList.townList[0]
                            binding.tvChooseTownship.text = viewModel.userSelectedTown.name
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs before the city request so the text fields show the saved address and remark right
     * away.
     */
    private fun fillData() {
        binding.etAddress.setText(viewModel.cartData.deliveryInfo.address)
        binding.etNote.setText(viewModel.cartData.deliveryInfo.remark)
    }

    private fun loadData() {
        fillData()
        // The city list must arrive before townships can be fetched, because loadTownData needs
        // the selected city's id.
        viewModel.getCity().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(
                        binding.root, resource.errorMsg.toString(), Snackbar.LENGTH_SHORT
                    ).show()
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    cityList = resource.data!!
                    viewModel.cityList = cityList.cityList as MutableList<City>
                    // After a fresh pick in the chooser, the view model's city is used as it
                    // stands. Otherwise the saved city is first looked up by name.
                    if(viewModel.newSelectedCity){
                        loadTownData()
                    }else {
                        // Restore the previously saved city by matching its name
                        if (selectedCityName.isNotEmpty()) {
                            // The loop does not stop at a match, so with duplicate names the last
                            // one wins. A city with a null name compares as empty text and cannot
                            // match, since the saved name is non-empty here. With no match, the
                            // view model's city stays unchanged, and loadTownData skips the
                            // township request if its id is 0.
                            for (i in 0 until cityList.cityList.size) {
                                if (cityList.cityList.get(i).name ?: "" == selectedCityName) {
                                    viewModel.userSelectedCity = cityList.cityList[i]
                                }
                            }
                        }
                        loadTownData()
                    }
                }
            }
        }
    }

    private fun callUpdateProductCartAPI() {
        // Errors appear as a snackbar on the layout's parentLayout. Success hides the loading
        // dialog and navigates up.
        viewModel.updateProductCart().observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Resource.Status.ERROR -> {
                    showSnackBar(requireView().findViewById<LinearLayout>(R.id.parentLayout), resource.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    findNavController().navigateUp()
                }
                else -> {}
            }
        }
    }
}

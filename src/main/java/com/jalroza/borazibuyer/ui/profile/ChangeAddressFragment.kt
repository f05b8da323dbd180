/*
 * Lets the signed-in buyer edit their delivery address, city and township, then sends the change
 * and caches the new values locally. onCreateView reads the language flags, user id and saved
 * address from preferences, picks the matching label strings and starts the city fetch. A
 * successful city fetch resolves the saved city name to a City in the activity-scoped
 * MiscellaneousViewModel, which starts the township fetch and picks a default township. The city
 * and township pickers are separate screens reached by navigation, and they hand their choice back
 * through that same shared view model and its new-selection flags. The OK button sends the request
 * through ChangeAddressViewModel only when something differs from the saved values.
 */
package com.jalroza.borazibuyer.ui.profile

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentDeliveryAddressBinding
import com.jalroza.borazibuyer.model.response.ChangeAddressData
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.CityListResponse
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.response.TownData
import com.jalroza.borazibuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.borazibuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.isNetworkConnected
import com.jalroza.borazibuyer.util.refreshData
import com.jalroza.borazibuyer.util.showSnackBar
import com.jalroza.borazibuyer.util.showToast
import kotlin.properties.Delegates

class ChangeAddressFragment:Fragment() {
    /**
     * The three language flags use notNull delegates, so reading one before onCreateView assigns
     * it throws IllegalStateException.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    /**
     * Scoped to the activity, so the city and township chosen on the picker screens are still here
     * when navigation returns to this fragment.
     */
    private val m_viewModel: MiscellaneousViewModel by activityViewModels()
    private lateinit var binding: FragmentDeliveryAddressBinding
    private lateinit var loadingDialog: LoadingDialog
    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * Both responses are assigned only on a SUCCESS status, so reading them before a fetch
     * succeeds throws.
     */
    private lateinit var cityListResponse: CityListResponse
    private lateinit var townListResponse: TownData
    private val viewModel: ChangeAddressViewModel by activityViewModels()
    private lateinit var cityName:String
    private lateinit var townName:String
    private var userId = 0
    private var townId = 0
    private var cityId = 0
    /**
     * True when the selected city's township list is null or empty; while true, tapping the
     * township label does nothing.
     */
    private var isNoTownship = false
    private lateinit var userAddress:String
    /**
     * Snapshot of the saved names taken in onCreateView, before any picker changes the selection;
     * used to detect an unchanged submission and to restore the saved township.
     */
    lateinit var oldTownName:String
    lateinit var oldCityName:String
    private var deliveryCode = ""
    private lateinit var address:String
    /**
     * The label fields are filled per language in onCreateView; city also serves as the
     * placeholder that loadData treats as no city chosen.
     */
    var addressCheck = ""
    var  emptyAddress =""
    private var city = ""
    private var town = ""
    private var emptyTown = ""
    private var makeChange = ""
    private var chooseCity = ""

    companion object {
        const val CHANGE_ADDRESS = 2222
        const val TAG = "ChangeAddressFragment"
        fun newInstance(): ChangeAddressFragment {
            return ChangeAddressFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeliveryAddressBinding.inflate(inflater,container,false)
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        langSharedPref = LanguageSharedPreference(requireContext())

        // Each flag is read on its own, so more than one can be true; the if chain below then
        // gives Unicode priority, then English, then Zawgyi.
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        binding.etNote.visibility = View.GONE
        if (isUnicode){
            deliveryCode = getString(R.string.changeAddress_uni)
            emptyAddress = getString(R.string.emptyAddress_uni)
            addressCheck = getString(R.string.addressCheck_uni)
            city = "မြို့"
            town = "မြို့နယ်"
            emptyTown = "မြို့နယ်မရှိပါ"
            makeChange = "နေရပ်လိပ်စာ (သို့) မြို့ (သို့) မြို့နယ် ပြောင်းလဲပါ။"
            chooseCity ="မြို့ ရွေးချယ်ပါ။"

        }else if (isEnglish){
            deliveryCode = getString(R.string.changeAddress_eng)
            emptyAddress = getString(R.string.emptyAddress_eng)
            addressCheck = getString(R.string.addressCheck_eng)
            city = "City"
            town = "Township"
            emptyTown = "No Township"
            makeChange = "Please edit Address (or) City (or) Township"
            chooseCity = "Please choose City"
        }else if (isZawGyi){
            deliveryCode = getString(R.string.changeAddress_zg)
            emptyAddress = getString(R.string.emptyAddress_zg)
            addressCheck = getString(R.string.addressCheck_zg)
            city = "ၿမိဳ႕"
            town = "ၿမိဳ႕နယ္"
            emptyTown = "ၿမိဳ႕နယ္မရွိပါ"
            makeChange = "\u1031\u1014\u101b\u1015\u1039\u101c\u102d\u1015\u1039\u1005\u102c (\u101e\u102d\u102f\u1094) \u107f\u1019\u102d\u1033\u1095 (\u101e\u102d\u102f\u1094) \u107f\u1019\u102d\u1033\u1095\u1014\u101a\u1039 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101c\u1032\u1015\u102b\u104b"
            chooseCity = "\u107f\u1019\u102d\u1033\u1095 \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1015\u102b\u104b"
        }else{
            deliveryCode = getString(R.string.changeAddress_uni)
            emptyAddress = getString(R.string.emptyAddress_uni)
            addressCheck = getString(R.string.addressCheck_uni)
            city = "မြို့"
            town = "မြို့နယ်"
            emptyTown = "မြို့နယ်မရှိပါ"
            makeChange = "နေရပ်လိပ်စာ (သို့) မြို့ (သို့) မြို့နယ် ပြောင်းလဲပါ။"
            chooseCity ="မြို့ ရွေးချယ်ပါ။"
        }
        binding.tvDeliveryCode.text = deliveryCode

        // Only the saved names and address are needed here; ids come later from the fetched lists.
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        cityName = sharedPreference.getValueString(getString(R.string.key_city_name)) ?: ""
        townName = sharedPreference.getValueString(getString(R.string.key_town_name)) ?: ""
        userAddress = sharedPreference.getValueString(getString(R.string.key_user_address)) ?: ""
        // Taken once per view creation, so they keep the stored values even after a picker writes
        // a new selection into the shared view model.
        oldTownName=townName
        oldCityName=cityName


        binding.etAddress.setText(userAddress, TextView.BufferType.EDITABLE)

        // After a new pick on the city screen these labels are skipped; loadTownData writes the
        // selected city's name once the city list arrives.
        if (!m_viewModel.isNewSelectedCity()) {
            if (cityName.isNotEmpty()){
                binding.tvChooseCity.text = cityName
            }else{
                binding.tvChooseCity.text = city
            }
            if (townName.isNotEmpty()){
                binding.tvChooseTownship.text = townName
            }else{
                binding.tvChooseTownship.text = town
            }
        }
        getData()

        m_viewModel.getUserSelectedCity()
        m_viewModel.getUserSelectedTown()

        // The same bundle goes to both pickers so they can tell which screen opened them.
        val bundle = bundleOf("callFrom" to "myAccount")
        binding.tvChooseCity.setOnClickListener {
            findNavController().navigate(R.id.action_changeAddressFragment_to_chooseCityFragment,bundle)
        }

        binding.tvChooseTownship.setOnClickListener {
            if (!isNoTownship) {
                findNavController().navigate(R.id.action_changeAddressFragment_to_chooseTownshipFragment,bundle)
            }
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the shared new-selection flags and resets both selections to empty objects before
        // closing the host activity.
        requireView().findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            m_viewModel.setNewSelectedCity(false)
            m_viewModel.setNewSelectedTown(false)
            m_viewModel.setUserSelectedCity(City())
            m_viewModel.setUserSelectedTown(Town())
            activity?.finish()
        }

        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            // Only sets an error: empty text gets emptyAddress, and 1001 or more characters gets
            // addressCheck; submission is not blocked by it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    if (s.length > 1000){
                        binding.etAddress.error = addressCheck
                    }
                } else {
                    binding.etAddress.error = emptyAddress
                }
            }
            override fun afterTextChanged(s: Editable) {
                // Kept in sync on every edit, though loadData and changeAddress re-read and trim
                // the field before use.
                address =  binding.etAddress.text.toString()
            }
        })

        binding.btnOk.setOnClickListener {
            loadData()
        }
    }

    /**
     * Offline, the city list is never observed, so no city gets resolved and OK shows the
     * choose-city toast unless the shared view model already holds one.
     */
    private fun getData(){
        if (isNetworkConnected(requireContext())){
            observeCityList()
        }else{
            showToast(requireContext())
        }

    }
    /**
     * Observed with viewLifecycleOwner, so each new view sets up a fresh observer and old ones
     * stop with the old view.
     */
    private fun observeCityList() {
        m_viewModel.getCityData().observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // A SUCCESS with null data or a null city list throws here.
                    cityListResponse = it.data!!
                    // Stored in the shared view model so the city picker can list it.
                    m_viewModel.cityList = it.data.cityList!!

                    if (!m_viewModel.isNewSelectedCity()) {
                        if (cityName.isNotEmpty()){
                            // Linear search by name; with duplicate names the last match wins, and
                            // with no match the previous selection stays, which loadTownData skips
                            // if its id is 0.
                            for (i in 0 until it.data.cityList.size){
                                if (it.data.cityList[i].name==cityName){
                                    m_viewModel.setUserSelectedCity(it.data.cityList[i])
                                }
                            }
                            // When the saved city name is empty and nothing new was picked, no
                            // township fetch starts.
                            loadTownData()
                        }
                    } else {
                        // A picked city is already in the shared view model, so the name lookup is
                        // skipped.
                        loadTownData()
                    }
                }
                Resource.Status.LOADING -> { loadingDialog.showDialog() }

                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root, it.errorMsg.toString(), Snackbar.LENGTH_SHORT).show()
                }
                else -> {}
            }
        })
    }

    /**
     * Id 0 means no city has been resolved, so no township fetch is made and the city label is
     * left as it is.
     */
    private fun loadTownData() {
        if (m_viewModel.getUserSelectedCity().id != 0) {
            binding.tvChooseCity.text = m_viewModel.getUserSelectedCity().name
            observeTownList(m_viewModel.getUserSelectedCity().id)
        }
    }

    private fun observeTownList(id: Int) {
        m_viewModel.getTownData(id).observe(viewLifecycleOwner, Observer {
            when (it.status) {
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    townListResponse = it.data!!
                    // The selected town in the view model is left untouched when the list is
                    // empty, only the label changes.
                    if (townListResponse.townList.isNullOrEmpty()) {
                        binding.tvChooseTownship.text = emptyTown
                        isNoTownship = true
                    } else {
                        isNoTownship = false
                        m_viewModel.townList = townListResponse.townList // the township picker lists these

                        // No picker choice yet: for an unchanged city the label shows the saved
                        // township, otherwise the first township in the new list. Example: saved
                        // city A with town T; after picking city B the label shows B's first
                        // township.
                        if (!m_viewModel.isNewSelectedTown()) {
                            if (oldCityName==m_viewModel.getUserSelectedCity().name){
                                binding.tvChooseTownship.text =oldTownName
                            }else{
                                binding.tvChooseTownship.text = townListResponse.townList!![0].name
                            }

                            // keep the saved township selected while the city is unchanged
                            val savedTown = if (oldCityName == m_viewModel.getUserSelectedCity().name)
                                // If the saved name is not in the list, the label still shows
                                // oldTownName while the selection falls back to the first
                                // township.
                                townListResponse.townList!!.firstOrNull { town -> town.name == oldTownName } else null
                            m_viewModel.setUserSelectedTown(savedTown ?: townListResponse.townList!![0])

                        } else {
                            // A township chosen on the picker screen is already in the view model,
                            // so only its name is shown.
                            binding.tvChooseTownship.text = m_viewModel.getUserSelectedTown().name
                        }
                    }
                }
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                  Snackbar.make(binding.root, it.errorMsg.toString(), Snackbar.LENGTH_SHORT).show()
                }
                else ->{}
            }
        })
    }
    /**
     * The placeholder label or a city id of 0 means no city is resolved, so a toast asks the user
     * to choose one instead of sending anything.
     */
    private fun loadData() {
        if (binding.tvChooseCity.text == city || m_viewModel.getUserSelectedCity().id == 0) {
            Toast.makeText(
                requireContext(), chooseCity, Toast.LENGTH_LONG
            ).show()
        }else{
             if (isNetworkConnected(requireContext())) {
                 address = binding.etAddress.text.toString().trim()

                    // Names, not ids, are compared; the request is skipped only when city,
                    // township and trimmed address all equal the saved values, and any single
                    // difference goes on to changeAddress.
                    if (oldCityName==m_viewModel.getUserSelectedCity().name){
                        if (oldTownName ==m_viewModel.getUserSelectedTown().name){
                            if (address ==userAddress){
                                Toast.makeText(
                                    requireContext(), makeChange, Toast.LENGTH_SHORT).show()
                                return
                            }
                        }
                    }

                        changeAddress()


            } else {
                showToast(requireContext())
            }
        }
    }

    /**
     * Trims again so an address of only spaces counts as empty and gets the field error instead of
     * a request.
     */
    private fun changeAddress() {
        address = binding.etAddress.text.toString().trim()
        if (address.isNotEmpty()) {
            // City and township ids come from the shared view model selections, not from the
            // labels on screen.
            val changeAddressData = ChangeAddressData(
                addressVal = address, cityId = m_viewModel.getUserSelectedCity().id,
                townshipId = m_viewModel.getUserSelectedTown().id, userId = userId , langId = 7
            )
            // Each tap starts a new request and a new observer on the returned LiveData.
            viewModel.changeAddress(changeAddressData).observe(viewLifecycleOwner, Observer {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // English is checked first; the remaining branches pick a Myanmar-script
                        // message based on the Unicode and Zawgyi flags.
                        when {
                            isEnglish -> { showToast(requireContext(), "Successfully changed new address.") }
                            isUnicode || !isZawGyi -> { showToast(requireContext(), "\u101c\u102d\u1015\u103a\u1005\u102c \u1021\u101e\u1005\u103a \u1021\u1031\u102c\u1004\u103a\u1019\u103c\u1004\u103a\u1005\u103d\u102c \u1015\u103c\u1031\u102c\u1004\u103a\u1038\u1015\u103c\u102e\u1038\u1015\u102b\u1015\u103c\u102e\u104b") }
                            isZawGyi -> { showToast(requireContext(), "\u101c\u102d\u1015\u1039\u1005\u102c \u1021\u101e\u1005\u1039 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1005\u103c\u102c \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u107f\u1015\u102e\u1038\u1015\u102b\u107f\u1015\u102e\u104b") }
                        }
                        // the keys this screen reads on its next visit
                        refreshData(requireActivity(),getString(R.string.key_user_address),address)
                        // Written only on SUCCESS, so an ERROR leaves the saved address, city and
                        // township unchanged.
                        sharedPreference.save(getString(R.string.key_city_name), m_viewModel.getUserSelectedCity().name)
                        sharedPreference.save(getString(R.string.key_town_name), m_viewModel.getUserSelectedTown().name)
                    }
                    Resource.Status.LOADING -> { loadingDialog.showDialog() }
                    // Shown on parentLayout, while the fetch errors above use the binding root.
                    Resource.Status.ERROR -> { loadingDialog.hideDialog()
                        showSnackBar(binding.parentLayout,it.errorMsg.toString())
                    }
                    else -> {}
                }

            })

        } else {
            binding.etAddress.error = emptyAddress
        }
    }
}

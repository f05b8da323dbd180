/*
 * Collects a delivery address during registration and saves it for the logged-in user. Language
 * flags from preferences pick which localized labels and error texts to show. The city list loads
 * first, then the township list for the selected city; that order matters because the town request
 * reads the selected city id. Selections live in an activity-scoped view model, so the choose-city
 * and choose-township screens change what this screen submits. Pressing OK checks the input, posts
 * the address, and then either finishes login with a dialog or moves on to phone number entry.
 */
package com.jalroza.borazibuyer.ui.registration

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import com.jalroza.borazibuyer.MainActivity
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentDeliveryAddressBinding
import com.jalroza.borazibuyer.model.response.ChangeAddressData
import com.jalroza.borazibuyer.model.response.CityListResponse
import com.jalroza.borazibuyer.model.response.MessageResponse
import com.jalroza.borazibuyer.model.response.TownData
import com.jalroza.borazibuyer.model.viewmodels.ChangeAddressViewModel
import com.jalroza.borazibuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.isNetworkConnected
import com.jalroza.borazibuyer.util.setSafeOnClickListener
import com.jalroza.borazibuyer.util.showSnackBar
import com.jalroza.borazibuyer.util.showToast
import kotlin.properties.Delegates

/**
 * Keeps no saved instance state: the labels, the user id and the language flags are rebuilt in
 * onCreateView every time the view is created.
 */
class AddAndChangeAddressFragment : Fragment() {

    private lateinit var sharedPreference: AppSharedPreference
    private lateinit var langSharedPref: LanguageSharedPreference

    private lateinit var cityListResponse: CityListResponse
    private lateinit var townListResponse: TownData

    /**
     * Both view models are scoped to the host activity, so a city or town picked on another
     * fragment in the same activity is still there when the user navigates back here.
     */
    private val m_viewModel : MiscellaneousViewModel by activityViewModels()
    private val viewModel : ChangeAddressViewModel by activityViewModels()

    /**
     * cityId is refreshed from the view model's selected city each time towns are requested;
     * userId comes from preferences and is sent with the address.
     */
    private var cityId = 0
    private var townId = 0
    private var userId = 0
    var cityName = ""
    var townName = ""
    private lateinit var address: String
    var addressCheck = ""
    var emptyAddress = ""
    private var emptyTown = ""
    private var successAddress = ""

    /**
     * Set to true when the selected city returns no towns; it turns the township label into a dead
     * click.
     */
    private var isNoTownship = false
    private var deliveryCode = ""

    private lateinit var binding: FragmentDeliveryAddressBinding
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The notNull delegate throws if any of these flags is read before onCreateView assigns it.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()

    companion object{
        const val TAG = "AddAndChangeAddressFragment"
        fun newInstance() = AddAndChangeAddressFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeliveryAddressBinding.inflate(inflater,container,false)
        loadingDialog = LoadingDialog(requireActivity())
        sharedPreference = AppSharedPreference(requireContext())
        userId = sharedPreference.getValueInt(getString(R.string.key_user_id))
        sharedPreference.getValueString("token")

        /**Language Check**/
        langSharedPref = LanguageSharedPreference(requireContext())
        isUnicode = langSharedPref.getValueBoolean("unicode",false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi",false)
        isEnglish = langSharedPref.getValueBoolean("english",false)
        // Branch order decides ties. If both unicode and english are true, the unicode strings
        // win. If no flag is set, the else branch falls back to the same unicode strings.
        when {
            isUnicode -> {
                deliveryCode = getString(R.string.addAddress_uni)
                emptyAddress = getString(R.string.emptyAddress_uni)
                addressCheck = getString(R.string.addressCheck_uni)
                successAddress = getString(R.string.successAddress_uni)
                emptyTown = getString(R.string.emptyTown_uni)
            }
            isEnglish -> {
                deliveryCode = getString(R.string.addAddress_eng)
                emptyAddress = getString(R.string.emptyAddress_eng)
                addressCheck = getString(R.string.addressCheck_eng)
                successAddress = getString(R.string.successAddress_eng)
                emptyTown = getString(R.string.emptyTown_eng)
            }
            isZawGyi -> {
                deliveryCode = getString(R.string.addAddress_zg)
                emptyAddress = getString(R.string.emptyAddress_zg)
                addressCheck = getString(R.string.addressCheck_zg)
                successAddress = getString(R.string.successAddress_zg)
                emptyTown = getString(R.string.emptyTown_zg)
            }
            else -> {
                deliveryCode = getString(R.string.addAddress_uni)
                emptyAddress = getString(R.string.emptyAddress_uni)
                addressCheck = getString(R.string.addressCheck_uni)
                successAddress = getString(R.string.successAddress_uni)
                emptyTown = getString(R.string.emptyTown_uni)
            }
        }
        binding.tvDeliveryCode.text = deliveryCode

        // Starts the city-then-town loading chain as soon as the view is inflated.
        getData()
        // When the user comes back from the city picker, this shows the chosen city right away
        // instead of waiting for the network response.
        if (m_viewModel.isNewSelectedCity())
            binding.tvChooseCity.text = m_viewModel.getUserSelectedCity().name

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow finishes the whole activity rather than popping this fragment off the
        // navigation stack.
        requireView().findViewById<ImageView>(R.id.imgArrowBack).setOnClickListener {
            requireActivity().finish()
        }
        binding.etNote.visibility = View.GONE

        binding.etAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Keeps address in step with every edit; changeAddress later overwrites it with
                // the trimmed text.
                address = binding.etAddress.text.toString()
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Errors are shown only at the two ends of the range. Typing a 1001st character
                // shows addressCheck, and deleting the last character shows emptyAddress.
                if (s.isNotEmpty()){
                    if (s.length > 1000){
                        binding.etAddress.error = addressCheck
                    }
                }else{
                    binding.etAddress.error = emptyAddress
                }
            }
        })

        // Both picker screens get the same callFrom value of "registration".
        val bundle = bundleOf(
            "callFrom" to "registration"
        )
        binding.tvChooseCity.setOnClickListener {
            findNavController().navigate(R.id.action_addAndChangeAddressFragment_to_chooseCityFragment, bundle)
        }
        binding.tvChooseTownship.setOnClickListener {
            // When the city has no towns the tap does nothing, so the picker is never opened with
            // an empty list.
            if (!isNoTownship)
                findNavController().navigate(R.id.action_addAndChangeAddressFragment_to_chooseTownshipFragment,bundle)
        }
        setSafeOnClickListener(binding.btnOk){
            loadData()
        }
    }

    private fun getData() {
        // Offline, only a toast is shown and neither list is requested.
        if (requireContext().isNetworkConnected()){
            observeCityList()
        }else{
            showToast(requireContext())
        }
    }

    private fun observeCityList() {
        m_viewModel.getCityData().observe(viewLifecycleOwner){ resource ->
            when(resource.status){
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    // A SUCCESS result must carry data; a null payload throws here. The city list
                    // is also copied into the view model for the picker screen to use.
                    cityListResponse = resource.data!!
                    m_viewModel.cityList = resource.data.cityList!!
                    // If the user already chose a city, its towns are fetched directly. Otherwise
                    // the first city in the response becomes the default selection and label, and
                    // then its towns are fetched.
                    if (m_viewModel.isNewSelectedCity()){
                        observeTownList()
                    }else{
                        if (!m_viewModel.isNewSelectedCity()){
                            m_viewModel.setUserSelectedCity(cityListResponse.cityList!![0])
                            binding.tvChooseCity.text = cityListResponse.cityList!![0].name
                            cityName = cityListResponse.cityList!![0].name
                        }else{
                            cityName = m_viewModel.getUserSelectedCity().name
                        }
                        observeTownList()
                    }
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root, resource.errorMsg.toString(),Snackbar.LENGTH_SHORT).show()
                }
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
            }
        }
    }

    private fun observeTownList(){
        // The city id is read at call time, so the towns always match whichever city the branch
        // above left selected.
        cityId = m_viewModel.getUserSelectedCity().id
        m_viewModel.getTownData(cityId).observe(viewLifecycleOwner) {resource ->
            when(resource.status){
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    townListResponse = resource.data!!
                    // A null or empty list shows the emptyTown text and blocks the township
                    // picker. Otherwise, with no town chosen yet, the first town becomes the
                    // default and the town list is stored for the picker; if a town was already
                    // chosen, it is only redisplayed.
                    if (townListResponse.townList.isNullOrEmpty()){
                        binding.tvChooseTownship.text = emptyTown
                        isNoTownship = true
                    }else{
                        isNoTownship = false
                        if (!m_viewModel.isNewSelectedTown()){
                            m_viewModel.setUserSelectedTown(townListResponse.townList!![0])
                            m_viewModel.townList = townListResponse.townList!!
                            binding.tvChooseTownship.text = townListResponse.townList!![0].name
                        }else{
                            binding.tvChooseTownship.text = m_viewModel.getUserSelectedTown().name
                        }
                    }
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    Snackbar.make(binding.root, resource.errorMsg.toString(),Snackbar.LENGTH_SHORT).show()
                }
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                }
            }
        }
    }

    private fun loadData() {
        // Submission is blocked while the city label still shows a fixed literal text or while the
        // selected city id is 0.
        if (binding.tvChooseCity.text == "မြို့" || m_viewModel.getUserSelectedCity().id == 0){
            Toast.makeText(requireContext(),"Please select City",Toast.LENGTH_LONG).show()
        }else{
            if (requireContext().isNetworkConnected()){
                changeAddress()
            }else{
                showToast(requireContext())
            }
        }
    }

    private fun changeAddress() {
        // Trimming means input made only of spaces counts as empty and gets the emptyAddress error
        // instead of being sent.
        address = binding.etAddress.text.toString().trim()
        // This fixed type value is sent unchanged as the last ChangeAddressData argument.
        val typeId = 7

        if (address.isNotEmpty()){
            // The city and town ids come from the view model's current selections, not from the
            // label texts, and the user id comes from preferences.
            val changeAddressData = ChangeAddressData(address, m_viewModel.getUserSelectedCity().id,m_viewModel.getUserSelectedTown().id,userId,typeId)
            // Each press of OK starts a new request and adds a new observer. The loading dialog
            // opens on LOADING and is closed on both SUCCESS and ERROR.
            viewModel.changeAddress(changeAddressData).observe(viewLifecycleOwner){ resource ->
                when(resource.status){
                    Resource.Status.SUCCESS -> {
                        loadingDialog.hideDialog()
                        // A SUCCESS result without data throws here, before anything is saved.
                        onAddressSaved(resource.data!!)
                    }
                    Resource.Status.ERROR -> {
                        loadingDialog.hideDialog()
                        binding.root.showSnackBar(resource.errorMsg.toString())
                    }
                    Resource.Status.LOADING -> {
                        loadingDialog.showDialog()
                    }
                }
            }
        }else{
            binding.etAddress.error = emptyAddress
        }
    }

    private fun onAddressSaved(data: MessageResponse) {
        // For a non-Facebook login, the login flag is saved before the dialog is shown, so it is
        // stored even if the user never closes the dialog. For a Facebook login, the flow goes on
        // to phone number entry without saving the flag.
        if (!viewModel.isFbLogin){
            sharedPreference.save(getString(R.string.key_is_login),true)
            showToast(requireContext(), successAddress)
            // The dialog is attached to this activity, so MainActivity opens once it is closed.
            displayDialog()
        }else{
            findNavController().navigate(R.id.addPhoneNumberFragment)
        }
    }

    private fun displayDialog() {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_for_register_complete,null)
        val alertDialog = AlertDialog.Builder(requireContext()).setView(dialogView).create()

        // The layout params start as a copy of the window's own attributes, so only the width and
        // height change; both are fixed pixel values (600 by 800) that do not scale with screen
        // density.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(alertDialog.window?.attributes)
        layoutParams.width = 600
        layoutParams.height = 800

        alertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)
        alertDialog.window?.attributes = layoutParams
        alertDialog.show()
        // Because the dialog is not cancelable, back presses and outside taps are ignored, and the
        // close icon is the only way out.
        alertDialog.setCancelable(false)

        // Closing the dialog dismisses it, starts MainActivity, and then finishes the current
        // activity so the registration screens are not left behind it.
        dialogView.findViewById<ImageView>(R.id.dialogClose).setOnClickListener {
            alertDialog.dismiss()
            requireActivity().startActivity(Intent(context, MainActivity::class.java))
            activity?.finish()
        }
    }


}

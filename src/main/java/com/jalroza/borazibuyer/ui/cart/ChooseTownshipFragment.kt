/*
 * Lets the user pick a township from a searchable list and hands the choice back to the screen
 * that opened it. The "callFrom" argument decides which activity-scoped view model supplies the
 * list and later receives the choice. Typing in the search field filters the adapter. A tap on a
 * row opens a confirmation dialog whose text follows the stored language flags. Confirming writes
 * the town and a "new selection" flag to that view model and navigates back.
 */
package com.jalroza.borazibuyer.ui.cart

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.model.viewmodels.MiscellaneousViewModel
import com.jalroza.borazibuyer.ui.cart.adapter.TownshipListAdapter
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.hideKeyboard
import kotlin.properties.Delegates

/**
 * The adapter calls back through TownshipListAdapter.ClickListener, which this fragment implements
 * via townClick.
 */
class ChooseTownshipFragment : Fragment(), TownshipListAdapter.ClickListener {

    private lateinit var langSharedPref: LanguageSharedPreference
    /**
     * These three flags use notNull delegates, so reading one before onViewCreated sets it throws.
     */
    private var isUnicode by Delegates.notNull<Boolean>()
    private var isZawGyi by Delegates.notNull<Boolean>()
    private var isEnglish by Delegates.notNull<Boolean>()
    /**
     * This list stays empty when callFrom matches none of "cart", "myAccount" or "registration",
     * so the screen then shows no rows.
     */
    private var townshipList: ArrayList<Town> = arrayListOf()
    private lateinit var townshipAdapter: TownshipListAdapter
    private lateinit var charAry: ArrayList<String>
    private lateinit var callFrom: String
    private var loadingDialog : LoadingDialog? = null
    /**
     * Both view models are activity-scoped, so the calling screen sees the same instances and can
     * read the selection after navigateUp.
     */
    private val mViewModel: MiscellaneousViewModel by activityViewModels()
    private val viewModel: CartViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_township, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        langSharedPref = LanguageSharedPreference(requireContext())
        // Each flag defaults to false when unset; showDialog reads them to pick the confirmation
        // text.
        isUnicode = langSharedPref.getValueBoolean("unicode", false)
        isZawGyi = langSharedPref.getValueBoolean("zawgyi", false)
        isEnglish = langSharedPref.getValueBoolean("english", false)

        requireView().findViewById<ImageView>(R.id.iconBackSearchTownship).setOnClickListener {
            findNavController().navigateUp()
            hideKeyboard(this)
        }

        loadingDialog = LoadingDialog(this.requireActivity())
        // The "callFrom" argument must be supplied; if it is missing, the !! throws and the view
        // cannot be set up.
        callFrom = arguments?.getString("callFrom")!!
        // "cart" reads the list from CartViewModel, while "myAccount" and "registration" both read
        // it from MiscellaneousViewModel.
        if(callFrom == "cart"){
            townshipList = viewModel.townList
        }else if(callFrom == "myAccount"){
            townshipList = mViewModel.townList
        }else if(callFrom == "registration"){
            townshipList = mViewModel.townList
        }
        charAry = arrayListOf()
        // Every town needs a non-null name of at least one character, or !! or substring(0, 1)
        // throws here.
        for (item in townshipList) {
            charAry.add(item.name!!.substring(0, 1))
        }
        // The adapter gets this fragment as its listener, so a row tap reaches townClick.
        townshipAdapter = TownshipListAdapter(townshipList, this)
        val townshipLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvTownShipListParent).layoutManager = townshipLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvTownShipListParent).adapter = townshipAdapter
        val dividerItemDecoration = DividerItemDecoration(
            requireView().findViewById<RecyclerView>(R.id.rvTownShipListParent).context,
            townshipLayoutManager.orientation
        )
        requireView().findViewById<RecyclerView>(R.id.rvTownShipListParent)
            .addItemDecoration(dividerItemDecoration)

        requireView().findViewById<EditText>(R.id.etTownshipInput).addTextChangedListener(object:
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The adapter is filtered on every keystroke with the full current text, not just
                // the changed span.
                townshipAdapter.filter(s.toString())
                requireView().findViewById<RecyclerView>(R.id.rvTownShipListParent).adapter = townshipAdapter
                // The clear icon shows while there is text to clear.
                if(s.toString().isNotEmpty()){
                    requireView().findViewById<ImageView>(R.id.iconClearTownship).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.iconClearTownship).visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Clearing the text fires onTextChanged with an empty string, which refilters with "" and
        // hides this icon.
        requireView().findViewById<ImageView>(R.id.iconClearTownship).setOnClickListener {
            requireView().findViewById<EditText>(R.id.etTownshipInput).text.clear()
        }



    }

    override fun townClick(town: Town) {
        showDialog(town)
    }


    private fun showDialog(town: Town) {

        hideKeyboard(this)

        val mDialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_for_confirm_address, null)

        val cityName = mDialogView.findViewById<TextView>(R.id.tvCityName)
        // The first flag that is true wins. If none is set, the branch falls back to the same
        // Myanmar Unicode text as isUnicode.
        when {
            isUnicode -> {
                cityName.text = town.name + " ကို ရွေးချယ်မည်"
            }
            isZawGyi -> {
                cityName.text = town.name + " \u1000\u102d\u102f \u1031\u1090\u103c\u1038\u1001\u103a\u101a\u1039\u1019\u100a\u1039"
            }
            isEnglish -> {
                cityName.text = "Township as : "+town.name
            }
            else -> {
                cityName.text = town.name + " ကို ရွေးချယ်မည်"
            }
        }

        val mBuilder = AlertDialog.Builder(this.requireContext())
            .setView(mDialogView)

        val mAlertDialog = mBuilder.create()

        //dialog size


        val lp = WindowManager.LayoutParams()

        // The dialog's current window attributes are copied first, so only width and height
        // change. Both are fixed pixel values, not dp.
        lp.copyFrom(mAlertDialog.window?.attributes)

        lp.width = 600

        lp.height = 400

        mAlertDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_margin)

        mAlertDialog.window?.attributes = lp

        // Back and outside taps do not close the dialog; only the three controls below dismiss it.
        mAlertDialog.setCancelable(false)

        mAlertDialog.show()

        // The views are looked up on the dialog after show(), and the !! throws if the inflated
        // layout lacks the id.
        mAlertDialog.findViewById<TextView>(R.id.tvChooseAddress)!!.setOnClickListener {
            // The cart caller gets its fields set directly. The other two callers go through
            // setters on MiscellaneousViewModel. In every case the flag is set true so the caller
            // can tell a fresh choice from an old one.
            if(callFrom == "cart"){
                viewModel.newSelectedTown = true
                viewModel.userSelectedTown = town
            }else if(callFrom == "myAccount"){
                mViewModel.setNewSelectedTown(true)
                mViewModel.setUserSelectedTown(town)
            }else if(callFrom == "registration"){
                mViewModel.setNewSelectedTown(true)
                mViewModel.setUserSelectedTown(town)
            }
            mAlertDialog.dismiss()
            // navigateUp runs after the selection is stored, so the previous screen sees the new
            // town when it resumes.
            findNavController().navigateUp()
        }

        // Cancel and close leave the earlier choice as it was.
        mAlertDialog.findViewById<TextView>(R.id.tvCancelAddress)!!.setOnClickListener {
            mAlertDialog.dismiss()
        }
        mAlertDialog.findViewById<ImageView>(R.id.dialogCloseConfirmAddress)!!.setOnClickListener {
            mAlertDialog.dismiss()
        }

    }



}

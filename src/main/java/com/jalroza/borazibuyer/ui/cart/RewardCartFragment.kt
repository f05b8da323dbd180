/*
 * Shows a points-reward checkout screen and lets the user redeem the cart by cash on delivery.
 * onViewCreated wires the back, edit-address and edit-date actions, then loads the cart detail; on
 * SUCCESS the detail is stored in RewardCartViewModel and setUpDataToView builds both lists and
 * the delivery summary from it. Both view models are activity-scoped, so the fragments reached
 * through findNavController read and write the same instances. Choosing a payment tile stores that
 * service in the view model and navigates according to its id. Tapping a reward item opens
 * ProfileActivity with a member-point operation.
 */
package com.jalroza.borazibuyer.ui.cart

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.databinding.FragmentRewardCartBinding
import com.jalroza.borazibuyer.model.response.City
import com.jalroza.borazibuyer.model.response.RewardCartDetail
import com.jalroza.borazibuyer.model.response.Town
import com.jalroza.borazibuyer.model.viewmodels.CartViewModel
import com.jalroza.borazibuyer.model.viewmodels.RewardCartViewModel
import com.jalroza.borazibuyer.network.Resource
import com.jalroza.borazibuyer.ui.cart.adapter.PaymentListAdapter
import com.jalroza.borazibuyer.ui.cart.adapter.RewardCartItemListAdapter
import com.jalroza.borazibuyer.ui.profile.ProfileActivity
import com.jalroza.borazibuyer.ui.profile.memberpoints.MPHomeFragment
import com.jalroza.borazibuyer.util.LoadingDialog
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.showSnackBar
import com.jalroza.borazibuyer.util.showToast

/**
 * Acts as the click target for both adapters: payment tiles call onItemChoose and reward items
 * call onDeleteClick, each with an adapter position.
 */
class RewardCartFragment : Fragment(), PaymentListAdapter.ItemChooseListener,
    RewardCartItemListAdapter.ItemClickListener {

    private lateinit var binding: FragmentRewardCartBinding
    private lateinit var loadingDialog: LoadingDialog
    /**
     * activityViewModels returns the instance owned by the host activity, so productID, skuID,
     * rewardCartDetail and paymentService outlive this fragment's view and are seen by other
     * fragments of the same activity.
     */
    private val viewModel: RewardCartViewModel by activityViewModels()
    private val cartViewModel: CartViewModel by activityViewModels()

    /**
     * Both adapters are lateinit and assigned only in setUpDataToView, so reading them before the
     * first SUCCESS throws UninitializedPropertyAccessException.
     */
    private lateinit var cartPaymentAdapter: PaymentListAdapter
    private lateinit var rewardCartItemAdapter: RewardCartItemListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentRewardCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built from the activity and shared by both API observers, which show it on LOADING and
        // hide it on ERROR or SUCCESS.
        loadingDialog = LoadingDialog(requireActivity())

        // Finishes the whole host activity rather than popping a navigation entry.
        requireView().findViewById<ImageView>(R.id.iconBack).setOnClickListener {
            requireActivity().finish()
        }

        // Clears the earlier city and town picks and their flags, so the address screen opens with
        // no selection carried over.
        binding.icEditAddressSC.setOnClickListener{
            cartViewModel.newSelectedCity = false
            cartViewModel.newSelectedTown = false
            cartViewModel.userSelectedTown = Town()
            cartViewModel.userSelectedCity = City()
            findNavController().navigate(R.id.deliveryAddressFragment)
        }

        binding.icEditDeliveryDate.setOnClickListener{
            findNavController().navigate(R.id.deliveryDateFragment)
        }
        // Runs on every onViewCreated, so the cart detail is fetched again whenever this view is
        // recreated, for example after returning from the address or date screen.
        getRewardCartDetailAPICall()

        binding.btnRedeemPoint.setOnClickListener{
            // Redeeming goes ahead only while the COD radio is checked; otherwise the click does
            // nothing.
            if(binding.rdCod.isChecked){
               // Blocks the request when the loaded cart holds no products. This relies on the
               // detail having loaded; rewardCartDetail is assigned only on SUCCESS.
               if(!viewModel.rewardCartDetail.productInfo.isEmpty()){
                   redeemPointAPICall()
               }else{
                   showToast(requireActivity(),"\u1005\u103b\u1031\u1038\u1001\u103c\u1004\u103a\u1038\u1011\u1032\u1010\u103d\u1004\u103a \u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1011\u102c\u1038\u101e\u1031\u102c \u1015\u1005\u1039\u1005\u100a\u103a\u1038\u1019\u101b\u103e\u102d\u101e\u1031\u1038\u1015\u102b\u104b")
               }

            }
        }
    }

    private fun redeemPointAPICall() {
       // Observed with viewLifecycleOwner so the observer is dropped when the view is destroyed.
       // On SUCCESS only the dialog is hidden; nothing else on this screen changes.
       viewModel.redeemOrder(false, true, false).observe(viewLifecycleOwner){
           when (it.status) {
               Resource.Status.LOADING -> {
                   loadingDialog.showDialog()
               }
               Resource.Status.ERROR -> {
                   loadingDialog.hideDialog()
                   binding.root.showSnackBar(it.errorMsg.toString())
               }
               Resource.Status.SUCCESS -> {
                   loadingDialog.hideDialog()
               }
               else -> {

               }
           }
       }
    }

    private fun getRewardCartDetailAPICall() {
        // Uses the productID and skuID already held in the shared view model.
        viewModel.getRewardCartDetail(viewModel.productID,viewModel.skuID).observe(viewLifecycleOwner){
            when (it.status) {
                Resource.Status.LOADING -> {
                    loadingDialog.showDialog()
                    // The whole layout stays GONE until SUCCESS, so on ERROR the screen remains
                    // hidden behind the snackbar.
                    binding.root.visibility = View.GONE
                }
                Resource.Status.ERROR -> {
                    loadingDialog.hideDialog()
                    binding.root.showSnackBar(it.errorMsg.toString())
                    println(it.errorMsg.toString())
                }
                Resource.Status.SUCCESS -> {
                    loadingDialog.hideDialog()
                    binding.root.visibility = View.VISIBLE
                    // The result is stored in the view model before binding, because the item
                    // adapter, the redeem check and onItemChoose all read
                    // viewModel.rewardCartDetail rather than the local data.
                    viewModel.rewardCartDetail = it.data!!
                    // The !! throws NullPointerException if a SUCCESS resource carries no data.
                    setUpDataToView(it.data)
                }
                else -> {

                }
            }
        }
    }

    private fun setUpDataToView(data: RewardCartDetail) {

        // Four tiles per row; a tile's position indexes data.paymentService, the same list
        // onItemChoose reads through the view model.
        cartPaymentAdapter = PaymentListAdapter(data.paymentService, this)
        binding.rvPaymentType.layoutManager = GridLayoutManager(context,4)
        binding.rvPaymentType.adapter = cartPaymentAdapter

        rewardCartItemAdapter =  RewardCartItemListAdapter(viewModel.rewardCartDetail.productInfo, this)
        binding.rvGetRewardItemList.layoutManager = LinearLayoutManager(context)
        binding.rvGetRewardItemList.adapter = rewardCartItemAdapter


        // Four shapes come out: with an address, "No.5, CityA" when the township equals the fixed
        // label and "No.5, CityA, TownB " otherwise. Without an address, the same two shapes are
        // built without it. Where the township appears, a trailing space follows it.
        binding.tvDeliveryAddressSC.text = if(!data.deliveryInfo.address.isNullOrEmpty()){
            if(data.deliveryInfo.townshipName ==  "All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)"){
                data.deliveryInfo.address.toString()+", "+ data.deliveryInfo.cityName
            }else{
                data.deliveryInfo.address.toString()+", "+ data.deliveryInfo.cityName+", "+ data.deliveryInfo.townshipName+" "
            }

        }else{

            if(data.deliveryInfo.townshipName ==  "All Township (\u1019\u103c\u102d\u102f\u1014\u101a\u103a\u1021\u102c\u1038\u101c\u102f\u1036\u1038)"){
                data.deliveryInfo.cityName.toString()
            }else{
                data.deliveryInfo.cityName.toString()+", "+ data.deliveryInfo.townshipName+" "
            }
        }

        binding.tvPhoneNumSC.text =  data.deliveryInfo.phoNo.toString()

        val remark = data.deliveryInfo.remark.toString()
        // Disabled so the remark is shown read-only. It is hidden entirely when empty.
        binding.etRemarkSC.isEnabled = false
            if(remark.isNotEmpty()){
                binding.etRemarkSC.visibility = View.VISIBLE
                binding.etRemarkSC.setText(remark, TextView.BufferType.EDITABLE)
            }else{
                binding.etRemarkSC.visibility = View.GONE
                binding.etRemarkSC.setText("No comment here")
            }

        val deliveryDateDes =data.deliveryInfo.deliveryDate.toString()

        // An empty date shows a fixed prompt in place of a date.
        if(deliveryDateDes.isEmpty()){
            binding.tvDeliveryDate.text = "Delivery \u1015\u102d\u102f\u1037\u1015\u1031\u1038\u101b\u1019\u100a\u1037\u103a \u101b\u1000\u103a\u1014\u103e\u1004\u1037\u103a\u1021\u1001\u103b\u102d\u1014\u103a \u1000\u102d\u102f\u101b\u103d\u1031\u1038\u1001\u103b\u101a\u103a\u1015\u102b\u104b"
        }else{
            binding.tvDeliveryDate.text = deliveryDateDes
        }

        // Joins the from and to day counts, each followed by a fixed unit label, separated by a
        // dash; 2 and 5 give "2 … - 5 …".
        binding.etDeliveryDuration.text =data.deliveryInfo.fromEstDeliveryDay.toString()+ " \u101b\u1000\u103a - " +data.deliveryInfo.toEstDeliveryDay+ " \u101b\u1000\u103a"
        // decimalSeparator formats each amount before the " Ks" suffix is appended.
        binding.etDeliveryFee.text =decimalSeparator(data.deliveryFee)+ " Ks"
        binding.etNetAmount.text =decimalSeparator(data.netAmt) + " Ks"

        // Nothing to pay: hide the payment choice
        if(data.deliveryFee == 0 && data.netAmt == 0){
            binding.tvChoosePaymentService.visibility = View.GONE
            binding.dividerChoosePService.visibility = View.GONE
            binding.tvOrRewcart.visibility = View.GONE
            binding.rdCod.visibility = View.GONE
        }

    }


    override fun onItemChoose(position: Int) {

        // Stored before navigating so the chosen service is already in the shared view model when
        // the destination opens.
        viewModel.paymentService =
            viewModel.rewardCartDetail.paymentService[position]
        val bundle = bundleOf("callFrom" to "rewardCart")
        // Id 2 goes to KPayFragment, id 5 to bankPaymentFragment, and any other id to
        // paymentFragment; every destination receives callFrom = "rewardCart".
        when (viewModel.rewardCartDetail.paymentService[position].id) {
            2 -> {
                findNavController().navigate(R.id.KPayFragment, bundle)
            }
            5 -> {
                findNavController().navigate(R.id.bankPaymentFragment, bundle)
            }
            else -> {
                findNavController().navigate(R.id.paymentFragment, bundle)
            }
        }
    }

    /**
     * The position is not used; any reward item leads to the same action.
     */
    override fun onDeleteClick(position: Int) {
        requireActivity().finish()
        // Sends the member-point operation message to the profile screen with request code
        // MPHomeFragment.POINT and closes this activity.
        gotoActivity(getString(R.string.member_point_operation), MPHomeFragment.POINT)
        requireActivity().finish()
    }

    private fun gotoActivity(msg: String, requestCode: Int) {
        val intent = Intent(context, ProfileActivity::class.java)
        // The message travels under the key from R.string.account_operation, and
        // startActivityForResult tags the launch with requestCode.
        intent.putExtra(getString(R.string.account_operation), msg)
        startActivityForResult(intent, requestCode)
    }
}

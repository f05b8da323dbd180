/*
 * Shows one row per payment record of an order in a RecyclerView, with the service or bank name
 * and logo, phone or account number, slip image, date, and status text and colour. Each row has an
 * expand toggle that shows or hides its detail sections. The adapter shares OrderDetailViewModel
 * with its host: it reads the order data and order id from it, and writes the tapped slip URL into
 * it before navigating to the slip screen. The pay-again button appears on at most one failed row.
 * Its click either opens a nested list of payment services and calls payAgainClick, or builds a
 * cash-on-delivery request and passes it to loadCashOnDeliPaymentAgain.
 */
package com.jalroza.borazibuyer.ui.orderdetail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.request.ApprovalImage
import com.jalroza.borazibuyer.model.request.PayAgainRequestData
import com.jalroza.borazibuyer.model.response.PaymentInfo
import com.jalroza.borazibuyer.model.viewmodels.OrderDetailViewModel
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.convertDate
import kotlinx.android.synthetic.main.row_payment_info_item_view.view.*

class PaymentInfoListAdapter(

    private val paymentInfoList: List<PaymentInfo>,
    private val odViewModel: OrderDetailViewModel,
    private val isPaidAgain: Boolean,
    private val itemClickListener: ClickListener


) : RecyclerView.Adapter<PaymentInfoListAdapter.ViewHolder>() {


    // These callbacks are the only way a row reports a pay-again action, and the host decides what
    // each action does next.
    interface ClickListener {
        fun payAgainClick()
        fun loadCashOnDeliPaymentAgain(requestData:PayAgainRequestData)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_payment_info_item_view, parent, false)
        )
    }

    override fun getItemCount(): Int = paymentInfoList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(paymentInfoList[position], odViewModel, isPaidAgain)
    }

    // Inner class, so each holder can read the adapter's paymentInfoList and itemClickListener
    // directly instead of receiving them through bind.
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        /**
         * Taken once per holder and reused for preferences, Glide loads and colour lookups.
         */
        val context: Context = itemView.context


        /**
         * Listeners are attached once, when the holder is created. The expand toggle reads the
         * item at adapterPosition when it fires, so it follows whichever record the recycled row
         * currently shows.
         */
        init {
            view.btnPayAgain.setOnClickListener(this)
            view.rowExpand.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    showMore(paymentInfoList[adapterPosition])
                } else {
                    showLess()
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(
            paymentInfo: PaymentInfo,
            odViewModel: OrderDetailViewModel,
            isPaidAgain: Boolean
        ) {


            // Disabled so the remark is read-only, even though showMore sets it as EDITABLE text.
            itemView.tvRemark.isEnabled = false
            // The language flags are read on every bind. The first true flag in the order unicode,
            // zawgyi, english picks the status text; if none is true, the unicode text is used.
            val sharedPreference = LanguageSharedPreference(context)
            val unicode =
                sharedPreference.getValueBoolean("unicode", false)
            val zawgyi =
                sharedPreference.getValueBoolean("zawgyi", false)
            val english =
                sharedPreference.getValueBoolean("english", false)


            // Only a service whose name equals this exact literal gets the account-number label;
            // every other service gets the order_phone_no string.
            if (paymentInfo.paymentService.name == "ဘဏ်မှလွှဲရန်") {
                itemView.tvPhNoTitle.text = "အကောင့်နံပါတ်      :"
            } else itemView.tvPhNoTitle.setText(R.string.order_phone_no)
            //for COD
            if (paymentInfo.paymentService.name == "\u1021\u102d\u1019\u103a\u1021\u101b\u1031\u102c\u1000\u103a") {
                // A cash-on-delivery row shows only its notice. Because the history layout is
                // hidden and the rest of bind sits in the else branch, it gets no status, image or
                // pay-again list.
                itemView.tvPaidWithCashOnDeli.visibility = VISIBLE
                itemView.layoutPaymentHistory.visibility = GONE
            } else {
                itemView.tvPaidWithCashOnDeli.visibility = GONE
                itemView.layoutPaymentHistory.visibility = VISIBLE
                //load payment name and logo
                if (paymentInfo.bankId != 0) {
                    // A non-zero bankId marks a bank payment: a bankName of "X" shows as "X Bank"
                    // with the bank logo. Otherwise the service's own name and image are used.
                    itemView.tvPaymentName.text = paymentInfo.bankName + " Bank"
                    Glide.with(context).load(paymentInfo.bankLogo).placeholder(R.drawable.loading_animation)
                        .into(itemView.iconPaymentBy)
                } else {
                    itemView.tvPaymentName.text = paymentInfo.paymentService.name
                    Glide.with(context).load(paymentInfo.paymentService.imgPath).placeholder(R.drawable.loading_animation)
                        .into(itemView.iconPaymentBy)
                }

                itemView.tvPaymentPhoneNo.text = paymentInfo.phoneNo
                //payment approve image
                if (!paymentInfo.approveImg.isNullOrEmpty()) {
                    Glide.with(context)
                        .load(paymentInfo.approveImg).placeholder(R.drawable.loading_animation)
                        .into(itemView.imgPhoto)
                    // The URL is stored in the shared view model before navigating, so the slip
                    // fragment can read it from there.
                    itemView.imgPhoto.setOnClickListener {
                        odViewModel.paymentApprovedImage = paymentInfo.approveImg
                        itemView.findNavController()
                            .navigate(R.id.slipImageViewFragment)
                    }
                } else {
                    // Without a slip image, the image is cleared and the click is removed, so a
                    // recycled row does not keep the previous record's slip or open it.
                    Glide.with(context).clear(itemView.imgPhoto)
                    itemView.imgPhoto.setOnClickListener(null)
                }
                itemView.tvTransactionDate.text =
                    convertDate(paymentInfo.transactionDate)
                //for status
                val paymentStatus = paymentInfo.paymentStatus.name.replace("$", ""

                )
                val statusText = when (paymentStatus) {
                    "အောင်မြင်သည်" -> {
                        if (unicode) {
                            "အောင်မြင်သည်"
                        } else if (zawgyi) {
                            "ေအာင္ျမင္သည္"
                        } else if (english) {
                            "Success"
                        } else {
                            "အောင်မြင်သည်"
                        }
                    }
                    "မအောင်မြင်ပါ" -> {
                        if (unicode) {
                            "မအောင်မြင်ပါ"
                        } else if (zawgyi) {
                            "မေအာင္ျမင္ပါ"
                        } else if (english) {
                            "Fail"
                        } else {
                            "မအောင်မြင်ပါ"
                        }
                    }
                    "စစ်ဆေးနေသည်" -> {
                        if (unicode) {
                            "စစ်ဆေးနေသည်"
                        } else if (zawgyi) {
                            "စစ္ေဆးေနသည္"

                        } else if (english) {
                            "Checking"
                        } else {
                            "စစ်ဆေးနေသည်"
                        }
                    }
                    else -> {
                        ""
                    }

                }
                itemView.tvPaymentStatus.text = statusText
                // The text colour comes from the status id, not the name. Ids other than 1, 2 and
                // 3 leave the colour unchanged. Only status 3 may show the pay-again button.
                itemView.btnPayAgain.visibility = GONE
                when (paymentInfo.paymentStatus.id) {
                    1 -> {
                        itemView.tvPaymentStatus.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.default_text_color
                            )
                        )
                    }
                    2 -> {
                        itemView.tvPaymentStatus.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.darkYellowColor
                            )
                        )
                    }
                    3 -> {
                        itemView.tvPaymentStatus.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.payment_fail_color
                            )
                        )
                        //show pay again button
                        if (!isPaidAgain && adapterPosition == paymentInfoList.size - 1 && !odViewModel.odData.isDeleted) {
                            itemView.btnPayAgain.visibility =
                                VISIBLE
                        }
                    }
                }


                // A new nested adapter is built on every bind from the order's payment services.
                // Its list stays out of sight until the pay-again click makes layoutPaymentAgain
                // visible.
                val adapter = PayAgainPaymentAdapter(odViewModel.odData.paymentService, odViewModel)
                itemView.rvPaymentTypePayAgain.adapter = adapter


            }

        }

        /**
         * Only btnPayAgain is registered with this listener, so it is the only id handled.
         */
        override fun onClick(view: View) {
            when (view.id) {
                //to load pay again payment
                R.id.btnPayAgain -> {
                    //to check cod
                    if (!itemView.rd_cod.isChecked) {
                        itemView.layoutPaymentAgain.visibility = VISIBLE
                        itemClickListener.payAgainClick()
                    } else {
                        //when cod, pay again with cash on delivery directly
                        val data = PayAgainRequestData(
                            ApprovalImage("", ""),
                            0,
                            odViewModel.orderID,
                            7,
                            "",
                            ""
                        )

                        itemClickListener.loadCashOnDeliPaymentAgain(data)
                    }


                }

            }
        }

        /**
         * Reveals the detail sections for an expanded row. The remark is set and shown only when
         * it is non-empty; an empty remark leaves tvRemark as it already was.
         */
        private fun showMore(paymentInfo: PaymentInfo) {
            itemView.layoutPaymentService.visibility = VISIBLE
            itemView.layoutPaymentStatus.visibility = VISIBLE
            itemView.layoutPhNum.visibility = VISIBLE
            itemView.layoutPaymentDate.visibility = VISIBLE
            if (!paymentInfo.remark.isNullOrEmpty()) {

                itemView.tvRemark.visibility = VISIBLE
                itemView.tvRemark.setText(paymentInfo.remark, TextView.BufferType.EDITABLE)
            }

            itemView.imgPhoto.visibility = VISIBLE

        }

        /**
         * A collapsed row keeps only the service and status lines visible and hides the phone,
         * date, remark and image.
         */
        private fun showLess() {
            itemView.layoutPaymentService.visibility = VISIBLE
            itemView.layoutPaymentStatus.visibility = VISIBLE
            itemView.layoutPhNum.visibility = GONE
            itemView.layoutPaymentDate.visibility = GONE
            itemView.tvRemark.visibility = GONE

            itemView.imgPhoto.visibility = GONE
        }
    }
}

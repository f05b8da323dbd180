/*
 * Binds a list of order history items into RecyclerView rows, one row per item. The adapter
 * inflates a row layout, and its inner view holder fills each row from one item: voucher number,
 * price, relative creation time, item count, status icon and label, a payment label with its
 * colour and dollar icon, and two images loaded with Glide. Labels come from three language flags
 * read on every bind, checked Unicode first, then Zawgyi, then English. Tapping a row hands that
 * item's order id back through the listener given to the constructor.
 */
package com.jalroza.borazibuyer.ui.order

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.model.response.OrderHistoryItem
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import com.jalroza.borazibuyer.util.TimeUtils
import com.jalroza.borazibuyer.util.decimalSeparator
import com.jalroza.borazibuyer.util.getImage

import java.text.SimpleDateFormat

/**
 * The list reference is kept as passed and indexed directly by position, so getItemCount and
 * onBindViewHolder see any change made to it. The listener only ever receives order ids.
 */
class OrderHistoryAdapter (private var orderHistoryList: ArrayList<OrderHistoryItem>, private val itemClickListener: OrderHistoryItemClickListener): RecyclerView.Adapter<OrderHistoryAdapter.OrderHistoryViewHolder>(){

     /**
     * OrderHistoryItemClickListener is used to interact
     * with OrderHistoryAdapter and its caller class.
     */
    interface OrderHistoryItemClickListener{
        /**
         * Receives the orderId of the tapped row; the click handler is set at the end of bind.
         */
        fun onOrderHistoryItemClick(orderID : Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHistoryViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // lets the row's layout params resolve against it.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_order_history_list, parent, false)
        return OrderHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count is read from the list on each call rather than cached.
        return orderHistoryList.size
    }

    override fun onBindViewHolder(holder: OrderHistoryViewHolder, position: Int) {
        // Holders are reused across positions, so every bind rewrites the holder's views from the
        // item now at this position.
        holder.bind(orderHistoryList[position])
    }

    /**
     * Declared inner so bind can reach the enclosing adapter's itemClickListener.
     */
    inner class OrderHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The language preferences are read again on each call, so a change of language shows on
         * rows as they are next bound.
         */
        fun bind(orderItem: OrderHistoryItem){
            val context = itemView.context
            val lang = LanguageSharedPreference(context)
            val orderStatusId = orderItem.orderStatusId
            // The three flags are read independently. When several are true, the when blocks below
            // give Unicode priority, then Zawgyi, then English.
            val uniCode = lang.getValueBoolean("unicode", false)
            val zawgyiCode = lang.getValueBoolean("zawgyi", false)
            val englishCode = lang.getValueBoolean("english", false)
            // The "Order" prefix, the " Ks" suffix and the item count wording are fixed English
            // text, whatever the language flags say.
            itemView.findViewById<TextView>(R.id.tvVoucherNumber).text = "Order ${orderItem.voucherNo}"
            itemView.findViewById<TextView>(R.id.tvPrice).text = decimalSeparator(orderItem.price) + " Ks"
            // The pattern has no zone, so the text is read in the device's default time zone.
            // createdDate must begin in exactly this shape, or parse throws.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val itemCreatedDate = orderItem.createdDate
            // mDate.time is epoch milliseconds, which is what timeAgo takes as its argument.
            val mDate = sdf.parse(itemCreatedDate)
            val timestampCreatedDate = mDate.time
            // TimeUtils gets both the raw date string and the parsed milliseconds, and its result
            // becomes the ordered-date text.
            val timeAgo = TimeUtils(itemCreatedDate!!, itemView.context).timeAgo(timestampCreatedDate)
            itemView.findViewById<TextView>(R.id.tvOrderedDate).text = timeAgo
            // Only quantities above one take the plural. For example, qty 3 gives "3 Items,
            // Total", while qty 1 and qty 0 both give the singular, such as "1 Item, Total".
            if(orderItem.qty > 1){
                itemView.findViewById<TextView>(R.id.tvItemCount).text = "${orderItem.qty} Items, Total"
            }else{
                itemView.findViewById<TextView>(R.id.tvItemCount).text = "${orderItem.qty} Item, Total"
            }

            // Status icon and cancel layout for each order status
            when (orderStatusId){
                // Ids 1 to 4 hide the cancel layout and only id 5 shows it. An id outside 1..5
                // changes neither the icon nor the cancel layout here.
                1 -> {
                    itemView.findViewById<ImageView>(R.id.imageOrder).setImageResource(R.drawable.ic_order_bag_pink)
                    itemView.findViewById<LinearLayout>(R.id.layoutCancelOrder).visibility = View.GONE
                }
                2 -> {
                    itemView.findViewById<ImageView>(R.id.imageOrder).setImageResource(R.drawable.ic_order_packed)
                    itemView.findViewById<LinearLayout>(R.id.layoutCancelOrder).visibility = View.GONE
                }
                3 -> {
                    itemView.findViewById<ImageView>(R.id.imageOrder).setImageResource(R.drawable.ic_order_truck_blue)
                    itemView.findViewById<LinearLayout>(R.id.layoutCancelOrder).visibility = View.GONE
                }
                4 -> {
                    itemView.findViewById<ImageView>(R.id.imageOrder).setImageResource(R.drawable.ic_order_mark_green)
                    itemView.findViewById<LinearLayout>(R.id.layoutCancelOrder).visibility = View.GONE
                }
                5 -> {
                    itemView.findViewById<ImageView>(R.id.imageOrder).setImageResource(R.drawable.ic_order_deleted)
                    itemView.findViewById<LinearLayout>(R.id.layoutCancelOrder).visibility = View.VISIBLE
                }
            }
            // The server's orderStatus text only decides whether the info layout is shown. The
            // label itself is picked from orderStatusId and the language flags, never from that
            // text.
            if(!orderItem.orderStatus.isNullOrEmpty()){
                // With no language flag set, or an id outside 1..5, the label is an empty string
                // while the layout is still made visible.
                val orderStatusText = when (orderStatusId){
                    1 -> {
                        when {
                            uniCode -> {
                                "မှာယူပြီး"
                            }
                            zawgyiCode -> {
                                "\u1019\u103d\u102c\u101a\u1030\u107f\u1015\u102e\u1038"
                            }
                            englishCode -> {
                                "Ordered"
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    2 -> {
                        when {
                            uniCode -> {
                                "ထုပ်ပိုးပြီး"
                            }
                            zawgyiCode -> {
                                "\u1011\u102f\u1015\u1039\u1015\u102d\u102f\u1038\u107f\u1015\u102e\u1038"
                            }
                            englishCode -> {
                                "Packaged"
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    3 -> {
                        when {
                            uniCode -> {
                                "ပို့နေသည်"
                            }
                            zawgyiCode -> {
                                "\u1015\u102d\u102f\u1094\u1031\u1014\u101e\u100a\u1039"
                            }
                            englishCode -> {
                                "Sending"
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    4 -> {
                        when {
                            uniCode -> {
                                "ပို့ပြီး"
                            }
                            zawgyiCode -> {
                                "\u1015\u102d\u102f\u1094\u107f\u1015\u102e\u1038"
                            }
                            englishCode -> {
                                "Sent"
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    5 -> {
                        when {
                            uniCode -> {
                                "ပယ်ဖျက်သည်"
                            }
                            zawgyiCode -> {
                                "\u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101e\u100a\u1039"
                            }
                            englishCode -> {
                                "Canceled"
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    else -> {
                        ""
                    }
                }
                itemView.findViewById<TextView>(R.id.tvOrder).text = orderStatusText
                // The label is set before the layout is shown. The else branch hides the whole
                // layout, label included.
                itemView.findViewById<LinearLayout>(R.id.layoutOrderInfo).visibility = View.VISIBLE
            }else{
                itemView.findViewById<LinearLayout>(R.id.layoutOrderInfo).visibility = View.GONE
            }
            // The server's payment status name is matched after every "$" is stripped; the three
            // exact Unicode Burmese names below are shown in the chosen language, any other name
            // as it is. Each branch sets its own label, colour and dollar icon.
            if(!orderItem.paymentStatusName.isNullOrEmpty()){
                val paymentStatusName = orderItem.paymentStatusName.replace("$", "")
                // Matching is exact, so a name with extra spaces or any other difference falls to
                // the else branch.
                when (paymentStatusName){
                    "အောင်မြင်သည်" -> {
                        when {
                            uniCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "အောင်မြင်သည်"
                            }
                            zawgyiCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u101e\u100a\u1039"
                            }
                            englishCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "Success"
                            }
                            else -> {
                                // Unlike the order status label, which is empty when no flag is
                                // set, the payment label falls back to the Unicode text.
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "အောင်မြင်သည်"
                            }
                        }
                        // Color.parseColor accepts the #RRGGBB form used in each branch here.
                        itemView.findViewById<TextView>(R.id.tvSuccess).setTextColor(Color.parseColor("#F3B421"))
                        itemView.findViewById<ImageView>(R.id.imageDollarSign).setImageResource(R.drawable.ic_dollar_sign)
                    }
                    "မအောင်မြင်ပါ" -> {
                        when {
                            uniCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "မအောင်မြင်ပါ"
                            }
                            zawgyiCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "\u1019\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b"
                            }
                            englishCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "Fail"
                            }
                            else -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "မအောင်မြင်ပါ"
                            }
                        }
                        // the failed status has the grey dollar icon
                        itemView.findViewById<TextView>(R.id.tvSuccess).setTextColor(Color.parseColor("#777777"))
                        itemView.findViewById<ImageView>(R.id.imageDollarSign).setImageResource(R.drawable.ic_gray_dollar_sign)
                    }
                    "စစ်ဆေးနေသည်" -> {
                        when {
                            uniCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "စစ်ဆေးနေသည်"
                            }
                            zawgyiCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "\u1005\u1005\u1039\u1031\u1006\u1038\u1031\u1014\u101e\u100a\u1039"
                            }
                            englishCode -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "Checking"
                            }
                            else -> {
                                itemView.findViewById<TextView>(R.id.tvSuccess).text = "စစ်ဆေးနေသည်"
                            }
                        }
                        // The third name is drawn black with the normal dollar icon, the same look
                        // as the unmatched-name branch below.
                        itemView.findViewById<TextView>(R.id.tvSuccess).setTextColor(Color.parseColor("#000000"))
                        itemView.findViewById<ImageView>(R.id.imageDollarSign).setImageResource(R.drawable.ic_dollar_sign)
                    }
                    else -> {
                        // An unmatched name is shown as the server sent it, minus its dollar
                        // signs, whatever language is chosen.
                        itemView.findViewById<TextView>(R.id.tvSuccess).text = paymentStatusName
                        itemView.findViewById<TextView>(R.id.tvSuccess).setTextColor(Color.parseColor("#000000"))
                        itemView.findViewById<ImageView>(R.id.imageDollarSign).setImageResource(R.drawable.ic_dollar_sign)
                    }
                }
            }else{
                // "No payment" is shown in English whatever language is chosen.
                itemView.findViewById<TextView>(R.id.tvSuccess).text = "No payment"
                // With no payment status the row uses black text and the normal icon, as in the
                // unmatched-name branch.
                itemView.findViewById<TextView>(R.id.tvSuccess).setTextColor(Color.parseColor("#000000"))
                itemView.findViewById<ImageView>(R.id.imageDollarSign).setImageResource(R.drawable.ic_dollar_sign)
            }

            // A null or empty productUrl loads the drawable returned by getImage instead. The
            // loading placeholder is set only for the remote load.
            if(!orderItem.productUrl.isNullOrEmpty()) {
                Glide.with(context)
                    .load(orderItem.productUrl)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.findViewById<ImageView>(R.id.imageProduct))
            }else{
                Glide.with(context)
                    .load(getImage("ic_landing_item_background",context))
                    .into(itemView.findViewById<ImageView>(R.id.imageProduct))
            }

            // The payment service image follows the same rule, with the same fallback drawable.
            if(!orderItem.paymentServiceImgPath.isNullOrEmpty()) {
                Glide.with(context)
                    .load(orderItem.paymentServiceImgPath)
                    .placeholder(R.drawable.loading_animation)
                    .into(itemView.findViewById<ImageView>(R.id.imagePayment))
            }else{
                Glide.with(context)
                    .load(getImage("ic_landing_item_background",context))
                    .into(itemView.findViewById<ImageView>(R.id.imagePayment))
            }
            // The listener is replaced on every bind, so a reused row reports the orderId of the
            // item it now shows.
            itemView.setOnClickListener {
                itemClickListener.onOrderHistoryItemClick(orderItem.orderId)
            }
        }
    }
}

// Stand-in for kotlinx.android.synthetic (its compiler plugin does not run on this Kotlin): the views of
// row_payment_info_item_view that PaymentInfoListAdapter reaches, found by id.
package kotlinx.android.synthetic.main.row_payment_info_item_view.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R

/**
 * Each getter in this stub is typed non-null, so an id missing from the row's view throws
 * NullPointerException on access, where the plugin's platform-typed property gives null.
 */
val View.btnPayAgain: Button get() = findViewById(R.id.btnPayAgain)
val View.rowExpand: CheckBox get() = findViewById(R.id.rowExpand)
val View.tvRemark: EditText get() = findViewById(R.id.tvRemark)
val View.tvPhNoTitle: TextView get() = findViewById(R.id.tvPhNoTitle)
val View.tvPaidWithCashOnDeli: TextView get() = findViewById(R.id.tvPaidWithCashOnDeli)
val View.layoutPaymentHistory: LinearLayout get() = findViewById(R.id.layoutPaymentHistory)
val View.tvPaymentName: TextView get() = findViewById(R.id.tvPaymentName)
val View.iconPaymentBy: ImageView get() = findViewById(R.id.iconPaymentBy)
val View.tvPaymentPhoneNo: TextView get() = findViewById(R.id.tvPaymentPhoneNo)
val View.imgPhoto: ImageView get() = findViewById(R.id.imgPhoto)
val View.tvTransactionDate: TextView get() = findViewById(R.id.tvTransactionDate)
val View.tvPaymentStatus: TextView get() = findViewById(R.id.tvPaymentStatus)
val View.rvPaymentTypePayAgain: RecyclerView get() = findViewById(R.id.rvPaymentTypePayAgain)
val View.rd_cod: CheckBox get() = findViewById(R.id.rd_cod)
val View.layoutPaymentAgain: LinearLayout get() = findViewById(R.id.layoutPaymentAgain)
val View.layoutPaymentService: LinearLayout get() = findViewById(R.id.layoutPaymentService)
val View.layoutPaymentStatus: LinearLayout get() = findViewById(R.id.layoutPaymentStatus)
val View.layoutPhNum: LinearLayout get() = findViewById(R.id.layoutPhNum)
val View.layoutPaymentDate: LinearLayout get() = findViewById(R.id.layoutPaymentDate)

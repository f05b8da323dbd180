package com.jalroza.borazibuyer.ui.orderdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows the voucher of the order whose id comes in the "orderID" extra. */
class VoucherActivity : AppCompatActivity() {

    companion object {
        /**
         * This intent carries no "orderID"; callers must add it, or the voucher shows order 0.
         */
        fun newIntent(context: Context) = Intent(context, VoucherActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "Order ${intent.getIntExtra("orderID", 0)}" })
    }
}

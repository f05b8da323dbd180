package com.jalroza.borazibuyer.ui.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.ui.orderdetail.OrderDetailActivity
import com.jalroza.borazibuyer.waitUntil
import org.robolectric.Robolectric

/** OrderDetailActivity on an order, once its detail has loaded. */
fun openOrder(orderId: Int): OrderDetailActivity {
    // The detail screen reads its order from the "orderID" extra.
    val intent = Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity::class.java).putExtra("orderID", orderId)
    val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
    // parentLayout becoming visible is taken as the sign that the order detail has loaded.
    waitUntil { activity.findViewById<View>(R.id.parentLayout).visibility == View.VISIBLE }
    return activity
}

/**
 * This is null while the nav host has no current destination.
 */
fun AppCompatActivity.destination() =
    (supportFragmentManager.findFragmentById(R.id.nav_host_order_detail) as NavHostFragment).navController.currentDestination?.id

/** Measures and lays the screen out at a tall size, so that every row of its lists is bound. */
fun Activity.layOut() {
    val root = window.decorView
    // At 6000 px high every row of a list fits, so each RecyclerView binds all its rows. At a
    // phone's height, rows below the fold would have no view.
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 480, 6000)
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

/** Row [i] of the list [id], after a layout pass. */
fun Activity.row(id: Int, i: Int): View {
    // Layout runs again on every call, because a click may have changed the rows since the last
    // pass.
    layOut()
    // Either !! fails the test if the list has no layout manager or row i was not laid out.
    return findViewById<RecyclerView>(id).layoutManager!!.findViewByPosition(i)!!
}

/** The texts of every TextView under [root]. */
fun texts(root: View): List<String> =
    if (root is ViewGroup) (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    else listOfNotNull((root as? TextView)?.text?.toString())

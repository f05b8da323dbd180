package com.jalroza.borazibuyer.ui.cart

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.waitUntil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** CartActivity started with [extras] (Int or String values), set up and shown. */
fun launchCart(vararg extras: Pair<String, Any>): CartActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), CartActivity::class.java)
    // Values must be Int or String. Any other type fails the String cast.
    extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
    // setup() runs create, start, resume and visible, so the first fragment is shown.
    return Robolectric.buildActivity(CartActivity::class.java, intent).setup().get()
}

val CartActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.navHostCart) as NavHostFragment
val CartActivity.nav: NavController get() = navHost.navController
/**
 * The last child fragment of the nav host is the one on screen.
 */
val CartActivity.shown: Fragment get() = navHost.childFragmentManager.fragments.last()

/** Lays the screen out (so lists have their rows) after the main looper has run. */
fun CartActivity.settle() {
    shadowOf(Looper.getMainLooper()).idle()
    // EXACTLY sizes, so the measured size does not depend on the content.
    val spec = { n: Int -> View.MeasureSpec.makeMeasureSpec(n, View.MeasureSpec.EXACTLY) }
    // A tall 480 x 3000 screen lets lists lay out all their rows at once.
    window.decorView.measure(spec(480), spec(3000))
    window.decorView.layout(0, 0, 480, 3000)
}

/**
 * setText fires the field's text watchers, which drive the validation.
 */
fun CartActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

/** Taps [id] (once the next tap is allowed: the pay buttons ignore a second tap within a second). */
fun CartActivity.tap(id: Int) {
    // Moves the clock past the one-second guard, so this tap is not ignored as a repeat.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    findViewById<View>(id).performClick()
    // Runs the work the click posted before the test goes on.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The row [position] of list [listId], laid out. */
fun CartActivity.row(listId: Int, position: Int): View {
    settle()
    // Fails with a null error if the row was not laid out.
    return findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView
}

fun CartActivity.rowText(listId: Int, position: Int, id: Int): String =
    row(listId, position).findViewById<TextView>(id).text.toString()

/**
 * Counts 0 when the list has no adapter yet.
 */
fun CartActivity.count(listId: Int): Int = findViewById<RecyclerView>(listId).adapter?.itemCount ?: 0

/**
 * The fragment must be present, at [id], and have its view, before its widgets can be found.
 */
fun CartActivity.waitFor(id: Int) = waitUntil { navHost.childFragmentManager.fragments.isNotEmpty() && nav.currentDestination?.id == id && shown.view != null }

/** Taps the positive button of the dialog on screen. */
fun confirm() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // Runs the work the confirmation posted.
    shadowOf(Looper.getMainLooper()).idle()
}

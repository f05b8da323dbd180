package com.jalroza.borazibuyer.ui.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.waitUntil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Helpers of the account screen tests: start a screen, type, tap, read what it shows.

val context: Context get() = RuntimeEnvironment.getApplication()

fun string(id: Int): String = context.getString(id)

fun prefs() = AppSharedPreference(context)

/** Starts [type] with the account_operation extra [operation] (none when null). */
fun <T : AppCompatActivity> launch(type: Class<T>, operation: String? = null): T {
    val intent = Intent(context, type)
    // The extra's key is itself a string resource. The profile tests show the screen choosing its
    // first destination from this value.
    operation?.let { intent.putExtra(string(R.string.account_operation), it) }
    return Robolectric.buildActivity(type, intent).setup().get()
}

private val AppCompatActivity.host get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

val AppCompatActivity.nav: NavController get() = host.navController

val AppCompatActivity.screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!

/** Lets queued work and [ms] of time pass: a frame for layout, or more for a button that ignores quick taps. */
fun settle(ms: Long = 1100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun Activity.type(id: Int, text: String) {
    findViewById<EditText>(id).setText(text)
    // It settles after each edit and tap, so the screen's response has run before the test reads
    // it.
    settle()
}

fun Activity.tap(id: Int) {
    findViewById<View>(id).performClick()
    settle()
}

fun Activity.enabled(id: Int) = findViewById<View>(id).isEnabled

/** Waits for a row of the list [listId] showing [name] in [textId], taps it and, if [confirm], confirms the dialog. */
fun Activity.pick(listId: Int, name: String, textId: Int = R.id.tvAddressName, confirm: Boolean = true) {
    var row: View? = null
    waitUntil {
        // The main looper does not run on its own here. Idling 20 ms on each round lets the list
        // load and bind its rows.
        settle(20)
        val list = findViewById<RecyclerView>(listId)
        // Only rows currently attached as children are searched, so the wanted row must be laid
        // out.
        row = list?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(textId).text == name } }
        row != null
    }
    row!!.performClick()
    settle()
    if (confirm) {
        // Tapping a row opens a dialog, and tvChooseAddress confirms the choice.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvChooseAddress).performClick()
        settle()
    }
}

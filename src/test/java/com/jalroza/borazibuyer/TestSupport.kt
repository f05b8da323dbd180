package com.jalroza.borazibuyer

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalroza.borazibuyer.network.ApiClient
import com.jalroza.borazibuyer.util.AppSharedPreference
import com.jalroza.borazibuyer.util.LanguageSharedPreference
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/**
 * Only one server runs at a time. signIn reads the server held here.
 */
private var running: StubServer? = null

/** A fresh stand-in server, seeded anew, with the app's API pointed at it. */
fun startServer(): StubServer {
    // lifecycle's default factory keeps the first Application in a static, and Robolectric makes a new one per
    // test: cleared here, else an AndroidViewModel reads an old Application's saved login
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    // Stops the previous test's server before the next one takes over ApiClient.baseUrl.
    running?.stop()
    return StubServer().also {
        // start() returns the base URL the app's calls are sent to.
        ApiClient.baseUrl = it.start()
        running = it
    }
}

/** The saved login of a user that the stand-in server knows. */
fun signIn(userId: Int = 1) {
    val context = RuntimeEnvironment.getApplication()
    // Needs startServer first. The password comes from the server's own user, so the saved login
    // matches what the server checks.
    val user = running!!.find("users", userId)
    AppSharedPreference(context).apply {
        save(context.getString(R.string.key_is_login), true)
        save(context.getString(R.string.key_user_id), userId)
        save(context.getString(R.string.key_password), user.get("password").asString)
    }
}

/** One of the language flags "unicode", "zawgyi" or "english". */
fun setLanguage(flag: String) {
    val pref = LanguageSharedPreference(RuntimeEnvironment.getApplication())
    // Exactly one flag is true. A flag outside the three, such as "none", leaves all three false.
    listOf("unicode", "zawgyi", "english").forEach { pref.save(it, it == flag) }
}

/** Runs the main looper until [condition] holds; fails after [timeoutMs]. */
fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
    // The deadline is measured in wall time, because network replies arrive on other threads.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Runs posted main-thread work before each check, so callbacks from replies can change the
        // screen.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("condition not met in $timeoutMs ms")
        // Gives background threads time to answer before the next check.
        Thread.sleep(20)
    }
}

/**
 * The id must be on screen; otherwise reading its text throws.
 */
fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** The text of the Snackbar on screen, if any. */
fun Activity.snackbar(): String? =
    window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/**
 * The latest toast since the test started, or null if none was shown.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

package com.jalroza.borazibuyer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalroza.borazibuyer.ui.home.HomeFragment
import com.jalroza.borazibuyer.ui.order.OrderHistoryFragment
import com.jalroza.borazibuyer.util.LanguageSharedPreference

/**
 * The launcher: HomeFragment (activity_main holds it), and the order list, switched by the bottom navigation.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a first start, with no language chosen yet, reads Unicode
        val language = LanguageSharedPreference(this)
        if (listOf("unicode", "zawgyi", "english").none { language.getValueBoolean(it, false) }) language.save("unicode", true)
        setContentView(R.layout.activity_main)
        // Every selection, even of the item already shown, builds a new fragment. Replace drops
        // the old one, and nothing goes on the back stack. Returning true marks the tapped item as
        // selected.
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnItemSelectedListener {
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_home_container, if (it.itemId == R.id.navOrders) OrderHistoryFragment() else HomeFragment()
            ).commit()
            true
        }
    }
}

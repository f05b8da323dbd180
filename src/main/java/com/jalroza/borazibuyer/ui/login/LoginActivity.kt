/*
 * Applies the theme, inflates the login host layout, and builds the nav_login graph at runtime so
 * that its start screen depends on the launching intent.
 */
package com.jalroza.borazibuyer.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.util.getDefaultThemeNoActionBar

/** Hosts the sign-up address step and the password reset, picked by the account_operation extra. */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDefaultThemeNoActionBar(this)
        setContentView(R.layout.activity_login)

        // A missing extra gives null and, like any value other than opr_password, starts at the
        // address screen.
        val destination = when (intent.getStringExtra(getString(R.string.account_operation))) {
            getString(R.string.opr_password) -> R.id.resetPasswordFragment
            else -> R.id.addAndChangeAddressFragment
        }
        val navController =
            (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.graph = navController.navInflater.inflate(R.navigation.nav_login).apply {
            // startDestination has to be set before the graph is assigned, because assigning the
            // graph opens its start destination.
            startDestination = destination
        }
    }
}

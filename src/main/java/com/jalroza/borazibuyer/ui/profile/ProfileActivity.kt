/*
 * Hosts the profile screens in one navigation host and chooses the first screen from an
 * account-operation string passed in the launching intent. Both the extra's key and the values it
 * is matched against are string resources, so the launcher must use those same resources. The
 * nav_profile graph is inflated here instead of being left to the layout, so its start destination
 * can be changed before the controller receives it.
 */
package com.jalroza.borazibuyer.ui.profile

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

import com.jalroza.borazibuyer.R
import com.jalroza.borazibuyer.util.getDefaultThemeNoActionBar

class ProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDefaultThemeNoActionBar(this)
        setContentView(R.layout.activity_profile)

        var destination: Int
        val accountOpr = intent.getStringExtra(getString(R.string.account_operation))

        // A missing extra (null) or any unmatched value falls to the phone-number change screen.
        when(accountOpr) {
            getString(R.string.opr_rule) -> destination = R.id.ruleFragment
            getString(R.string.opr_address) -> destination = R.id.changeAddressFragment
            getString(R.string.opr_password) -> destination = R.id.changePasswordFragment
            getString(R.string.member_point_operation) -> destination = R.id.fragmentMemberPointHome
            getString(R.string.get_reward_point_operation) -> destination = R.id.fragmentGetReward
            else ->destination = R.id.changePhoneNumberFragment
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_profile)
        // The start destination is set inside apply before the assignment, because assigning the
        // graph makes the controller open its start destination at once.
        navController.graph = graph.apply {
            startDestination = destination
        }

    }

    override fun onResume() {
        super.onResume()
    }

}

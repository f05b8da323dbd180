package com.jalroza.borazibuyer.ui.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalroza.borazibuyer.R

/**
 * Sign-up and password reset; started when a screen needs a login. Its screens come later.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
    }
}

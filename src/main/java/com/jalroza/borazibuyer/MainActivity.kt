package com.jalroza.borazibuyer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher: shows HomeFragment (activity_main holds it).
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}

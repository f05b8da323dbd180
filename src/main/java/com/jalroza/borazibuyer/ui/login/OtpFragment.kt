package com.jalroza.borazibuyer.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalroza.borazibuyer.R

/** The code screen: plain, it shows the phone number or e-mail address it is handed. */
class OtpFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_otp, container, false)
        // With no arguments the text is null, and the view shows nothing.
        view.findViewById<TextView>(R.id.tvOtpPhone).text = arguments?.getString(getString(R.string.key_phNum))
        return view
    }
}

/*
 * Inflates fragment_get_reward without attaching it to the container. It has no state, data
 * loading or click handling.
 */
package com.jalroza.borazibuyer.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalroza.borazibuyer.R

/** The get-reward screen: plain, it only shows its layout. */
class GetRewardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_get_reward, container, false)
}

package com.jalroza.borazibuyer.ui.cart

import androidx.fragment.app.Fragment
import com.jalroza.borazibuyer.R

/**
 * The delivery date screen: a plain screen, reached from the cart's date edit; it is handed nothing.
 */
class DeliveryDateFragment : Fragment(R.layout.fragment_delivery_date)

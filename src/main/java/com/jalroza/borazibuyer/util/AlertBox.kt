package com.jalroza.borazibuyer.util

/**
 * The answer of a confirmation box to the screen that asked.
 */
object AlertBox {
    interface AlertButtonListener {
        /**
         * Called when the user confirms; there is no callback for cancelling.
         */
        fun onPositiveClick()
    }
}

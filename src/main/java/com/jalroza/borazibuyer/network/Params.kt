package com.jalroza.borazibuyer.network

/**
 * The fields of a request body by name, sent as one JSON object.
 */
class Params : HashMap<String, Any>() {
    /**
     * Typed puts, so these helpers add only Int or String values.
     */
    fun putInt(key: String, value: Int) {
        put(key, value)
    }

    fun putString(key: String, value: String) {
        put(key, value)
    }
}

package com.jalroza.borazibuyer.network

/** One answer of a view-model call: LOADING first, then SUCCESS with the data or ERROR with the server's message. */
data class Resource<out T>(val status: Status, val data: T?, val errorMsg: String?) {

    enum class Status { SUCCESS, ERROR, LOADING }

    companion object {
        /**
         * data is nullable even on SUCCESS, because the type allows it.
         */
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)
        /**
         * apiCall passes only the message, so data is null in its errors.
         */
        fun <T> error(msg: String?, data: T? = null): Resource<T> = Resource(Status.ERROR, data, msg)
        fun <T> loading(): Resource<T> = Resource(Status.LOADING, null, null)
    }
}

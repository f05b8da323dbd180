package com.jalroza.borazibuyer.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit service once and reuses it until baseUrl changes.
 */
object ApiClient {

    /** The shop's API address: the setting `api.base.url`, else the default. */
    var baseUrl: String = System.getProperty("api.base.url") ?: "http://127.0.0.1:8080/api/"
        set(value) {
            field = value
            // Dropping the built service makes the next read of service build a new one against
            // the new address.
            built = null
        }

    private var built: ApiService? = null

    val service: ApiService
        get() = built ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
            .also { built = it }
}

/** Runs one call of the API: LOADING, then SUCCESS with its answer or ERROR with the server's message. */
fun <T> apiCall(call: suspend ApiService.() -> T): LiveData<Resource<T>> = liveData(Dispatchers.IO) {
    // LOADING is sent first, so observers can show progress before the request runs.
    emit(Resource.loading())
    try {
        emit(Resource.success(ApiClient.service.call()))
    } catch (e: HttpException) {
        // The error body can be read only once. If it is missing, is not JSON or has no "message",
        // the HttpException's own message is used.
        val body = e.response()?.errorBody()?.string()
        val msg = runCatching { Gson().fromJson(body, JsonObject::class.java).get("message").asString }.getOrNull()
        emit(Resource.error(msg ?: e.message()))
    } catch (e: Exception) {
        // Other failures, such as no network or a body Gson cannot parse, give the exception's
        // message, which may be null.
        emit(Resource.error(e.message))
    }
}

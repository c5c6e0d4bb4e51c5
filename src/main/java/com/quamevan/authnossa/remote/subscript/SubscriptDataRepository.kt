/*
 * Builds one Retrofit client with Gson when the repository is created. Each createSubscribeGoogle
 * call then posts the purchase with the reader's token and the app version on the IO dispatcher,
 * and returns a Deferred for the caller to await.
 */
package com.quamevan.authnossa.remote.subscript

import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.model.PurchaseDTO
import com.quamevan.authnossa.model.ResponseGeneric
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.io.IOException

/**
 * The subscription backend (at NossaApplication's backend address): registers a Google Play
 * subscription to the signed-in reader's account.
 */
class SubscriptDataRepository {

    private interface SubscriptService {
        /**
         * The path is relative, so it is resolved under the backend url's own path.
         */
        @POST("subscriptions/google")
        fun createSubscribeGoogle(
            @Header("Authorization") authorization: String,
            @Header("X-App-Version") appVersion: String,
            @Body purchase: PurchaseDTO
        ): Call<ResponseGeneric>
    }

    /**
     * The base url is read once, here; NossaApplication must already be constructed unless the
     * nossa.backend.url property is set. Retrofit rejects a base url that does not end in "/".
     */
    private val service = Retrofit.Builder()
        .baseUrl(NossaApplication.backendUrl())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SubscriptService::class.java)

    /**
     * Fails with an IOException when the backend does not answer 2xx.
     */
    fun createSubscribeGoogle(token: String, purchase: PurchaseDTO): Deferred<ResponseGeneric> =
        CoroutineScope(Dispatchers.IO).async {
            // execute() blocks the IO thread until the backend answers; the token is sent as
            // "Bearer <token>".
            val response = service.createSubscribeGoogle("Bearer $token", NossaApplication.appVersion, purchase).execute()
            // A 401, for example, becomes IOException("HTTP 401"), and so does a 2xx with no body;
            // await() rethrows it.
            response.body()?.takeIf { response.isSuccessful } ?: throw IOException("HTTP ${response.code()}")
        }
}

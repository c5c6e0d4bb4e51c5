/*
 * Retries an OkHttp request while it throws IOException, logging each failure, and throws a new
 * IOException naming the URL once all attempts fail.
 */
package br.com.privarel.admanager.rest

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class RetryInterceptor(private val maxRetryAttempts: Int = 3) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // HTTP error responses are returned, not retried; with maxRetryAttempts of zero or less
        // the loop never runs and the request is never sent.
        for (i in maxRetryAttempts downTo 1) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                Log.e(
                    RetryInterceptor::class.java.simpleName,
                    "[intercept] " + e.message
                )
            }
        }
        throw IOException(
            "Still fail after retry $maxRetryAttempts times. Requested address: " + chain.request().url
        )
    }
}

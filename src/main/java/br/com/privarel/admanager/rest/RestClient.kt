/*
 * Fetches an app's ad configuration as a list of AdConfig. getConfigFile picks the JSON address
 * for the AppId, swaps its host when configHost is set, and builds a new OkHttp client with
 * retrying and basic logging for each call. Retrofit with Gson then parses the body and reports to
 * the caller's Callback asynchronously.
 */
package br.com.privarel.admanager.rest

import br.com.privarel.admanager.AdManager.AppId
import br.com.privarel.admanager.model.AdConfig
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class RestClient {

    interface AdServices {
        @GET
        fun getConfigFile(@Url url: String): Call<List<AdConfig>>
    }

    companion object {
        /**
         * Where the configuration is downloaded from in place of the host the URLs below name
         * (a setting of the app); null keeps that host.
         */
        var configHost: String? = null

        /**
         * Prefix that every address below starts with, and the text replaceFirst searches for.
         */
        private const val CONFIG_HOST = "https://ads.example"

        private fun getConfigUrlByAppId(appId: AppId): String = when (appId) {
            AppId.TRICOLOR_GZH -> "https://ads.example/json/app_tricolor_ads_config.json"
            AppId.COLORADO_GZH -> "https://ads.example/json/app_colorado_ads_config.json"
            AppId.GAUCHA_ZH -> "https://ads.example/json/ads-config-superapp-v2.json"
            AppId.RADIO_92 -> "https://ads.example/json/app_radio_92_ads_config.json"
            AppId.RADIO_102 -> "https://ads.example/json/app_radio_102_ads_config.json"
            AppId.RADIO_ATL -> "https://ads.example/json/app_radio_atl_ads_config.json"
            AppId.PRETINHO_BASICO -> "https://ads.example/json/app_pretinho_basico_ads_config.json"
            AppId.FARROUPILHA -> "https://ads.example/json/app_farroupilha_ads_config.json"
        }

        fun getConfigFile(appId: AppId, callback: Callback<List<AdConfig>>) {
            // Only the first match is replaced, which is the leading host; with configHost null
            // the host is replaced by itself and the address stays unchanged.
            val configUrl = getConfigUrlByAppId(appId).replaceFirst(CONFIG_HOST, configHost ?: CONFIG_HOST)
            val interceptor = HttpLoggingInterceptor()
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            // RetryInterceptor is added first, so it wraps the logger and each retry is logged
            // again.
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor())
                .addInterceptor(interceptor)
                .build()
            val gson = GsonBuilder()
                .create()
            // Retrofit requires a base URL, but the absolute address passed through @Url replaces
            // it for this request.
            val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl("http://media.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
            val adService:AdServices = retrofit.create(AdServices::class.java)
            val call: Call<List<AdConfig>> = adService.getConfigFile(configUrl)
            // enqueue returns at once; the callback runs later with the response or the final
            // IOException.
            call.enqueue(callback)
        }
    }

}

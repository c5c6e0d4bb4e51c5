package com.quamevan.jornais.domain.interactor

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken

/**
 * The reader's Navegg segments as the audience service last stored them (a JSON object of segment
 * names and values); null while none are stored.
 */
class GetBannerSegmentsNaveggUseCaseImpl(private val context: Context) : GetBannerSegmentsNaveggUseCase {

    override fun execute(): LinkedTreeMap<String, String>? {
        val json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_SEGMENTS, null) ?: return null
        return try {
            Gson().fromJson<LinkedTreeMap<String, String>>(json, object : TypeToken<LinkedTreeMap<String, String>>() {}.type)
        } catch (e: JsonParseException) {
            null
        }
    }

    companion object {
        const val PREFERENCES = "navegg"
        const val KEY_SEGMENTS = "segments"
    }
}

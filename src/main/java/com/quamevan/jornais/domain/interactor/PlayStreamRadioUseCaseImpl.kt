package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.MediaSession

/**
 * Names the system property that, when set, replaces the radio_stream_url resource as the
 * stream's address.
 */
const val RADIO_URL_PROPERTY = "radio.url"

/**
 * Plays the stream of the app's settings over the media session.
 */
class PlayStreamRadioUseCaseImpl(
    private val context: Context,
    private val mediaSession: MediaSession
) : PlayStreamRadioUseCase {

    override fun execute(title: String?) =
        mediaSession.playFromUri(streamUrl(), title, "")

    override fun stop() = mediaSession.stop()

    private fun streamUrl(): String =
        System.getProperty(RADIO_URL_PROPERTY) ?: context.getString(R.string.radio_stream_url)
}

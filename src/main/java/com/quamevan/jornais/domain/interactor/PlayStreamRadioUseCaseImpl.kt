package com.quamevan.jornais.domain.interactor

import android.content.Context
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.MediaSession

/**
 * Names the system property that, when set, replaces the radio_stream_url resource as the
 * stream's address.
 */
const val RADIO_URL_PROPERTY = "radio.url"

/**
 * Plays the stream of the app's settings over the media session, with the audio ad whose tag the
 * ad configuration gives for the radio's section, the region of the stream and the reader's Navegg
 * segments (no ad while the configuration has none). The session (and with it the connection to
 * the player's service) is made on the first command.
 */
class PlayStreamRadioUseCaseImpl(
    private val context: Context,
    private val mediaSession: Lazy<MediaSession>,
    private val getBannerSegmentsNaveggUseCase: GetBannerSegmentsNaveggUseCase,
    private val adManager: AdManager = AdManager.it
) : PlayStreamRadioUseCase {

    override fun execute(title: String?) =
        mediaSession.value.playFromUri(streamUrl(), title, adTag())

    override fun stop() = mediaSession.value.stop()

    private fun streamUrl(): String =
        System.getProperty(RADIO_URL_PROPERTY) ?: context.getString(R.string.radio_stream_url)

    private fun adTag(): String {
        val segments = getBannerSegmentsNaveggUseCase.execute()?.entries?.joinToString("&") { "${it.key}=${it.value}" }.orEmpty()
        return adManager.audioAdTag(
            section = context.getString(R.string.radio_ad_section),
            region = context.getString(R.string.radio_region),
            tag = null,
            segmentNavegg = segments
        ).orEmpty()
    }
}

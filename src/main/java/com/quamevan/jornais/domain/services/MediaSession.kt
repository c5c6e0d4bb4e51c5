package com.quamevan.jornais.domain.services

/**
 * The app's media session: what plays in the background, whatever screen is open.
 */
interface MediaSession {

    /**
     * Plays the stream at uri, with title as what is on air (null: the radio's name) and the ad
     * of adTag before it (empty: no ad).
     */
    fun playFromUri(uri: String, title: String?, adTag: String)

    fun stop()
}

package com.quamevan.jornais.media

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import com.quamevan.jornais.domain.services.MediaSession
import com.quamevan.jornais.media.service.MusicService
import com.quamevan.jornais.media.source.MusicSource

/**
 * The app's side of the media session of mediaSessionService (MusicService): connects to the
 * service as a media browser on creation and sends it the app's commands as the service's custom
 * actions. A command given before the connection is made is sent once it is.
 */
class MediaSessionConnection(context: Context, mediaSessionService: ComponentName) : MediaSession {

    private var pending: (() -> Unit)? = null

    private val mediaBrowserConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            pending?.invoke()
            pending = null
        }
    }

    private val mediaBrowser: MediaBrowserCompat =
        MediaBrowserCompat(context, mediaSessionService, mediaBrowserConnectionCallback, null).apply { connect() }

    override fun playFromUri(uri: String, title: String?, adTag: String) = send(MusicService.ACTION_PLAY_FROM_URI, Bundle().apply {
        putString(MusicService.EXTRA_URI, uri)
        putString(MusicSource.EXTRA_TITLE, title)
        putString(MusicService.EXTRA_AD_TAG, adTag)
    })

    override fun stop() = send(MusicService.ACTION_STOP, Bundle())

    private fun send(action: String, extras: Bundle) {
        val command = { mediaBrowser.sendCustomAction(action, extras, null) }
        if (mediaBrowser.isConnected) command() else pending = command
    }
}

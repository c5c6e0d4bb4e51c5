/*
 * Control reaches the player along two paths, custom actions from onCustomAction and system
 * commands through sessionCallback, and both end in prepare, play, pause or stop. prepare builds a
 * StreamSource and, once it is ready, hands its MediaSource to the player. Every player event then
 * runs updatePlaybackState, which publishes state and actions to the session and calls
 * updateNotification to enter or leave the foreground. nowPlaying and isForeground are shared by
 * these steps, so the metadata of a stream has to be stored before its state is published for its
 * notification to appear.
 */
package com.quamevan.jornais.media.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.quamevan.jornais.R
import com.quamevan.jornais.media.source.MusicSource
import com.quamevan.jornais.media.source.StreamSource

/**
 * The media browser service that plays the radio: ExoPlayer plays the MediaSource that
 * StreamSource prepares for the stream, with the audio ad of the ad tag before it. The app's
 * commands come from MediaSessionConnection as custom actions; the media session takes those of
 * the system (media buttons, the notification) and tells it what plays.
 */
class MusicService : MediaBrowserServiceCompat() {

    /**
     * All four are set in onCreate; onDestroy releases the session, the ads loader and the player.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var player: ExoPlayer
    private lateinit var imaAdsLoader: ImaAdsLoader
    private lateinit var dataSourceFactory: DefaultDataSource.Factory

    /**
     * musicSource is replaced on each prepare and feeds both onLoadChildren and the supported
     * actions; nowPlaying is the metadata of the last stream that became ready and gates the
     * notification; isForeground records whether startForeground is in effect, so the foreground
     * is entered and left once each.
     */
    private var musicSource: MusicSource? = null
    private var nowPlaying: MediaMetadataCompat? = null
    private var isForeground = false

    override fun onCreate() {
        super.onCreate()
        // The player is built first because the ads loader is bound to it on the next line.
        player = ExoPlayer.Builder(this).build().apply { addListener(playerListener) }
        imaAdsLoader = ImaAdsLoader.Builder(this).build().apply { setPlayer(player) }
        dataSourceFactory = DefaultDataSource.Factory(this)
        // The callback is registered before the session is activated, and clients such as
        // MediaSessionConnection can connect only once sessionToken is set at the end.
        mediaSession = MediaSessionCompat(this, TAG).apply {
            setCallback(sessionCallback)
            isActive = true
        }
        sessionToken = mediaSession.sessionToken
    }

    override fun onDestroy() {
        // The session goes first, so no system command reaches a player that is already released.
        mediaSession.release()
        imaAdsLoader.release()
        player.release()
        super.onDestroy()
    }

    /**
     * Every client gets the same root, whatever its package or hints.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?) = BrowserRoot(ROOT_ID, null)

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        // The children of any parent are the items of the current source, all playable; before the
        // first prepare the list is empty.
        result.sendResult(musicSource?.map {
            MediaBrowserCompat.MediaItem(it.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }.orEmpty().toMutableList())
    }

    /**
     * The commands of MediaSessionConnection: play the stream of EXTRA_URI, stop.
     */
    override fun onCustomAction(action: String, extras: Bundle?, result: Result<Bundle>) {
        when (action) {
            // The whole extras bundle goes on, so prepare also reads the ad tag and the title from
            // it.
            ACTION_PLAY_FROM_URI -> sessionCallback.onPlayFromUri(Uri.parse(extras?.getString(EXTRA_URI)), extras)
            ACTION_STOP -> sessionCallback.onStop()
            else -> return result.sendError(null)
        }
        result.sendResult(null)
    }

    /**
     * A new source per stream, since the ad tag comes with each one; it is played once it is
     * ready. An empty ad tag plays the stream without the ads loader.
     */
    private fun prepare(uri: Uri, extras: Bundle?, playWhenReady: Boolean) {
        val adTag = extras?.getString(EXTRA_AD_TAG).orEmpty()
        // With no "adTag" extra, or an empty one, takeIf gives null and the stream is built
        // without the ads loader.
        val source = StreamSource(this, dataSourceFactory, imaAdsLoader.takeIf { adTag.isNotEmpty() }, adTag)
        // Stored before loading, so browsing and the supported actions already follow the new
        // stream.
        musicSource = source
        source.whenReady { ready ->
            val mediaSource = source.prepareFromUri(uri, extras)
            // A source that is not ready, or gives no MediaSource, leaves the player as it was.
            if (ready && mediaSource != null) {
                player.setMediaSource(mediaSource)
                player.prepare()
                player.playWhenReady = playWhenReady
                // Read after setMediaSource, since nowPlaying() takes the tag of the player's
                // current item, and stored before updatePlaybackState, which needs it for the
                // notification.
                nowPlaying = nowPlaying()
                mediaSession.setMetadata(nowPlaying)
                updatePlaybackState()
            }
        }
        // Loading starts only after the whenReady callback is registered, so the callback is there
        // when the source finishes.
        source.load()
    }

    /**
     * The metadata StreamSource gave the stream, read back from the tag of the item that plays.
     */
    private fun nowPlaying(): MediaMetadataCompat? {
        // Without a tag, or with a tag of another type, there is no metadata and so no
        // notification.
        val description = player.currentMediaItem?.localConfiguration?.tag as? MediaDescriptionCompat ?: return null
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, description.mediaUri?.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, description.title?.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, description.title?.toString())
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, description.subtitle?.toString())
            .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, description.iconBitmap)
            .build()
    }

    private fun updatePlaybackState() {
        // An error wins over every player state; e.g. STATE_READY with playWhenReady false gives
        // STATE_PAUSED, and STATE_IDLE after stop gives STATE_NONE.
        val state = when {
            player.playerError != null -> PlaybackStateCompat.STATE_ERROR
            player.playbackState == Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            player.playbackState == Player.STATE_READY ->
                if (player.playWhenReady) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
            player.playbackState == Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            else -> PlaybackStateCompat.STATE_NONE
        }
        // The source's prepare actions are joined with play/pause and stop; with no source only
        // those two remain.
        val actions = (musicSource?.getSupportedPrepareActions() ?: 0L) or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(actions)
                .setState(state, player.currentPosition, 1f)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, player.playerError?.message)
                .build()
        )
        // The notification follows each published state.
        updateNotification(state)
    }

    /**
     * While the stream plays or buffers, the service is in the foreground with a notification of
     * what is on air; otherwise the notification goes.
     */
    private fun updateNotification(state: Int) {
        val metadata = nowPlaying
        // A paused, stopped or failed stream, or one without metadata, drops the notification;
        // e.g. a pause gives STATE_PAUSED and ends the foreground.
        if (metadata == null || (state != PlaybackStateCompat.STATE_PLAYING && state != PlaybackStateCompat.STATE_BUFFERING)) {
            // Started for the playback, the service goes when it ends (bound, it stays for the app).
            if (isForeground) {
                stopForeground(true)
                stopSelf()
                isForeground = false
            }
            return
        }
        val notificationManager = NotificationManagerCompat.from(this)
        // Notification channels exist only from API 26; creating one that already exists changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.radio_notification_channel), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val description = metadata.description
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.img_notification_stream)
            .setLargeIcon(description.iconBitmap)
            .setContentTitle(description.title)
            .setContentText(description.subtitle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setStyle(MediaStyle().setMediaSession(mediaSession.sessionToken))
            .build()
        // The first time, the service is also started, not only bound, so it outlives the app's
        // connection; startForeground must follow that call.
        if (!isForeground) ContextCompat.startForegroundService(this, Intent(this, MusicService::class.java))
        // The same id each time replaces the notification instead of adding another.
        startForeground(NOTIFICATION_ID, notification)
        isForeground = true
    }

    private val playerListener = object : Player.Listener {
        // All three events rebuild the whole playback state from the player.
        override fun onPlaybackStateChanged(playbackState: Int) = updatePlaybackState()

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) = updatePlaybackState()

        override fun onPlayerError(error: PlaybackException) = updatePlaybackState()
    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {
        // Prepare and play differ only in whether the player starts once it is ready.
        override fun onPrepareFromUri(uri: Uri, extras: Bundle?) = prepare(uri, extras, playWhenReady = false)

        override fun onPlayFromUri(uri: Uri, extras: Bundle?) = prepare(uri, extras, playWhenReady = true)

        override fun onPlay() = player.play()

        override fun onPause() = player.pause()

        override fun onStop() {
            player.stop()
            // Published at once, so the idle player's STATE_NONE removes the notification and the
            // foreground.
            updatePlaybackState()
        }
    }

    companion object {
        /**
         * The ad tag of the audio ad played before the stream, in the extras of a play command.
         */
        const val EXTRA_AD_TAG = "adTag"
        /**
         * These keys and actions are shared with MediaSessionConnection, which sends the commands.
         */
        const val EXTRA_URI = "uri"
        const val ACTION_PLAY_FROM_URI = "com.quamevan.jornais.media.PLAY_FROM_URI"
        const val ACTION_STOP = "com.quamevan.jornais.media.STOP"
        private const val ROOT_ID = "/"
        private const val CHANNEL_ID = "radio"
        private const val NOTIFICATION_ID = 19
        private const val TAG = "MusicService"
    }
}

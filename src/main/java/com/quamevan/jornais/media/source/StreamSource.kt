/*
 * Plays a single live HLS stream given by URI and has no browsable catalogue. prepareFromUri
 * builds metadata from the URI and an optional title extra, attaches that metadata to a MediaItem,
 * and creates an HLS source from it. When an IMA ads loader was supplied, the HLS source is
 * wrapped in an AdsMediaSource that requests ads from adTag. load marks the source ready at once,
 * so whenReady callbacks run immediately.
 */
package com.quamevan.jornais.media.source

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup
import android.widget.FrameLayout
import com.quamevan.jornais.media.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AdViewProvider
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource

class StreamSource(
    private val context: Context,
    private val dataSourceFactory: DefaultDataSource.Factory,
    private val imaAdsLoader: ImaAdsLoader?,
    private val adTag: String
) : MusicSource() {

    /**
     * Decoded once at construction and reused as album art for every prepared stream.
     */
    private val notificationIcon = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.img_notification_stream
    )

    /**
     * Writes into the given builder and returns that same builder. The title falls back to the
     * radio-name string when extras is null or lacks EXTRA_TITLE, and the subtitle is set to the
     * live-notification string.
     */
    private fun fillMetadata(metadata: MediaMetadataCompat.Builder, uri: Uri, extras: Bundle?): MediaMetadataCompat.Builder =
        metadata.apply {
            putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", 2)
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri.toString())
            putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                extras?.getString(EXTRA_TITLE) ?: context.getString(R.string.notification_radio_name)
            )
            putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
                context.getString(R.string.notification_live)
            )
            putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, notificationIcon)
            putLong(
                MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
                MediaDescriptionCompat.STATUS_NOT_DOWNLOADED
            )
        }

    override fun prepareFromUri(uri: Uri, extras: Bundle?): MediaSource? {
        val metadata = fillMetadata(MediaMetadataCompat.Builder(), uri, extras).build()

        val mediaItemB = MediaItem.Builder().apply {
            setUri(uri)
            // Inside this block `this` is the description. Its extras, if present, receive every
            // entry of the metadata bundle, and the description becomes the MediaItem's tag, so
            // the metadata travels with the item.
            metadata.description.apply {
                this.extras?.putAll(metadata.bundle)
                setTag(this)
            }
        }

        // Chunkless preparation lets the HLS source prepare from the playlist without first
        // downloading media segments.
        val contentMediaSourceFactory = HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
        val contentMediaSource = contentMediaSourceFactory.createMediaSource(mediaItemB.build())

        // Passed to AdsMediaSource, which uses it to create sources for the ad media.
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        // With no ads loader, the plain HLS source is returned. With one, the content is wrapped,
        // adTag is parsed as the ad request URI, and Unit is passed as the ads id.
        return imaAdsLoader?.let {
            AdsMediaSource(
                contentMediaSource,
                DataSpec.Builder().setUri(Uri.parse(adTag)).build(),
                Unit,
                mediaSourceFactory,
                imaAdsLoader,
                createAdViewProvider()
            )
        } ?: contentMediaSource
    }

    /**
     * Each call to getAdViewGroup creates a new FrameLayout that is not attached to any view
     * hierarchy.
     */
    private fun createAdViewProvider() = object : AdViewProvider {
        override fun getAdViewGroup(): ViewGroup = FrameLayout(context)
    }

    /**
     * Only URI-based prepare and play are advertised.
     */
    override fun getSupportedPrepareActions(): Long = PlaybackStateCompat.ACTION_PREPARE_FROM_URI or
            PlaybackStateCompat.ACTION_PLAY_FROM_URI

    override fun iterator(): Iterator<MediaMetadataCompat> = emptyList<MediaMetadataCompat>().iterator()

    /**
     * There is nothing to fetch, so loading finishes synchronously and queued listeners receive
     * true.
     */
    override fun load() { state = MusicState.STATE_INITIALIZED }
}

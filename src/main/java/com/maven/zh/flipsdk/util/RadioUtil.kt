/*
 * Drives one MediaPlayer for the live stream from the radio button: play creates the player and
 * prepares it asynchronously, and stop or dispose releases it. The player field is the state. It
 * is non-null from the tap to play until stop, so a second tap stops playback even while the
 * stream is still loading. The label moves from loading to playing, then back to listen or error.
 */
package com.maven.zh.flipsdk.util

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.data.FlipApi

/**
 * The live radio button of a reader screen (layout_flip_radio): a tap plays the stream, another
 * stops it; dispose() stops it when the screen goes.
 */
class RadioUtil(view: View) {

    private val button: ImageView = view.findViewById(R.id.imgFlipRadio)
    private val label: TextView = view.findViewById(R.id.txtFlipRadio)
    private var player: MediaPlayer? = null

    init {
        button.setOnClickListener { if (player == null) play() else stop(R.string.flip_radio_listen) }
    }

    private fun play() {
        val context = button.context
        label.setText(R.string.flip_radio_loading)
        button.setImageResource(R.drawable.ic_flip_radio_stop)
        val player = MediaPlayer().also { player = it }
        player.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        player.setOnPreparedListener { it.start(); label.setText(R.string.flip_radio_playing) }
        // Returning true marks the error as handled, so the completion listener is not also
        // called.
        player.setOnErrorListener { _, _, _ -> stop(R.string.flip_radio_error); true }
        player.setOnCompletionListener { stop(R.string.flip_radio_listen) }
        try {
            player.setDataSource(FlipApi.radioUrl(context))
            player.prepareAsync()
        } catch (e: Exception) {
            stop(R.string.flip_radio_error)
        }
    }

    private fun stop(text: Int) {
        player?.release()
        player = null
        label.setText(text)
        button.setImageResource(R.drawable.ic_flip_radio_play)
    }

    /**
     * Unlike stop, this leaves the label and icon alone and also removes the tap listener.
     */
    fun dispose() {
        player?.release()
        player = null
        button.setOnClickListener(null)
    }
}

/*
 * Base for a media catalogue that tracks a loading state and tells waiting callbacks when loading
 * has succeeded or failed. Subclasses implement load, prepareFromUri and the supported prepare
 * actions. Callers register through whenReady, which either queues the callback until
 * STATE_INITIALIZED or STATE_ERROR is assigned, or runs it at once; the callback gets true only on
 * success.
 */
package com.quamevan.jornais.media.source

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.source.MediaSource

abstract class MusicSource: Iterable<MediaMetadataCompat> {

    /**
     * Callbacks queued by whenReady. They are not removed after being called.
     */
    private val stateListeners = mutableListOf<(Boolean)->Unit>() //function(state == STATE_INITIALIZED)

    var state: MusicState = MusicState.STATE_CREATED
        set(newState) {
            // Only the two final states notify listeners, and they do so under the lock together
            // with the assignment. Moving to STATE_CREATED or STATE_INITIALIZING just stores the
            // value.
            if (newState == MusicState.STATE_INITIALIZED || newState == MusicState.STATE_ERROR) {
                synchronized(stateListeners) {
                    field = newState
                    stateListeners.forEach { it(state == MusicState.STATE_INITIALIZED) }
                }
            } else {
                field = newState
            }
        }

    /**
     * Returns false when the action was queued and true when it ran immediately. For example, once
     * state is STATE_ERROR, this runs performAction(false) and returns true.
     */
    fun whenReady(performAction: (Boolean) -> Unit): Boolean =
        when (state) {
            MusicState.STATE_CREATED, MusicState.STATE_INITIALIZING -> {
                stateListeners.add(performAction)
                false
            }
            else -> {
                performAction(state != MusicState.STATE_ERROR)
                true
            }
        }

    /**
     * By default iteration throws; StreamSource overrides it with an empty iterator.
     */
    override fun iterator(): Iterator<MediaMetadataCompat> =
        throw UnsupportedOperationException("Operation is not supported for read-only collection")

    abstract fun load()

    abstract fun prepareFromUri(uri: Uri, extras: Bundle?): MediaSource?

    abstract fun getSupportedPrepareActions(): Long

    enum class MusicState {
        STATE_CREATED,
        STATE_INITIALIZING,
        STATE_INITIALIZED,
        STATE_ERROR
    }

    companion object {
        const val EXTRA_TITLE = "title"
    }

}

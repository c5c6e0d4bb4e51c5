/*
 * Robolectric test that plays the radio stream through a started MusicService, using the use case
 * from Koin. It checks the notification title while the stream plays and that no notification
 * remains after stop.
 */
package com.quamevan.jornais.media

import android.support.v4.media.session.PlaybackStateCompat
import com.quamevan.jornais.domain.interactor.PlayStreamRadioUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MusicServiceTest {

    @Test
    fun theStreamPlaysWithItsTitleUntilStopped() {
        MediaHost.useTheTestServersStream()
        val service = MediaHost.startMusicService()
        GlobalContext.get().koin.get<PlayStreamRadioUseCase>().execute("Gaúcha Hoje")
        val controller = MediaHost.controller(service)
        MediaHost.await { controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        assertEquals("Gaúcha Hoje", MediaHost.notificationTitle())

        GlobalContext.get().koin.get<PlayStreamRadioUseCase>().stop()
        // Any state other than playing ends the wait. Each wait gives up after MediaHost.await's
        // default of 15 seconds.
        MediaHost.await { controller.playbackState?.state != PlaybackStateCompat.STATE_PLAYING }
        assertNull(MediaHost.notificationTitle())
    }
}

package com.quamevan.jornais.media

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import androidx.core.app.NotificationCompat
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.domain.interactor.RADIO_URL_PROPERTY
import com.quamevan.jornais.media.service.MusicService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The host's part for the radio under Robolectric, which starts no service on a bind: creates
 * MusicService and hands its binder to the app's media browser connection.
 */
object MediaHost {

    /**
     * The stream of the content stand-in the tests start.
     */
    fun useTheTestServersStream() {
        System.setProperty(RADIO_URL_PROPERTY, ContentServer.url.replace("/graphql", "/radio/gaucha.m3u8"))
    }

    fun startMusicService(): MusicService {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        val component = ComponentName(app, MusicService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent("android.media.browse.MediaBrowserService").setComponent(component))
        )
        return service
    }

    /**
     * Runs the main looper with the clock going on (ExoPlayer's threads wait on it) until
     * condition holds.
     */
    fun await(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for the player" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    fun controller(service: MusicService) = MediaControllerCompat(RuntimeEnvironment.getApplication(), service.sessionToken!!)

    /**
     * The title of the notification the service shows while it plays.
     */
    fun notificationTitle(): String? {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return shadowOf(manager).allNotifications.firstOrNull()?.extras?.getCharSequence(NotificationCompat.EXTRA_TITLE)?.toString()
    }
}

/*
 * Tests the radio flows reached from MainActivity. The first test swaps GauchaRemoteSource in Koin
 * for one that returns an edited schedule week, then opens the Gaúcha cover. It clicks the on-air
 * button in the schedule row, waits on the media controller until playback starts, and checks the
 * notification title and the last analytics event. The second test replaces MediaSession with a
 * recorder that appends each played title to played. It then opens two links and checks that only
 * the one with audio_autoplay=true asks for playback, while both start MainActivity on the Gaúcha
 * cover.
 */
package com.quamevan.jornais.feature.main

import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.GauchaScheduleDay
import com.quamevan.jornais.domain.entity.RegionCurrentProgram
import com.quamevan.jornais.domain.entity.RegionData
import com.quamevan.jornais.feature.articles.common.GauchaScheduleUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.media.MediaHost
import com.quamevan.jornais.recordAnalytics
import io.reactivex.Observable
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import com.quamevan.jornais.domain.services.MediaSession
import com.quamevan.jornais.feature.articles.common.CoverType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The radio from the app's screens: the Gaúcha cover's schedule and on-air button, and the links
 * that start the stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RadioTest {

    // What the app asks of the media session.
    private val played = mutableListOf<String?>()

    /**
     * Must run before the activity is built so MainActivity resolves this MediaSession.
     * playFromUri records only the title, and stop does nothing.
     */
    private fun recordThePlayer() = loadKoinModules(module(override = true) {
        single<MediaSession> {
            object : MediaSession {
                override fun playFromUri(uri: String, title: String?, adTag: String) { played += title }
                override fun stop() {}
            }
        }
    })

    @Test
    fun theOnAirButtonOfTheGauchaCoverPlaysTheStreamOfTheProgramOnAir() {
        ContentServer.url
        MediaHost.useTheTestServersStream()
        // The returned service is later passed to MediaHost.controller to read the playback state.
        val service = MediaHost.startMusicService()
        // events collects the analytics calls; only the last one is checked, after playback.
        val events = recordAnalytics()
        // The stand-in's week, with its first program on air whatever the hour.
        val server = GlobalContext.get().koin.get<GauchaRemoteSource>()
        // Every other program, whether later on day 0 or on any later day, is set to not on air,
        // so the button can only pick week[0].programs[0].
        val week = server.fetchGauchaSchedule().blockingFirst().mapIndexed { index, day ->
            day.copy(programs = day.programs.mapIndexed { i, program -> program.copy(isOnAir = index == 0 && i == 0) })
        }
        // Loaded after blockingFirst, so the week is built from the registered server, and before
        // the activity, so the cover reads the edited week.
        loadKoinModules(module(override = true) {
            single<GauchaRemoteSource> {
                object : GauchaRemoteSource by server {
                    override fun fetchGauchaSchedule(): Observable<List<GauchaScheduleDay>> = Observable.just(week)
                }
            }
        })
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            MainActivity.launchIntent(RuntimeEnvironment.getApplication(), CoverType.GAUCHA_COVER)).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerCover)
        // Waits first for the schedule row to exist in the data, then below for its view to be
        // bound with the button.
        awaitOnMainLooper { (recycler.adapter as CoverAdapter).items!!.any { it is GauchaScheduleUiModel } }
        val schedule = (recycler.adapter as CoverAdapter).items!!.indexOfFirst { it is GauchaScheduleUiModel }
        recycler.scrollToPosition(schedule)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(schedule)?.itemView?.findViewById<View>(R.id.btnOnAir) != null }

        recycler.findViewHolderForAdapterPosition(schedule)!!.itemView.findViewById<View>(R.id.btnOnAir).performClick()

        val controller = MediaHost.controller(service)
        // Playback is asynchronous, so the assertions run only once the controller reports
        // STATE_PLAYING.
        MediaHost.await { controller.playbackState?.state == PlaybackStateCompat.STATE_PLAYING }
        val program = week[0].programs[0]
        assertEquals(program.name, MediaHost.notificationTitle())
        // The event pairs the method name with its arguments: the Porto Alegre region and the
        // on-air program.
        assertEquals("onPlayAudio" to listOf<Any?>(RegionCurrentProgram(RegionData("Porto Alegre"), program)), events.last())
    }

    @Test
    fun aLinkWithTheAudioAutoplayFlagStartsTheStreamAsItsScreenOpens() {
        ContentServer.url
        recordThePlayer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // openLink is called directly on the activity. The schedule link starts a cover without
        // playback, so played stays empty.
        activity.openLink("https://news.example/programacao")
        val schedule = shadowOf(activity).nextStartedActivity
        assertEquals(emptyList<String?>(), played)

        activity.openLink("https://news.example/gaucha/?audio_autoplay=true")
        val gaucha = shadowOf(activity).nextStartedActivity
        // The autoplay link asks the session to play exactly once, with a null title.
        assertEquals(listOf<String?>(null), played)

        listOf(schedule, gaucha).forEach {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            // Both links land on the same Gaúcha cover, read back through the coverType extra.
            assertEquals(CoverType.GAUCHA_COVER, it.getSerializableExtra("coverType"))
        }
    }
}

package com.quamevan.jornais.feature.main

import com.quamevan.jornais.data.remote.graphl.ContentServer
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

    private fun recordThePlayer() = loadKoinModules(module(override = true) {
        single<MediaSession> {
            object : MediaSession {
                override fun playFromUri(uri: String, title: String?, adTag: String) { played += title }
                override fun stop() {}
            }
        }
    })

    @Test
    fun aLinkWithTheAudioAutoplayFlagStartsTheStreamAsItsScreenOpens() {
        ContentServer.url
        recordThePlayer()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.openLink("https://news.example/programacao")
        val schedule = shadowOf(activity).nextStartedActivity
        assertEquals(emptyList<String?>(), played)

        activity.openLink("https://news.example/gaucha/?audio_autoplay=true")
        val gaucha = shadowOf(activity).nextStartedActivity
        assertEquals(listOf<String?>(null), played)

        listOf(schedule, gaucha).forEach {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals(CoverType.GAUCHA_COVER, it.getSerializableExtra("coverType"))
        }
    }
}

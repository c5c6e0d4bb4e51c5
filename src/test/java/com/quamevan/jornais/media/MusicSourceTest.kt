/*
 * Drives a StreamSource's whenReady through load() and through direct state assignments. JUnit
 * makes a new instance per test, so each test starts with a fresh source.
 */
package com.quamevan.jornais.media

import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.quamevan.jornais.media.source.MusicSource
import com.quamevan.jornais.media.source.StreamSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * MusicSource's states: an action waits for a terminal state, or runs at once after one.
 */
@RunWith(RobolectricTestRunner::class)
class MusicSourceTest {

    private val context = RuntimeEnvironment.getApplication()
    private val source = StreamSource(context, DefaultDataSource.Factory(context), null, "")

    @Test
    fun anActionWaitsUntilTheSourceIsInitialized() {
        val calls = mutableListOf<Boolean>()

        // whenReady returns false when it queues the action and true when it runs the action at
        // once, as the later asserts show.
        assertFalse(source.whenReady { calls += it })
        assertEquals(emptyList<Boolean>(), calls)
        source.load()

        assertEquals(MusicSource.MusicState.STATE_INITIALIZED, source.state)
        assertEquals(listOf(true), calls)
    }

    @Test
    fun afterInitializedAnActionRunsAtOnce() {
        source.load()
        val calls = mutableListOf<Boolean>()

        assertTrue(source.whenReady { calls += it })

        assertEquals(listOf(true), calls)
    }

    @Test
    fun anErrorTellsTheWaitingActionsItIsNotReady() {
        val calls = mutableListOf<Boolean>()
        // Assigning state, not only calling load(), settles queued actions: the move to
        // STATE_ERROR below runs this one with false.
        source.state = MusicSource.MusicState.STATE_INITIALIZING
        source.whenReady { calls += it }

        source.state = MusicSource.MusicState.STATE_ERROR

        assertEquals(listOf(false), calls)
        // After an error, a new action still runs at once, with false.
        assertTrue(source.whenReady { calls += it })
        assertEquals(listOf(false, false), calls)
    }
}

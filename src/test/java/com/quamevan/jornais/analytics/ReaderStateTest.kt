/*
 * Writes raw values into ReaderPreferences and reads the reader's state back through use cases
 * taken from the Koin graph that TestGzhApplication starts. The user JSON stored under LOGGED_USER
 * decides both login and subscription: a subscriptionPlan makes a subscriber, and JSON that fails
 * to parse counts as no user. Each test gets a new application, so preferences start empty.
 */
package com.quamevan.jornais.analytics

import com.quamevan.jornais.data.local.ReaderPreferences
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetLocatedAdsOptsForMetricsUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The reader's stored state as the use cases read it: nothing stored is a reader nobody knows.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderStateTest {

    /**
     * Reads from the global Koin context, which exists only while the test application is running,
     * because afterTest stops it.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    /**
     * A getter rather than a stored value, so each use reads the current application's
     * preferences.
     */
    private val preferences get() = ReaderPreferences.of(RuntimeEnvironment.getApplication())

    @Test
    fun nothingStoredIsAnUnknownReader() {
        assertNull(get<GetLoggedUserUseCase>().execute())
        assertFalse(get<CheckIsSubscriberGZHUseCase>().execute())
        assertEquals(GetTeamSelectedUseCase.TeamSelected(TeamSelectedType.NOT_SELECTED, false), get<GetTeamSelectedUseCase>().execute())
        assertNull(get<GetLocatedAdsOptsForMetricsUseCase>().execute())
    }

    @Test
    fun theStoredUserDecidesLoginAndSubscription() {
        // commit writes synchronously, so the next execute sees the value. A user with a provider
        // but no subscriptionPlan is logged in but not a subscriber.
        preferences.edit().putString(ReaderPreferences.LOGGED_USER, """{"uid":"u1","provider":"password"}""").commit()
        assertEquals("u1", get<GetLoggedUserUseCase>().execute()?.uid)
        assertFalse(get<CheckIsSubscriberGZHUseCase>().execute())

        preferences.edit().putString(ReaderPreferences.LOGGED_USER, """{"uid":"u1","subscriptionPlan":"digital"}""").commit()
        assertTrue(get<CheckIsSubscriberGZHUseCase>().execute())

        // Malformed JSON gives a null user rather than an exception.
        preferences.edit().putString(ReaderPreferences.LOGGED_USER, "{not json").commit()
        assertNull(get<GetLoggedUserUseCase>().execute())
    }
}

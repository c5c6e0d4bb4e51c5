/*
 * Robolectric test that launches MainActivity and answers the located-ads consent dialog it shows
 * under the tag locatedAdsConsent. It then checks the two stored answers, the metrics use case
 * from Koin, and that a second launch adds no dialog.
 */
package com.quamevan.jornais.hands

import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.local.ReaderPreferences
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.domain.interactor.GetLocatedAdsOptsForMetricsUseCase
import com.quamevan.jornais.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LocatedAdsConsentTest {

    @Test
    fun theLauncherAsksOnceAndStoresBothAnswers() {
        // The value is dropped: the read only makes sure the object holding ContentServer.url is
        // initialized before the activity starts.
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitOnMainLooper { main.supportFragmentManager.findFragmentByTag("locatedAdsConsent") != null }
        val dialog = main.supportFragmentManager.findFragmentByTag("locatedAdsConsent") as LocatedAdsBannerDialogFragment
        val view = dialog.requireView()

        view.findViewById<RadioButton>(R.id.rbGeoBehaviorYes).performClick()
        view.findViewById<RadioButton>(R.id.rbGeoContentNo).performClick()
        view.findViewById<Button>(R.id.btnContinue).performClick()
        awaitOnMainLooper { !dialog.isAdded }

        val preferences = ReaderPreferences.of(main)
        // Each read passes the opposite of the expected value as its default, so it passes only if
        // the answer was really stored: true here, false on the next line.
        assertEquals(true, preferences.getBoolean(ReaderPreferences.GEO_BEHAVIOR_ALLOWED, false))
        assertFalse(preferences.getBoolean(ReaderPreferences.GEO_CONTENT_ALLOWED, true))
        assertEquals(true, GlobalContext.get().koin.get<GetLocatedAdsOptsForMetricsUseCase>().execute())

        // answered: the next start asks no more
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitOnMainLooper { true }
        // The nullable cast makes a missing fragment give null, which is what the assert expects.
        assertNull(again.supportFragmentManager.findFragmentByTag("locatedAdsConsent") as DialogFragment?)
    }
}

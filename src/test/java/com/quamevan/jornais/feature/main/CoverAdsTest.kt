/*
 * Points the ad library's configuration host at ContentServer's address for the whole class, then
 * opens the main cover. It checks that ad rows bind PublisherAdView slots carrying the unit id,
 * sizes and targeting from that configuration. Two kinds of row carry a slot: standalone
 * advertising rows and article cards with their own ad.
 */
package com.quamevan.jornais.feature.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.articles.common.AdvertisingUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start downloads the ad configuration from the content stand-in; the cover's ad rows
 * hold their slot views.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CoverAdsTest {

    /**
     * The property is set once before all tests and cleared after them, so the activity's start
     * reads it and later classes do not.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // Worked: a url ending in "/graphql" loses that suffix, and any other url passes
            // unchanged.
            System.setProperty(AdManager.CONFIG_HOST_PROPERTY, ContentServer.url.removeSuffix("/graphql"))
        }

        @AfterClass @JvmStatic
        fun clear() {
            System.clearProperty(AdManager.CONFIG_HOST_PROPERTY)
        }
    }

    /**
     * Returns the first child of the row's containerAd. The cast throws if that child is not a
     * PublisherAdView.
     */
    private fun RecyclerView.slotAt(position: Int): PublisherAdView {
        scrollToPosition(position)
        awaitOnMainLooper { findViewHolderForAdapterPosition(position) != null }
        val container = findViewHolderForAdapterPosition(position)!!.itemView.findViewById<ViewGroup>(R.id.containerAd)
        return container.getChildAt(0) as PublisherAdView
    }

    @Test
    fun theCoverAdRowsHoldTheSlotOfTheConfig() {
        val recycler = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recyclerCover)
        // The cover loads asynchronously, so the test waits for items before reading them.
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
        val rows = (recycler.adapter as CoverAdapter).items!!

        val banner = recycler.slotAt(rows.indexOfFirst { it is AdvertisingUiModel && it.id == "retangulo_1" })
        // The unit id is set after binding, so the test waits for it.
        awaitOnMainLooper { banner.adUnitId != null }
        assertEquals("/1001/gzh/capa", banner.adUnitId)
        // The slot carries exactly one size.
        assertArrayEquals(arrayOf(AdSize(300, 250)), banner.adSizes)
        // lastRequest must already exist. Worked: slot id "retangulo_1" is sent with "pos"
        // targeting "retangulo".
        assertEquals("retangulo", banner.lastRequest!!.customTargeting.getString("pos"))

        // the external card's own ad
        val inline = recycler.slotAt(rows.indexOfFirst { it is ArticleUiModel && it.ad?.adId == "retangulo_2" })
        awaitOnMainLooper { inline.adUnitId != null }
        // The card's slot uses a different unit from the standalone banner.
        assertEquals("/1001/gzh/gaucha/capa", inline.adUnitId)
    }
}

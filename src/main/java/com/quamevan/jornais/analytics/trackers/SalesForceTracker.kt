package com.quamevan.jornais.analytics.trackers

import com.quamevan.jornais.domain.entity.ArticleScreenView
import com.quamevan.jornais.domain.entity.LatestNewsScreenView
import com.quamevan.jornais.domain.entity.LiveGameScreenView
import com.quamevan.jornais.domain.entity.ScreenView
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.components.events.EventManager

/**
 * Sends the reader's engagement to Marketing Cloud as custom events of its SDK: how far a page
 * was scrolled and the start of the audio player. Events before the SDK is set up are dropped
 * by the SDK.
 */
class SalesForceTracker {

    /**
     * Only pages with a url (articles, latest-news lists, live games) are reported.
     */
    fun onPageScroll(screen: ScreenView, scrolled: Int) {
        val url = when (screen) {
            is ArticleScreenView -> screen.canonicalUrl
            is LatestNewsScreenView -> screen.canonicalUrl
            is LiveGameScreenView -> screen.url
            else -> return
        }
        SFMCSdk.track(EventManager.customEvent(PAGE_SCROLL, mapOf(URL to url, SCROLLED to scrolled)))
    }

    fun onPlayerStart() {
        SFMCSdk.track(EventManager.customEvent(PLAYER_START))
    }

    companion object {
        private const val PAGE_SCROLL = "page_scroll"
        private const val PLAYER_START = "player_start"
        private const val URL = "url"
        private const val SCROLLED = "scrolled"
    }
}

package com.quamevan.jornais.analytics.trackers

import android.content.Context
import com.chartbeat.androidsdk.Tracker
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleScreenView
import com.quamevan.jornais.domain.entity.CoverScreenView
import com.quamevan.jornais.domain.entity.LatestNewsScreenView
import com.quamevan.jornais.domain.entity.ScreenView

/**
 * Reports the pages a reader views to Chartbeat: the home cover, the latest-news lists and the
 * articles, each by its url and title. Other screens are no pages and send nothing.
 */
class ChartbeatTracker(context: Context) {

    private val context: Context = context.applicationContext

    init {
        Tracker.setupTracker(context.getString(R.string.chartbeat_account_id), context.getString(R.string.chartbeat_domain), this.context)
    }

    fun onScreenView(screen: ScreenView) {
        when (screen) {
            is CoverScreenView -> Tracker.trackView(context, BASE_URL, COVER_TITLE)
            is LatestNewsScreenView -> Tracker.trackView(context, screen.canonicalUrl, screen.seoTitle ?: screen.name)
            is ArticleScreenView -> Tracker.trackView(context, screen.canonicalUrl, screen.title)
            else -> Unit
        }
    }

    companion object {
        private const val BASE_URL = "https://news.example"
        private const val COVER_TITLE = "capa"
    }
}

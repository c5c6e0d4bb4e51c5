/*
 * Renders each StatsGameAdsUiModel in a mixed RecyclerView list as an ad slot. isForViewType
 * claims those items, onCreateViewHolder inflates the advertising layout, and onBindViewHolder
 * passes the item to ViewHolder.bind. bind fills the layout's container with a view from
 * AdManager, built from this delegate's section and the item's segment value. The item's reRender
 * flag lives on the model, so it carries over from one bind of that model to the next.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.privarel.admanager.AdManager

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.model.StatsGameAdsUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_sports_advertising.view.*

class StatsGameAdsDelegate(
    private val section: String,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<StatsGameAdsUiModel, Any, StatsGameAdsDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is StatsGameAdsUiModel

    override fun onBindViewHolder(item: StatsGameAdsUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_sports_advertising, false)) {

        /**
         * Each call asks AdManager for a new view, using a fixed ad type string plus the section
         * and the item's segmentsNavegg.
         */
        private fun createAdView(ads: StatsGameAdsUiModel): View {
            return AdManager.it.provideAdView(
                context = itemView.context,
                adType = "horizontal_1",
                adSection = section,
                segmentUtm = ads.segmentsNavegg
            )
        }

        fun bind(ads: StatsGameAdsUiModel) {

            // The first bind always adds the ad; later binds only add it again if the container was emptied
            if (!ads.reRender) {
                // Setting the flag on the model means that a later bind of the same item skips the
                // clear-and-replace path below.
                ads.reRender = true
                itemView.containerAd.removeAllViews()
                itemView.containerAd.addView(createAdView(ads))
                return
            }

            // If the container already holds a child, nothing is added or replaced, so whatever ad
            // view it holds stays.
            if (itemView.containerAd.childCount == 0) {
                itemView.containerAd.addView(createAdView(ads))
            }

        }
    }

}

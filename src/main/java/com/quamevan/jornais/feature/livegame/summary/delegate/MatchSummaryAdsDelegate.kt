/*
 * Shows an advertising row in the match summary list for MatchSummaryAdsUiModel items, using the
 * same flow as the block delegate but asking AdManager for the "horizontal_1" ad type. The base
 * class checks isForViewType, creates the holder in onCreateViewHolder, and hands the typed item
 * to onBindViewHolder, which calls ViewHolder.bind. The only state kept across binds is the item's
 * mutable reRender flag.
 */
package com.quamevan.jornais.feature.livegame.summary.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.privarel.admanager.AdManager

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.summary.model.MatchSummaryAdsUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_sports_advertising.view.*

class MatchSummaryAdsDelegate(
    private val section: String,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<MatchSummaryAdsUiModel, Any, MatchSummaryAdsDelegate.ViewHolder>() {

    // Any MatchSummaryAdsUiModel in the list is claimed, whatever its position.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is MatchSummaryAdsUiModel
    }

    // Payloads are not read, so every bind redoes the container check.
    override fun onBindViewHolder(
        item: MatchSummaryAdsUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    // Inner so that createAdView can reach the delegate's section.
    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_sports_advertising)
    ) {
        fun bind(ads: MatchSummaryAdsUiModel) {

            // The ad view is created only when a branch below needs it.
            fun createAdView() : View {
                val adsType = "horizontal_1"
                return AdManager.it.provideAdView(itemView.context, adsType, section, segmentsNavegg = ads.segmentsNavegg)
            }

            // On the first bind of this item, any ad view left in the container is cleared, a new
            // one is added, and the item is marked as rendered.
            if (!ads.reRender) {
                ads.reRender = true
                itemView.containerAd.removeAllViews()
                itemView.containerAd.addView(createAdView())
            } else {
                // On a rebind where the container is still filled, nothing changes and the ad
                // already shown stays.
                if (itemView.containerAd.childCount == 0) {
                    itemView.containerAd.addView(createAdView())
                }
            }
        }
    }
}

/*
 * Shows an advertising row in the match summary list. The adapter-delegates base class picks this
 * delegate for MatchSummaryAdsBlockUiModel items, builds a holder from
 * item_delegate_sports_advertising, and passes each item to ViewHolder.bind. Bind fills
 * containerAd with a view from AdManager. The item's reRender flag is written here and keeps state
 * between binds, so binding the same item again does not stack a second ad on one that is still
 * shown.
 */
package com.quamevan.jornais.feature.livegame.summary.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import br.com.privarel.admanager.AdManager

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.summary.model.MatchSummaryAdsBlockUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_sports_advertising.view.*

class MatchSummaryAdsBlockDelegate(
    private val section: String,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<MatchSummaryAdsBlockUiModel, Any, MatchSummaryAdsBlockDelegate.ViewHolder>() {

    // The match depends only on the item's type, so the position and the other list items play no
    // part.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is MatchSummaryAdsBlockUiModel
    }

    // Payloads are ignored, so a partial rebind runs the same full bind.
    override fun onBindViewHolder(
        item: MatchSummaryAdsBlockUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    // Inner so that createAdView can read the delegate's section.
    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_sports_advertising)
    ) {
        fun bind(ads: MatchSummaryAdsBlockUiModel) {

            // A local function, so an ad view is built only in a branch that adds it. It passes
            // the "retangulo_1" ad type, the delegate's section and the item's segmentsNavegg to
            // provideAdView.
            fun createAdView() : View {
                val adsType = "retangulo_1"
                return AdManager.it.provideAdView(itemView.context, adsType, section, segmentsNavegg = ads.segmentsNavegg)
            }

            // On an item's first bind, any view the container already holds is replaced by a new ad view.
            // The flag is set so that later binds take the other branch.
            if (!ads.reRender) {
                ads.reRender = true
                itemView.containerAd.removeAllViews()
                itemView.containerAd.addView(createAdView())
            } else {
                // On later binds, a container that still has a child is left as it is. Only an
                // empty container gets a new ad view.
                if (itemView.containerAd.childCount == 0) {
                    itemView.containerAd.addView(createAdView())
                }
            }
        }
    }
}

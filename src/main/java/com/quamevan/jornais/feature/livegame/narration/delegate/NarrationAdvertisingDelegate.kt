/*
 * Renders NarrationAdsUiModel items in a delegated RecyclerView list by placing an ad view from
 * AdManager in the item's containerAd frame. The model's mutable reRender flag controls reuse. On
 * a model's first bind the frame is cleared and a new ad is built. On later binds a new ad is
 * added only when the recycled holder's frame is empty.
 */
package com.quamevan.jornais.feature.livegame.narration.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import br.com.privarel.admanager.AdManager

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.narration.model.NarrationAdsUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NarrationAdvertisingDelegate(
    private val section: String,
    private val segmentsNavegg: List<Any>?,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<NarrationAdsUiModel, Any, NarrationAdvertisingDelegate.ViewHolder>() {

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_sports_advertising, false)) {

        fun bind(ads: NarrationAdsUiModel) {
            // First bind for this model: the flag is set before building, and any ad left by the
            // item this holder showed before is removed.
            if (ads.reRender.not()) {
                ads.reRender = true
                itemView.findViewById<FrameLayout>(R.id.containerAd).removeAllViews()
                itemView.findViewById<FrameLayout>(R.id.containerAd).addView(
                    createAdView(ads)
                )
            } else if (itemView.findViewById<FrameLayout>(R.id.containerAd).childCount == 0) {
                itemView.findViewById<FrameLayout>(R.id.containerAd).addView(
                    createAdView(ads)
                )
            }
        }

        /**
         * The slot id is the fixed "horizontal_1", the section comes from the delegate and the
         * segments come from the model.
         */
        private fun createAdView(ads: NarrationAdsUiModel): View {
            val context = itemView.context
            return AdManager.it.provideAdView(
                context = context,
                id = "horizontal_1",
                section = section,
                segmentsNavegg = ads.segmentsNavegg
            )
        }
    }

    /**
     * The choice is made only by item type, so every NarrationAdsUiModel in the list is bound
     * here.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is NarrationAdsUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }


    override fun onBindViewHolder(
        item: NarrationAdsUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}

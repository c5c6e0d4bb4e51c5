/*
 * Renders NarrationAdsGoalUiModel items in a delegated RecyclerView list by placing an AdManager
 * live-game ad view in the item's containerAd frame. The bind logic matches the plain ad delegate,
 * with the model's reRender flag deciding between a fresh ad and keeping the current one. Here the
 * ad slot id and goal type come from each model, not from a fixed literal.
 */
package com.quamevan.jornais.feature.livegame.narration.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import br.com.privarel.admanager.AdManager

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.narration.model.NarrationAdsGoalUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NarrationAdvertisingGoalDelegate(
    private val section: String,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<NarrationAdsGoalUiModel, Any, NarrationAdvertisingGoalDelegate.ViewHolder>() {

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_narration_advertising, false)) {

        fun bind(narrationAdsGoalUiModel: NarrationAdsGoalUiModel) {
            // Example: on a model's first bind reRender is false, so it becomes true, the frame is
            // cleared and one ad is added. If the model is bound later into a holder with an empty
            // frame, an ad is added. If that holder already has a view, nothing changes.
            if (narrationAdsGoalUiModel.reRender.not()) {
                narrationAdsGoalUiModel.reRender = true
                itemView.findViewById<FrameLayout>(R.id.containerAd).removeAllViews()
                itemView.findViewById<FrameLayout>(R.id.containerAd).addView(
                    createAdView(narrationAdsGoalUiModel)
                )
            } else if (itemView.findViewById<FrameLayout>(R.id.containerAd).childCount == 0) {
                itemView.findViewById<FrameLayout>(R.id.containerAd).addView(
                    createAdView(narrationAdsGoalUiModel)
                )
            }
        }

        /**
         * Arguments are positional: context, the model's idAds, the delegate's section and the
         * model's typeGoal, so two goal items with different idAds ask for different slots.
         */
        private fun createAdView(narrationAdsGoalUiModel: NarrationAdsGoalUiModel): View {
            val context = itemView.context
            return AdManager.it.provideAdViewLiveGame(
                context,
                narrationAdsGoalUiModel.idAds,
                section,
                narrationAdsGoalUiModel.typeGoal
            )
        }
    }

    /**
     * The choice is made only by type, so this delegate claims every NarrationAdsGoalUiModel in
     * the list.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is NarrationAdsGoalUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }


    override fun onBindViewHolder(
        item: NarrationAdsGoalUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }
}

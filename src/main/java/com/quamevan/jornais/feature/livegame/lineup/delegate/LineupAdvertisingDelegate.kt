/*
 * Shows an ad row inside a delegate-based RecyclerView. The delegate claims
 * LineupAdvertisingUiModel items and inflates a holder with an ad container. On bind it asks
 * AdManager for an ad view built from the delegate's section and the item's segmentsNavegg. The
 * model's reRender flag decides whether a bind replaces the ad or keeps the one already shown.
 */
package com.quamevan.jornais.feature.livegame.lineup.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdvertisingUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_sports_advertising.view.*

class LineupAdvertisingDelegate(
    private val section: String,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<LineupAdvertisingUiModel, Any, LineupAdvertisingDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is LineupAdvertisingUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: LineupAdvertisingUiModel, holder: LineupAdvertisingDelegate.ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_sports_advertising)) {

        fun bind(ads: LineupAdvertisingUiModel) {
            with(itemView) {
                // reRender lives on the model, so it survives view recycling: the first bind of a
                // model instance sets it and always swaps in a fresh ad, while later binds of that
                // instance add one only when the container is empty.
                if(!ads.reRender){
                    ads.reRender = true
                    // Clearing first keeps the container at a single child, since a recycled
                    // holder may still hold an earlier ad.
                    containerAd.removeAllViews()
                    containerAd.addView(createAdView(ads))
                }else {
                    if(containerAd.childCount == 0){
                        containerAd.addView(createAdView(ads))
                    }
                }
            }
        }

        private fun createAdView(lineupAdvertisingUiModel: LineupAdvertisingUiModel): View =
            AdManager.it.provideAdView(
                itemView.context,
                "horizontal_1",
                this@LineupAdvertisingDelegate.section,
                segmentsNavegg = lineupAdvertisingUiModel.segmentsNavegg,
            )
    }

}

/*
 * Shows the ad row in the latest-news list: it claims every AdvertisingLatestNewsUiModel and fills
 * the inflated container with an AdManager ad view. The slot id and section are fixed strings, and
 * only the Navegg segments come from the model. The model's reRender flag decides whether a bind
 * requests a new view or keeps the one already in the container.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AdvertisingLatestNewsUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_advertising.view.*

class AdvertisingLatestNewsDelegate :
    AbsListItemAdapterDelegate<AdvertisingLatestNewsUiModel, Any, AdvertisingLatestNewsDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is AdvertisingLatestNewsUiModel

    override fun onBindViewHolder(item: AdvertisingLatestNewsUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_advertising)) {

        /**
         * Only segmentsNavegg is taken from the model. infoId and sections are constants, so every
         * row of this type requests the same slot.
         */
        private fun createAdView(ads: AdvertisingLatestNewsUiModel): View {
            return AdManager.it.provideAdView(
                context = itemView.context, infoId = "horizontal_1", sections = "ultimas-noticias",
                segmentsNavegg = ads.segmentsNavegg
            )
        }

        fun bind(ads: AdvertisingLatestNewsUiModel) {
            // Setting reRender on the first bind means later binds of the same model only refill
            // an empty container instead of requesting another ad.
            if (!ads.reRender) {
                ads.reRender = true
                itemView.containerAd.removeAllViews()
                itemView.containerAd.addView(createAdView(ads))
            } else {
                if (itemView.containerAd.childCount == 0) {
                    itemView.containerAd.addView(createAdView(ads))
                }
            }
        }
    }
}

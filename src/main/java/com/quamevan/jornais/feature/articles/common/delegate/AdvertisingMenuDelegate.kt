/*
 * Shows the ad row among menu items: it claims any AdvertisingMenuUiModel and binds it to an
 * AdManager ad view placed in the inflated container. The slot and section strings are fixed here.
 * The model supplies only its Navegg segments and the reRender flag, which limits how often an ad
 * is requested.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.menu.model.AdvertisingMenuUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_advertising.view.*

class AdvertisingMenuDelegate : AbsListItemAdapterDelegate<AdvertisingMenuUiModel, Any, AdvertisingMenuDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is AdvertisingMenuUiModel
    }

    override fun onBindViewHolder(item: AdvertisingMenuUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_advertising)) {

        /**
         * Uses the same layout and slot id as the latest-news ad row but a different constant
         * section string.
         */
        private fun createAdView(ads: AdvertisingMenuUiModel): View {
            return AdManager.it.provideAdView(
                context = itemView.context, infoId = "horizontal_1", sections = "esportes/tabelas",
                segmentsNavegg = ads.segmentsNavegg
            )
        }

        fun bind(ads: AdvertisingMenuUiModel) {
            // On the first bind, flag the model, clear the container and add a new ad view. Later
            // binds keep an existing child and add one only when the container is empty.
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

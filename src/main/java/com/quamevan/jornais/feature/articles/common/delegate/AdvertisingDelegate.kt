/*
 * Shows a non-native banner ad row in a list built from adapter delegates. It claims only
 * AdvertisingUiModel items whose id matches the adsId given to this delegate. Each bind asks
 * AdManager for an ad view and puts it in the inflated container. The model's reRender flag limits
 * requests to one per model instead of one per rebind.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AdvertisingUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_advertising.view.*

class AdvertisingDelegate(private val adsId: String) :
    AbsListItemAdapterDelegate<AdvertisingUiModel, Any, AdvertisingDelegate.ViewHolder>() {

    // Native models go to AdvertisingNativeDelegate, and a model with a different id is not
    // claimed here, so several instances can each serve their own slot id.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is AdvertisingUiModel && item.id == adsId && !item.isNative

    override fun onBindViewHolder(item: AdvertisingUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_advertising)) {
        
        private fun createAdView(ads: AdvertisingUiModel): View {
            return AdManager.it.provideAdView(
                context = itemView.context,
                infoId = adsId,
                sections = ads.sections,
                segmentsNavegg = ads.segmentsNavegg
            )
        }

        fun bind(ads: AdvertisingUiModel) {
            // The first bind of a model sets the flag and replaces any child left in the
            // container. Later binds add a view only when the container is empty, so an ad already
            // shown stays in place.
            if (!ads.reRender) {
                ads.reRender = true
                itemView.containerAd.removeAllViews()
                itemView.containerAd.addView(createAdView(ads))
            } else {
                if (itemView.containerAd.childCount == 0) {
                    itemView.containerAd.removeAllViews()
                    itemView.containerAd.addView(createAdView(ads))
                }
            }
        }
    }
}

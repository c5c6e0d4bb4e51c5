/*
 * Loads and shows native custom-template ads for AdvertisingUiModel items flagged isNative. On
 * bind the row is hidden at zero height and AdManager picks a slot for the item's id. A request is
 * then built for that slot's template and started through showNativeView with the slot targets and
 * the item's sections and tags. The loader callbacks fill the image and text fields, record an
 * impression and reveal the row, while a failure keeps it collapsed. A per-holder request counter
 * ties each callback to the bind that started it.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AdvertisingUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setHeight
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.ad_container_native_view.view.*

class AdvertisingNativeDelegate :
    AbsListItemAdapterDelegate<AdvertisingUiModel, Any, AdvertisingNativeDelegate.ViewHolder>() {

    // Claims native models whatever their id, the counterpart of the isNative check in
    // AdvertisingDelegate.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is AdvertisingUiModel
        && item.isNative

    override fun onBindViewHolder(item: AdvertisingUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.ad_container_native_view)) {

        /**
         * Incremented on each bind, and every callback compares its captured value with it, so a
         * load started for an earlier item of a recycled holder is ignored. For example, bind A
         * takes 1 and bind B takes 2, so A's late onAdLoaded sees 1 != 2 and returns.
         */
        private var requestId = 0

        private fun bindCustomTemplateAd(nativeAd: NativeCustomTemplateAd) {
            val mappedImage = nativeAd.getImage("Image")

            // Without an "Image" asset the image card is hidden, so it does not keep showing a
            // previous drawable.
            mappedImage?.let { nativeImage ->
                itemView.cardImage.visibility = View.VISIBLE
                itemView.imgArticle.setImageDrawable(nativeImage.drawable)
            } ?: run {
                itemView.cardImage.visibility = View.GONE
            }

            itemView.txtDeck.text = nativeAd.getText("Title")
            itemView.txtHeadline.text = nativeAd.getText("Description")
            itemView.txtSub.text = nativeAd.getText("Advertiser")

            // The impression is recorded by hand once the fields are filled. A tap anywhere on the
            // row reports a click on the "Image" asset.
            nativeAd.recordImpression()
            itemView.setOnClickListener { onImageClick(nativeAd, it) }
        }

        private fun onImageClick(nativeAd: NativeCustomTemplateAd, view: View) {
            nativeAd.performClick("Image")
        }

        fun bind(item: AdvertisingUiModel) {

            val admanager = AdManager.it
            val request = ++requestId

            // The row stays collapsed until onAdLoaded. If pickNative or the slot's position is
            // null, no request is made and the row stays hidden.
            itemView.visibility = View.GONE;
            itemView.setHeight(0);

            admanager.pickNative(
                keyAds = item.id
            )?.let { slotMap ->
                slotMap.position?.let {
                    admanager.provideAdNativeView(itemView.context)
                        .forCustomTemplateAd(
                            slotMap.templateId,
                            { if (request == requestId) bindCustomTemplateAd(it) },
                            null
                        )
                        .withAdListener(object : AdListener() {

                            override fun onAdFailedToLoad(error: LoadAdError) {
                                if (request != requestId) return
                                itemView.visibility = View.GONE
                                itemView.setHeight(0);
                            }

                            override fun onAdLoaded() {
                                super.onAdLoaded()
                                if (request != requestId) return
                                itemView.visibility = View.VISIBLE
                                itemView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                        })
                        .build()
                }?.also {
                    admanager.showNativeView(
                        builder = it,
                        targets = slotMap.targets,
                        sections = item.sections,
                        tags = item.tags
                    )
                }
            }
        }
    }
}

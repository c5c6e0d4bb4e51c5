/*
 * Renders one row of the latest offers as two side-by-side cards, left and right, fed from the two
 * elements of the item's pair. Each bind first hides both cards. Then, for each element that is
 * not null, it shows that element's card, loads its cover image through Glide with a cross-fade,
 * fills the headline, description and formatted expiration date, and sets a click that passes the
 * offer URL and the LATEST selection action to the DigitalOffersListener. A pair with one null
 * element therefore shows a single card.
 */
package com.quamevan.jornais.feature.digitaloffers.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.DigitalOffersLatestOfferPairUiModel
import com.quamevan.jornais.feature.digitaloffers.DigitalOfferDateFormatter
import com.quamevan.jornais.feature.digitaloffers.listener.DigitalOffersListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_digital_offers_recents.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

class DigitalOffersRecentsPairDelegate(
    private val listener: DigitalOffersListener
) : AbsListItemAdapterDelegate<DigitalOffersLatestOfferPairUiModel, Any, DigitalOffersRecentsPairDelegate.ViewHolder>(),
    KoinComponent {

    private val analytics: Analytics by inject()

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is DigitalOffersLatestOfferPairUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: DigitalOffersLatestOfferPairUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_digital_offers_recents)) {
        /**
         * Returns Unit when the right card was filled and null when the second element is null;
         * onBindViewHolder discards this value, so it has no effect on binding.
         */
        fun bind(uiModel: DigitalOffersLatestOfferPairUiModel): Unit? {
            // Both cards start hidden because holders are recycled: without this, a null element
            // would leave visible the card, text and click handler from an earlier bind.
            itemView.layoutCatalogLeft.visibility = View.GONE
            itemView.layoutCatalogRight.visibility = View.GONE

            val first = uiModel.pair.first
            val second = uiModel.pair.second
            // Example: a pair of (offer, null) makes only the left card visible, and the right one
            // stays GONE.
            if (first != null) {
                itemView.layoutCatalogLeft.visibility = View.VISIBLE

                Glide.with(itemView.context)
                    .load(first.coverImageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemView.ivHighlightImageLeft)

                itemView.tvHighlightTitleLeft.text = first.headline
                itemView.tvHighlightValidAtLeft.text = first.description
                itemView.tvHightlightExpirationDateLeft.text = itemView.context.getString(
                    R.string.digital_offer_available_until_label,
                    DigitalOfferDateFormatter.formatDateForDetails(first.exhibitionToDate)
                )
                // Only the URL and the LATEST action are passed here; unlike the highlighted card,
                // no advertiser id goes to the listener.
                itemView.layoutCatalogLeft.setOnClickListener { view ->
                    listener.onClickLink(
                        first.url,
                        Analytics.DigitalOfferSelectionAction.LATEST
                    )
                }
            }

            return if (second != null) {
                itemView.layoutCatalogRight.visibility = View.VISIBLE

                Glide.with(itemView.context)
                    .load(second.coverImageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemView.ivHighlightImageRight)

                itemView.tvHighlightTitleRight.text = second.headline
                itemView.tvHighlightValidAtRight.text = second.description
                itemView.tvHightlightExpirationDateRight.text = itemView.context.getString(
                    R.string.digital_offer_available_until_label,
                    DigitalOfferDateFormatter.formatDateForDetails(second.exhibitionToDate)
                )

                // The click handler is set on every bind, so the right card reports the offer it
                // currently shows.
                itemView.layoutCatalogRight.setOnClickListener { view ->
                    listener.onClickLink(
                        second.url,
                        Analytics.DigitalOfferSelectionAction.LATEST
                    )
                }
                Unit
            } else {
                null
            }
        }
    }
}

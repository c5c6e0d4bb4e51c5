/*
 * Renders the highlighted offer card of the digital offers list. The delegate claims
 * DigitalOffersHighlightedOfferUiModel items, and on each bind the holder loads the image through
 * Glide with rounded corners and a cross-fade, then fills the title, description and formatted
 * expiration date. A click on the card hands the offer URL, the HIGHLIGHTED selection action and
 * the advertiser id to the DigitalOffersListener given to the constructor.
 */
package com.quamevan.jornais.feature.digitaloffers.delegates

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.DigitalOffersHighlightedOfferUiModel
import com.quamevan.jornais.feature.digitaloffers.DigitalOfferDateFormatter
import com.quamevan.jornais.feature.digitaloffers.listener.DigitalOffersListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_digital_offers_highlighted_offer.view.*
import org.koin.core.KoinComponent
import org.koin.core.inject

class DigitalOffersHighlightedOfferDelegate(
    private val listener: DigitalOffersListener
) : AbsListItemAdapterDelegate<DigitalOffersHighlightedOfferUiModel, Any, DigitalOffersHighlightedOfferDelegate.ViewHolder>(),
    KoinComponent {

    private val analytics: Analytics by inject()

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is DigitalOffersHighlightedOfferUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: DigitalOffersHighlightedOfferUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        return holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_digital_offers_highlighted_offer)) {
        fun bind(uiModel: DigitalOffersHighlightedOfferUiModel) {

            // RoundedCorners takes its radius in pixels, so the corners are 8 px whatever the
            // screen density.
            val options = RequestOptions()
                .transform(RoundedCorners(8))

            Glide.with(itemView.context)
                .load(uiModel.imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(itemView.ivHighlightImage)

            itemView.tvHighlightTitle.text = uiModel.title
            itemView.tvHighlightValidAt.text = uiModel.description
            // The expiration date is first formatted by
            // DigitalOfferDateFormatter.formatDateForDetails, and the result is the format
            // argument of the digital_offer_available_until_label string resource.
            itemView.tvHightlightExpirationDate.text = itemView.context.getString(
                R.string.digital_offer_available_until_label,
                DigitalOfferDateFormatter.formatDateForDetails(uiModel.expirationDate)
            )
            // The click handler is replaced on every bind, so a recycled card reports the offer it
            // shows now rather than the one it held before.
            itemView.cardViewHighlightedOffer.setOnClickListener {
                listener.onClickLink(
                    uiModel.url,
                    Analytics.DigitalOfferSelectionAction.HIGHLIGHTED,
                    uiModel.advertiserId
                )
            }
        }
    }
}

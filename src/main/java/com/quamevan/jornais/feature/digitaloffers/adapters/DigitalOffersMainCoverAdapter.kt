/*
 * Binds a fixed list of digital offer models to cover cards in a RecyclerView. For each card, the
 * view holder loads the cover image with Glide using a cross-fade and shows the advertiser name.
 * It picks the card and title colors from the featured flag. A tap on the card hands the offer URL
 * to the listener, tagged with the main-cover selection action.
 */
package com.quamevan.jornais.feature.digitaloffers.adapters

import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferDetailsUiModel
import com.quamevan.jornais.feature.digitaloffers.listener.DigitalOffersListener
import com.quamevan.jornais.util.extensions.inflate

import kotlinx.android.synthetic.main.item_delegate_digital_offers_main_cover_item.view.*

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * The list and listener are kept exactly as passed in, so the adapter shows that list's contents
 * and this class never calls any notify method.
 */
class DigitalOffersMainCoverAdapter(
    private val items: List<DigitalOfferDetailsUiModel>,
    private val listener: DigitalOffersListener
) : KoinComponent, RecyclerView.Adapter<DigitalOffersMainCoverAdapter.ViewHolder>() {

    private val analytics: Analytics by inject()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RecyclerView supplies a position from 0 until getItemCount, so indexing the list
        // directly stays in range while the list is unchanged.
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Declared inner so bind and the click handler can reach the adapter's listener.
     */
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_digital_offers_main_cover_item)
    ) {

        private fun onCoverClicked(item: DigitalOfferDetailsUiModel, view: View) {
            // The clicked view is ignored. The MAIN_COVER action lets the listener tell this click
            // apart from offer clicks coming from other lists.
            listener.onClickLink(item.url, Analytics.DigitalOfferSelectionAction.MAIN_COVER)
        }

        fun bind(item: DigitalOfferDetailsUiModel) {
            // The request is tied to the item view's context, and the cross-fade animates the swap
            // from any placeholder to the loaded image.
            Glide.with(itemView.context)
                .load(item.coverImageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.ivHighlightImage)

            itemView.tvMainCoverOfferTitle.text = item.advertiserName

            // Each branch sets both the background and the title color, so a recycled holder last
            // bound to a featured offer does not keep melon and white for a non-featured one.
            if (item.featured) {
                // The Resources.getColor overload that takes a Theme exists only from API 23 (M),
                // and null means no theme. Older devices fall back to the single-argument
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.cardDigitalOffersMainCoverOffer.setCardBackgroundColor(itemView.resources.getColor(
                        R.color.melon,
                        null
                    ))
                    itemView.tvMainCoverOfferTitle.setTextColor(itemView.resources.getColor(R.color.white, null))
                } else {
                    itemView.cardDigitalOffersMainCoverOffer.setCardBackgroundColor(itemView.resources.getColor(
                        R.color.melon
                    ))
                    itemView.tvMainCoverOfferTitle.setTextColor(itemView.resources.getColor(R.color.white))
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemView.cardDigitalOffersMainCoverOffer.setCardBackgroundColor(itemView.resources.getColor(
                        R.color.gzh_card_background, null)
                    )
                    itemView.tvMainCoverOfferTitle.setTextColor(itemView.resources.getColor(
                        R.color.gzh_digital_offers_main_cover_title_text_color, null))
                } else {
                    itemView.cardDigitalOffersMainCoverOffer.setCardBackgroundColor(itemView.resources.getColor(
                        R.color.gzh_card_background)
                    )
                    itemView.tvMainCoverOfferTitle.setTextColor(itemView.resources.getColor(
                        R.color.gzh_digital_offers_main_cover_title_text_color))
                }
            }

            // The click listener is replaced on every bind, so a recycled view always opens the
            // offer it currently shows.
            itemView.setOnClickListener { view -> onCoverClicked(item, view)}
        }
    }
}

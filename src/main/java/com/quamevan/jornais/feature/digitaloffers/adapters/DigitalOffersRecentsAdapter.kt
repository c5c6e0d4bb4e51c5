/*
 * Lays digital offers out as two-column cards. Each card is sized to about half the window width,
 * and its margin side alternates with the parity of its position. The view holder recomputes the
 * width and margins on every bind. It then loads the cover with Glide and fills in the headline,
 * description and a formatted expiration label. A tap forwards the offer URL to a
 * LinkClickListener.
 */
package com.quamevan.jornais.feature.digitaloffers.adapters

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.feature.digitaloffers.DigitalOfferDateFormatter
import com.quamevan.jornais.feature.digitaloffers.details.DigitalOfferDetailsUiModel
import com.quamevan.jornais.util.extensions.dpToPx
import com.quamevan.jornais.util.extensions.getWindowWidth
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setMarginLeft
import com.quamevan.jornais.util.extensions.setMarginRight

import kotlinx.android.synthetic.main.item_delegate_digital_offers_offer.view.*

class DigitalOffersRecentsAdapter(
    private val items: List<DigitalOfferDetailsUiModel>,
    private val listener: LinkClickListener
) : RecyclerView.Adapter<DigitalOffersRecentsAdapter.ViewHolder>() {

    // These spacing values are in dp and are turned into pixels with dpToPx where they are used.
    private val sideMarginDp = 4
    private val cardSpacingDp = 8

    // Even positions go on the left and odd ones on the right. For example, position 0 is LEFT and
    // position 3 is RIGHT, which pairs with the half-window card width.
    private fun cardSideForPosition(position: Int): CardSide {
        return if (position % 2 == 0) CardSide.LEFT else CardSide.RIGHT
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], cardSideForPosition(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_digital_offers_offer))
    {

        private fun onOfferClicked(item: DigitalOfferDetailsUiModel, view: View) {
            listener.onClickLink(item.url)
        }

        /**
         * A LEFT card gets a right margin toward its neighbour, and a RIGHT card gets a left
         * margin. The opposite margin is zeroed so values from a recycled view's previous side do
         * not linger.
         */
        private fun applySideMargin(itemView: View, cardSide: CardSide) {
            when(cardSide) {
                CardSide.LEFT -> {
                    itemView.constraintOffer.setMarginLeft(0)
                    itemView.constraintOffer.setMarginRight(sideMarginDp.dpToPx())
                }
                CardSide.RIGHT -> {
                    itemView.constraintOffer.setMarginRight(0)
                    itemView.constraintOffer.setMarginLeft(sideMarginDp.dpToPx())
                }
                else -> return
            }
        }

        /**
         * Example: with a 1080 px window and dpToPx giving 24 px for 8 and 12 px for 4, the width
         * is 1080 / 2 − 36 = 504 px. The image height is then 504 × 1.32 = 665.28, which truncates
         * to 665.
         */
        private fun applyCardWidth(itemView: View) {
            val width = itemView.context
                .getWindowWidth()
                .div(2) - (cardSpacingDp.dpToPx().plus(sideMarginDp.dpToPx()))
            itemView.constraintOffer.layoutParams.width = width
            // This keeps the image at a fixed 1.32 height-to-width ratio, and toInt drops the
            // fraction.
            itemView.ivHighlightImage.layoutParams.height = (width * 1.32).toInt()
        }

        fun bind(item: DigitalOfferDetailsUiModel, cardSide: CardSide) {
            // The click listener is reassigned on each bind so recycled views open their current
            // offer.
            itemView.setOnClickListener { view -> onOfferClicked(item, view) }
            // Sizing runs before the margins and image load on every bind, since a recycled view
            // may carry layout values from its last use.
            applyCardWidth(itemView)
            applySideMargin(itemView, cardSide)
            Glide.with(itemView.context)
                .load(item.coverImageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(itemView.ivHighlightImage)
            itemView.tvHighlightTitle.text = item.headline
            itemView.tvHighlightValidAt.text = item.description
            // The end date is formatted by DigitalOfferDateFormatter and passed as the format
            // argument of the "available until" string resource.
            itemView.tvHightlightExpirationDate.text = itemView.context.getString(
                R.string.digital_offer_available_until_label,
                DigitalOfferDateFormatter.formatDateForDetails(item.exhibitionToDate))
        }

    }
}

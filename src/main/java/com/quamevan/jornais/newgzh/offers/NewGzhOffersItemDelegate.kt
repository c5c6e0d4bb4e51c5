/*
 * Shows each OffersItemUiModel as an offer row with an optional image, a headline and a
 * description. A tap on the row goes to the ArticleListener as a link to the offer's URL. The
 * library checks isForViewType against the untyped list, then onCreateViewHolder inflates the row
 * and onBindViewHolder passes the typed model to ViewHolder.bind.
 */
package com.quamevan.jornais.newgzh.offers

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.OffersItemUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_offers_item_delegate.view.*

class NewGzhOffersItemDelegate(private val listener: ArticleListener) : AbsListItemAdapterDelegate<OffersItemUiModel, Any, NewGzhOffersItemDelegate.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ) = item is OffersItemUiModel

    override fun onBindViewHolder(item: OffersItemUiModel, holder: NewGzhOffersItemDelegate.ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_offers_item_delegate)) {

        fun bind(offer: OffersItemUiModel) {
            with(itemView) {

                val image = offer.image
                // Visibility is set in both branches because holders are recycled. Otherwise a row
                // without an image could keep the view left visible by an earlier offer.
                if (image == null) {
                    imgOffer.visibility = View.GONE
                } else {
                    imgOffer.visibility = View.VISIBLE
                    Glide.with(context)
                        .load(image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imgOffer)
                }

                txtOfferTitle.text = offer.headline
                txtOfferSubtitle.text = offer.description

                // The listener is set on itemView itself, so a tap anywhere on the row opens
                // offer.url.
                setOnClickListener {
                    listener.onClickLink(offer.url)
                }
            }
        }
    }
}

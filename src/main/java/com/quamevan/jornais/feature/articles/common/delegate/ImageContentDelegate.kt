/*
 * Shows a card holding a list of images, each loaded with Glide and reporting its link when
 * tapped. The adapter sends CardImagesUiModel items here. On every bind the holder rebuilds its
 * container, inflating one view_card_image per entry in the model's list.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setDimensionRatio
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_content_image.view.*
import kotlinx.android.synthetic.main.view_card_image.view.*

class ImageContentDelegate(private val listener: ArticleListener) : AbsListItemAdapterDelegate<CardImagesUiModel, Any, ImageContentDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean = item is CardImagesUiModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(item: CardImagesUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_content_image)) {

        fun bind(article: CardImagesUiModel) = with(itemView) {

            // A recycled holder still holds the previous item's image views, so clearing first
            // keeps them from piling up.
            containerLayout.removeAllViews()

            // Adds one child per image in list order. An empty list leaves the container empty.
            for (item in article.items) {
                containerLayout.addView(createImageView(containerLayout, item))
            }
        }

        private fun createImageView(parent: ViewGroup, item: CardImagesUiModel.Image): View =
            parent.inflate(R.layout.view_card_image).apply {
                // The request is tied to the inflated view and cross-fades item.image into
                // imgCard.
                Glide.with(this)
                    .load(item.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgCard)

                // The click is set on the whole inflated view, not only the image, and passes
                // item.url to the listener.
                setOnClickListener {
                    listener.onClickLink(item.url)
                }

                imgCard.setDimensionRatio(item.ratio)
            }
    }
}

/*
 * Renders a single article image as its own row in the detail list. The delegate takes any
 * ImageArticleUiModel, and the bound holder sizes the card from the image's ratio, loads the image
 * with a cross-fade and fills the legend and author lines. Tapping the image reports it to
 * ArticleImageListener in the same list-and-index form the gallery uses.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.listener.ArticleImageListener
import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setDimensionRatio
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_detail_image.view.*

internal class ArticleImageDelegate(
    private val listener: ArticleImageListener
) : AbsListItemAdapterDelegate<ImageArticleUiModel, Any, ArticleImageDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is ImageArticleUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: ImageArticleUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_detail_image)
    ) {
        fun bind(articleItem: ImageArticleUiModel) = with(itemView) {

            // The ratio is applied to the card before the image loads.
            cardImage.setDimensionRatio(articleItem.ratio)
            imgArticle.contentDescription = articleItem.description
            Glide.with(context)
                .load(articleItem.src)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgArticle)

            // The legend goes through setTextOrHide, but the author is assigned directly with no
            // hide path, even when it is empty.
            txtHeadline.setTextOrHide(articleItem.legend)
            txtSupportLine.text = articleItem.author

            // Only the image reacts to taps, not the whole row. A one-element list at index 0 lets
            // the listener handle a lone image the same way as a gallery page.
            imgArticle.setOnClickListener {
                listener.onClickShowImage(listOf(articleItem), 0)
            }
        }
    }
}

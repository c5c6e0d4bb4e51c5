/*
 * Shows each image of a gallery as one page: Glide loads the image source with a cross-fade into
 * imgGallery, and the image's description becomes its content description. A tap passes the whole
 * item list and the tapped page's index to ArticleImageListener, so the listener gets the full
 * gallery along with the chosen image.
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
import kotlinx.android.synthetic.main.item_adapter_article_detail_gallery.view.*

internal class ArticleGalleryAdapter(
    private val items: List<ImageArticleUiModel>,
    private val listener: ArticleImageListener
) : RecyclerView.Adapter<ArticleGalleryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent)

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
        viewHolder.bind(items[position])

    override fun getItemCount() = items.size

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_adapter_article_detail_gallery)) {
        fun bind(article: ImageArticleUiModel) =
            with(itemView) {
                imgGallery.contentDescription = article.description
                Glide.with(context)
                    .load(article.src)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgGallery)

                setOnClickListener {
                    // adapterPosition is read when the tap happens, not captured at bind, so it
                    // gives the holder's position at the moment of the click.
                    listener.onClickShowImage(items, adapterPosition)
                }
            }
    }
}

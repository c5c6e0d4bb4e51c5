/*
 * Renders a gallery entry of the article detail list as a ViewPager2 whose pages come from
 * ArticleGalleryAdapter, with a caption area for the page in view. On each bind the holder sets a
 * fresh page adapter and removes any page callback left from an earlier bind. It then paints the
 * caption for the current page and registers a new callback that repaints the caption and its
 * alpha as pages move. The same listener is handed to the page adapter, so taps on a page and taps
 * on the row both report the gallery's items with an index.
 */
package com.quamevan.jornais.feature.articles.detail.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.listener.ArticleImageListener
import com.quamevan.jornais.feature.articles.detail.model.GalleryArticleUiModel
import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.registerPageTransitionCallback
import com.quamevan.jornais.util.extensions.setTextOrHide
import kotlinx.android.synthetic.main.item_delegate_article_detail_gallery.view.*

internal class ArticleGalleryDelegate(
    private val listener: ArticleImageListener
) : AbsListItemAdapterDelegate<GalleryArticleUiModel, Any, ArticleGalleryDelegate.ViewHolder>() {

    // Any GalleryArticleUiModel matches, whatever its position or item count.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is GalleryArticleUiModel

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    override fun onBindViewHolder(
        item: GalleryArticleUiModel, holder: ViewHolder, payloads: MutableList<Any>
    ) = holder.bind(item)

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_detail_gallery)) {

        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        fun bind(gallery: GalleryArticleUiModel) = with(itemView) {
            // A new adapter is built on every bind, so a recycled holder shows the pages of the
            // gallery it is now bound to.
            viewPager.adapter = ArticleGalleryAdapter(gallery.items, listener)
            // Without this step a recycled holder would still run the callback from its previous
            // bind, repainting captions from the old gallery alongside the new one.
            pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }

            // The page already on screen gets its caption at full opacity before any page move has
            // happened.
            bindCaption(gallery, viewPager.currentItem, 1f)
            pageChangeCallback = viewPager.registerPageTransitionCallback { position, alpha ->
                bindCaption(gallery, position, alpha)
            }

            setOnClickListener {
                // A tap on the row reports the page in view at the time of the tap.
                listener.onClickShowImage(gallery.items, viewPager.currentItem)
            }
        }

        private fun bindCaption(gallery: GalleryArticleUiModel, position: Int, alpha: Float) =
            with(itemView) {
                val image = (gallery.items[position] as ImageArticleUiModel)
                // The legend may be null but the author may not. A null legend with a non-empty
                // author still shows the caption area, and only an empty legend and an empty
                // author together hide it.
                val showCaption = image.legend.isNullOrEmpty().not() || image.author.isNotEmpty()

                txtSubtitle.setTextOrHide(image.legend)
                txtAuthor.setTextOrHide(image.author)
                subtitleLayout.visibility = if (showCaption) View.VISIBLE else View.GONE
                // The callback supplies alpha during a transition, so the caption fades with the
                // page instead of switching abruptly.
                subtitleLayout.alpha = alpha
            }
    }
}

/*
 * Adapter delegate for CardImagesUiModel items with the GALLERY_SIMPLE template. A card with
 * exactly one image shows it in a single ImageView. Any other count shows a nested RecyclerView
 * fed by NewGzhImageGallerySimpleItemAdapter. Headline and subtitle are set in both cases, and
 * tapping the card opens the first image's url.
 */
package com.quamevan.jornais.newgzh.images

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ImageTemplate
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.setTextOrHide
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_gallery_simple_delegate.view.*

class NewGzhImageGallerySimpleDelegate(
        private val listener: ArticleListener
): AbsListItemAdapterDelegate<CardImagesUiModel, Any, NewGzhImageGallerySimpleDelegate.ViewHolder>() {
  override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
    return item is CardImagesUiModel && item.template == ImageTemplate.GALLERY_SIMPLE
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(parent)
  }

  override fun onBindViewHolder(item: CardImagesUiModel, viewHolder: ViewHolder, payloads: MutableList<Any>) {
    viewHolder.bind(item)
  }

  inner class ViewHolder(parent: ViewGroup): RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_gallery_simple_delegate)) {

    fun bind(items: CardImagesUiModel) = itemView.run {

      // Exactly one of the two views is shown. A count of 1 picks imgArticle, while 0 or 2 or more
      // pick recyclerImages, so an empty list gets an empty nested list rather than a blank image.
      recyclerImages.visibility = if (items.items.size != 1) View.VISIBLE else View.GONE
      imgArticle.visibility = if (items.items.size == 1) View.VISIBLE else View.GONE

      if (items.items.size == 1) {
        val image = items.items.first().image
        // A single image without a picture hides imgArticle even though the size check made it
        // visible, which leaves only the texts.
        if (image == null) {
          imgArticle.visibility = View.GONE
        } else {
          imgArticle.visibility = View.VISIBLE
          Glide.with(context).load(image).transition(DrawableTransitionOptions.withCrossFade()).into(imgArticle)
        }
      } else {
        recyclerImages.adapter =
                NewGzhImageGallerySimpleItemAdapter(context, items.items, listener)
        recyclerImages.isNestedScrollingEnabled = true
      }

      txtHeadline.setTextOrHide(items.headline)
      txtDeck.setTextOrHide(items.subtitle)

      // Uses the first image's url even when the nested list is shown, and an empty list makes the
      // tap do nothing.
      setOnClickListener { items.items.firstOrNull()?.let { listener.onClickLink(it.url) } }
    }
  }
}

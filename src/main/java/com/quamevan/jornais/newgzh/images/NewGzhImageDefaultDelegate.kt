/*
 * Adapter delegate that takes CardImagesUiModel items whose template is ImageTemplate.DEFAULT and
 * draws each as a card holding a nested RecyclerView, whose rows come from
 * NewGzhImageDefaultItemAdapter. The listener given here is passed down to that adapter, so taps
 * on nested images reach the same ArticleListener.
 */
package com.quamevan.jornais.newgzh.images

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ImageTemplate
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_image_default_delegate.view.*

class NewGzhImageDefaultDelegate(
        private val listener: ArticleListener
): AbsListItemAdapterDelegate<CardImagesUiModel, Any, NewGzhImageDefaultDelegate.ViewHolder>() {
  // Checks both the type and the template, so cards with any other ImageTemplate are left to other
  // delegates.
  override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
    return item is CardImagesUiModel && item.template == ImageTemplate.DEFAULT
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(parent)
  }

  // Payloads are ignored, so even a partial change rebinds the whole card.
  override fun onBindViewHolder(item: CardImagesUiModel, viewHolder: ViewHolder, payloads: MutableList<Any>) {
    viewHolder.bind(item)
  }

  inner class ViewHolder(
          parent: ViewGroup
  ): RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_image_default_delegate)) {

    /**
     * Builds a new nested adapter on every bind, so a recycled holder never keeps the images of
     * the card it showed before.
     */
    fun bind(items: CardImagesUiModel) {
      itemView.run {
        recyclerImages.adapter =
                NewGzhImageDefaultItemAdapter(context, items.items, listener)
        recyclerImages.isNestedScrollingEnabled = true
      }
    }
  }
}

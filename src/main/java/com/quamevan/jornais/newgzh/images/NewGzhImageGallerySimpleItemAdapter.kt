/*
 * Adapter for the nested list of the simple gallery card: one row per CardImagesUiModel.Image,
 * showing only its picture. A tap on a row sends that image's url to the ArticleListener shared
 * with the delegate.
 */
package com.quamevan.jornais.newgzh.images

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import kotlinx.android.synthetic.main.new_gzh_image_gallery_simple_item.view.*

class NewGzhImageGallerySimpleItemAdapter(
        private val context: Context,
        private val charges: List<CardImagesUiModel.Image>,
        private val listener: ArticleListener
) : RecyclerView.Adapter<NewGzhImageGallerySimpleItemAdapter.ViewHolder>() {

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // The index is bounded by getItemCount, which returns charges.size.
    holder.bind(charges[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.new_gzh_image_gallery_simple_item, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount() = charges.size

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(charge: CardImagesUiModel.Image) {
      itemView.run {
        // Visibility is set in both branches because holders are recycled. Without the reset to
        // VISIBLE, a row that once had no image would stay hidden for later images.
        if (charge.image == null) {
          imgArticle.visibility = View.GONE
        } else {
          imgArticle.visibility = View.VISIBLE
          Glide.with(context).load(charge.image).transition(DrawableTransitionOptions.withCrossFade()).into(imgArticle)
        }

        setOnClickListener {
          listener.onClickLink(charge.url)
        }
      }

    }
  }
}

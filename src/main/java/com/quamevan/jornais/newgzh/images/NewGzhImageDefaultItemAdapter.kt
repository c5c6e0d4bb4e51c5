/*
 * Adapter for the nested list inside the default image card: one row per CardImagesUiModel.Image,
 * showing its picture, title and subtitle. Rows are inflated with the context passed in, not the
 * parent's, and tapping a row sends that image's url to the ArticleListener shared with the
 * delegate.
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
import kotlinx.android.synthetic.main.new_gzh_image_default_item.view.*

class NewGzhImageDefaultItemAdapter(
    private val context: Context,
    private val charges: List<CardImagesUiModel.Image>,
    private val listener: ArticleListener
) : RecyclerView.Adapter<NewGzhImageDefaultItemAdapter.ViewHolder>() {

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Positions stay below getItemCount, which is charges.size, so the direct index stays in
    // range.
    holder.bind(charges[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(context).inflate(R.layout.new_gzh_image_default_item, parent, false)
    return ViewHolder(view)
  }

  override fun getItemCount() = charges.size

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(cardImage: CardImagesUiModel.Image) {
      itemView.run {
        // Glide.with(context) ties the request to that context, and the cross-fade animates the
        // picture in once it loads.
        Glide.with(context).load(cardImage.image)
            .transition(DrawableTransitionOptions.withCrossFade()).into(image)
        txtHeadline.text = cardImage.title
        txtSupportLine.text = cardImage.subtitle

        setOnClickListener { listener.onClickLink(cardImage.url) }
      }
    }
  }
}

/*
 * Shows the gallery's thumbnail strip with one row per image URL, loaded by Glide with a
 * cross-fade. A tap on a row reports that row's position through onClick, and the delegate passes
 * a callback that makes that position the current page.
 */
package com.quamevan.jornais.newgzh.articledetail.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R

class NewGzhArticleDetailGalleryImageAdapter(
        private val context: Context,
        private val images: List<String>,
        private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<NewGzhArticleDetailGalleryImageAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(images[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.new_gzh_article_detail_gallery_image_item, parent, false))
    }

    override fun getItemCount(): Int = images.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(img: String) = with(itemView) {
            // Glide replaces any earlier request on the same ImageView, so a reused row does not
            // end up showing the previous thumbnail.
            Glide
                    .with(context)
                    .load(img)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(itemView.findViewById<ImageView>(R.id.image))

            // The position is read when the row is tapped, not when it is bound. The listener is
            // set again on each bind because holders are reused.
            setOnClickListener {
                onClick(position)
            }
        }
    }
}

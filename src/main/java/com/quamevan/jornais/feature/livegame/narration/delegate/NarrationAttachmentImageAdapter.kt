/*
 * Shows a narration entry's attached images in a RecyclerView. Each item loads its src through the
 * loadGlideImage extension, together with its description. Tapping an image hands the whole list
 * and that image's position to the ArticleImageListener.
 */
package com.quamevan.jornais.feature.livegame.narration.delegate

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.listener.ArticleImageListener
import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage

class NarrationAttachmentImageAdapter(
    private val items: List<ImageArticleUiModel>,
    private val listener: ArticleImageListener,
) :
    RecyclerView.Adapter<NarrationAttachmentImageAdapter.ViewHolder>() {

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_narration_attachment_image, false)) {
        fun bind(imageArticle: ImageArticleUiModel, itemPosition: Int) {
            val context = itemView.context
            itemView.findViewById<ImageView>(R.id.imgEmbed).loadGlideImage(
                context,
                imageArticle.src,
                imageArticle.description
            )
            // The listener gets the full list plus the tapped index, so tapping the third image
            // passes position 2. The index is captured at bind time.
            itemView.findViewById<ImageView>(R.id.imgEmbed).setOnClickListener {
                listener.onClickShowImage(items, itemPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    /**
     * The count comes from the constructor list, and the adapter has no method to replace it, so a
     * different set of images needs a new adapter.
     */
    override fun getItemCount(): Int = items.size

}

/*
 * Shows the image cards of one CardImagesUiModel. The adapter keeps no copy of its own: it reads
 * model.items on every count and bind. Every row sends its tap to the ArticleListener it was built
 * with.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTextOrHide
import kotlinx.android.synthetic.main.item_delegate_programs_carousel_item.view.*

/**
 * The programs of a programs carousel: each image with its title; a tap opens the program's url.
 */
class ProgramsAdapter(
    private val model: CardImagesUiModel,
    private val listener: ArticleListener
) : RecyclerView.Adapter<ProgramsAdapter.ViewHolder>() {

    // Every row uses the same layout, so viewType goes unused.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun getItemCount() = model.items.size

    // position indexes model.items directly and stays within getItemCount.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(model.items[position])

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_programs_carousel_item)) {

        // Image, title and click are all set on each bind, since a recycled row still holds the
        // previous program's.
        fun bind(program: CardImagesUiModel.Image) = with(itemView) {
            Glide.with(context)
                .load(program.image)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imgProgram)
            txtProgram.setTextOrHide(program.title)
            // The whole row is the tap target, not just the image.
            setOnClickListener { listener.onClickLink(program.url) }
        }
    }
}

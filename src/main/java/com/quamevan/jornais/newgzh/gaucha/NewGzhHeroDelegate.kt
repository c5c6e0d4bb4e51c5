/*
 * Shows a hero image row for a HeroUiModel in the outer list. Binding adds a fixed "ims" query
 * parameter to the model's image URL and loads the result into imgHero with Glide using a
 * cross-fade. Binding also makes the whole row open the model's url through the article listener.
 */
package com.quamevan.jornais.newgzh.gaucha

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeroUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_hero_delegate.view.*

class NewGzhHeroDelegate(
    private val heroListener: ArticleListener
) : AbsListItemAdapterDelegate<HeroUiModel, Any, NewGzhHeroDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is HeroUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: HeroUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>,
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_hero_delegate)) {

        fun bind(uiModel: HeroUiModel) {
            with(itemView) {

                // buildUpon keeps the URL's existing path and query and only appends the "ims"
                // parameter with its fixed value.
                val uri = Uri.parse(uiModel.imageUrl).buildUpon().appendQueryParameter("ims", "790x90:1200x700")
                    .build().toString()

                // Glide ties the request to the view's context. Loading into the same recycled
                // imgHero replaces that view's earlier request, so a fast scroll does not leave a
                // stale image behind.
                Glide.with(context).load(uri)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imgHero)

                // The listener is set on itemView, so the whole row is tappable, not only the
                // image.
                setOnClickListener { handleHeroClick(uiModel, it) }

            }
        }

        /**
         * Only uiModel.url is forwarded to onClickLink, and the tapped view is not used.
         */
        private fun handleHeroClick(uiModel: HeroUiModel, it: View?) {
            heroListener.onClickLink(uiModel.url)
        }
    }
}

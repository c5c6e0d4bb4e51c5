/*
 * Renders the main cover header in a RecyclerView adapter delegate. It matches HeaderUiModel items
 * with the MAIN_COVER template, inflates the main cover layout, and on each bind sets only the
 * logo image. Other model fields such as the title or colors are not applied here.
 */
package com.quamevan.jornais.newgzh.header

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NewGzhHeaderMainCoverDelegate :
    AbsListItemAdapterDelegate<HeaderUiModel, Any, NewGzhHeaderMainCoverDelegate.ViewHolder>() {
    /**
     * Non-HeaderUiModel items and other templates return false, so the adapter offers them to
     * another delegate.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is HeaderUiModel && item.template == HeaderTemplate.MAIN_COVER

    override fun onBindViewHolder(
        item: HeaderUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            parent
        )

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.new_gzh_header_main_cover_delegate
            )
        ) {
        fun bind(header: HeaderUiModel) {
            val viewItem = itemView
            // A null logo shows ic_logo_zh; a non-null value is treated as a drawable resource id.
            // The image is set on every bind, so a recycled holder never keeps the previous item's
            // logo.
            header.logo.let { logo ->
                if (logo == null)
                    viewItem.findViewById<ImageView>(R.id.imgLogo).setImageResource(
                        R.drawable.ic_logo_zh
                    )
                else
                    viewItem.findViewById<ImageView>(R.id.imgLogo).setImageResource(
                        logo
                    )
            }
        }
    }
}

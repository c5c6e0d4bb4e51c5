/*
 * Adapter delegate that claims HeaderUiModel items with the TEAM template and binds the product
 * logo, title, team image and background color. The team image is the one chosen by the mapper
 * from the toolbar's logoType, and missing values are handled here at bind time.
 */
package com.quamevan.jornais.newgzh.header

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_header_team_delegate.view.*

class NewGzhHeaderTeamDelegate: AbsListItemAdapterDelegate<HeaderUiModel, Any, NewGzhHeaderTeamDelegate.ViewHolder>() {
    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is HeaderUiModel && item.template == HeaderTemplate.TEAM
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: HeaderUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ): RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_header_team_delegate)
    ) {
        fun bind(header: HeaderUiModel) = with(itemView) {
            // A null logo falls back to ic_logo_zh, the same default the mapper uses for unknown
            // logo names.
            if (header.logo == null) {
                imgLogo.setImageResource(R.drawable.ic_logo_zh)
            } else {
                imgLogo.setImageResource(header.logo)
            }

            // The title is the toolbar title from the mapper and is shown as given, even when
            // null.
            txtTitle.text = header.title

            // With a null img the team logo view is cleared.
            if (header.img != null) {
                imgTeamLogo.setImageResource(header.img)
            } else {
                imgTeamLogo.setImageDrawable(null)
            }

            // A null color leaves the background untouched, unlike the product cover delegate,
            // which falls back to a default color; dark mode and the secondary color are not
            // consulted here.
            header.editorialColor?.let {
                constraintBackground.setBackgroundColor(it)
            }
        }
    }
}

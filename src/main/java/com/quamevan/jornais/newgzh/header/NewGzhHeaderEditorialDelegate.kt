/*
 * Renders the editorial header variant for a RecyclerView adapter delegate. It matches
 * HeaderUiModel items with the EDITORIAL template and inflates the editorial layout for each new
 * holder. On every bind it sets the logo, the title and the color of a line, choosing the color
 * from the model and the current theme.
 */
package com.quamevan.jornais.newgzh.header

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class NewGzhHeaderEditorialDelegate :
    AbsListItemAdapterDelegate<HeaderUiModel, Any, NewGzhHeaderEditorialDelegate.ViewHolder>() {

    /**
     * Returns false for anything that is not a HeaderUiModel with the EDITORIAL template, so the
     * cast to HeaderUiModel in onBindViewHolder holds.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is HeaderUiModel && item.template == HeaderTemplate.EDITORIAL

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
                R.layout.new_gzh_header_editorial_delegate
            )
        ) {
        fun bind(header: HeaderUiModel) {
            val viewItem = itemView

            // A null logo falls back to ic_logo_zh; otherwise the model's drawable resource id is
            // used.
            header.logo.also { logo ->
                if (logo == null) viewItem.findViewById<ImageView>(R.id.imgLogo)
                    .setImageResource(R.drawable.ic_logo_zh)
                else viewItem.findViewById<ImageView>(R.id.imgLogo)
                    .setImageResource(logo)
            }
            viewItem.findViewById<TextView>(R.id.txtTitle).text = header.title

            val context = viewItem.context
            // The color rule is the same as in the columnist header. The secondary color is used
            // only when dark mode is on and it is non-null; otherwise the code uses
            // editorialColor, then the default yellow resource. For example, light mode with both
            // colors set uses editorialColor.
            if (ThemeManager(context).isDarkMode && header.editorialSecondaryColor != null) {
                header.editorialSecondaryColor
            } else {
                header.editorialColor ?: context.resources.getColor(R.color.new_gzh_default_yellow_color)
            }.also {
                viewItem.findViewById<View>(R.id.colorLine).setBackgroundColor(it)
            }
        }
    }
}

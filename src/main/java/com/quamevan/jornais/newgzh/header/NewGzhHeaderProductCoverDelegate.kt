/*
 * Adapter delegate that claims only HeaderUiModel items with the PRODUCT_COVER template, inflates
 * the product cover layout and binds the logo and background color. Null fields from the mapper
 * are replaced with defaults at bind time rather than in the model.
 */
package com.quamevan.jornais.newgzh.header

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_header_product_cover_delegate.view.*

class NewGzhHeaderProductCoverDelegate: AbsListItemAdapterDelegate<HeaderUiModel, Any, NewGzhHeaderProductCoverDelegate.ViewHolder>() {
    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        // Matching on the template lets several delegates share one list of HeaderUiModel items,
        // each claiming a single template.
        return item is HeaderUiModel && item.template == HeaderTemplate.PRODUCT_COVER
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
        parent.inflate(R.layout.new_gzh_header_product_cover_delegate)
    ) {
        fun bind(header: HeaderUiModel) {
            with(itemView) {
                // A null logo shows ic_logo_zh so the view never keeps a previous item's image.
                if (header.logo != null) {
                    imgLogo.setImageResource(header.logo)
                } else {
                    imgLogo.setImageResource(R.drawable.ic_logo_zh)
                }

                // Built per bind from the view's context, only to read isDarkMode.
                val themeManager = ThemeManager(context)

                val secondaryColor = header.editorialSecondaryColor
                val color = header.editorialColor
                // Priority: in dark mode a non-null secondary color wins; otherwise the primary
                // color, then new_gzh_default_yellow_color. Example: dark mode with both colors
                // null gives the default resource.
                val background = if (themeManager.isDarkMode && secondaryColor != null) {
                    secondaryColor
                } else {
                    color ?: ContextCompat.getColor(context, R.color.new_gzh_default_yellow_color)
                }

                headerBackground.setBackgroundColor(background)
            }

        }
    }
}

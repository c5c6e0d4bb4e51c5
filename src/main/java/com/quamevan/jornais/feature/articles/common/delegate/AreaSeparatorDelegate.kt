/*
 * Draws the separator between article areas as an AdapterDelegates item delegate for
 * AreaSeparatorUiModel items. All work happens in onBindViewHolder, which recolours the
 * viewSeparator view according to the optional editorial theme helper. Sports and specials themes
 * each supply their own colour. Any other case keeps the layout's colour.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaSeparatorUiModel
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SpecialsThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class AreaSeparatorDelegate(
    private val editorialThemeHelper: EditorialThemeHelper? = null
) :
    AbsListItemAdapterDelegate<AreaSeparatorUiModel, Any, AreaSeparatorDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is AreaSeparatorUiModel

    override fun onBindViewHolder(
        item: AreaSeparatorUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // With a null helper nothing is recoloured, so the colour comes from the inflated layout.
        editorialThemeHelper?.let { theme ->
            when (theme) {
                is SportsThemeHelper -> {
                    // Sports themes paint the separator with the theme's screen background colour,
                    // and they skip recolouring when getTheme returns null.
                    theme.getTheme(holder.itemView.context)
                        ?.let { themeData ->
                            holder.itemView
                                .findViewById<View>(R.id.viewSeparator)
                                .setBackgroundColor(themeData.screenBackgroundColor)
                        }
                }
                is SpecialsThemeHelper -> {
                    // For specials, getTheme's result is read directly for cardSeparatorColor,
                    // with no null branch.
                    holder.itemView
                        .findViewById<View>(R.id.viewSeparator)
                        .setBackgroundColor(theme.getTheme(holder.itemView.context).cardSeparatorColor)
                }
                else -> {}
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(parent)

    /**
     * The holder only inflates the layout; all colouring is done by onBindViewHolder.
     */
    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.item_delegate_article_area_separator
            )
        )
}

/*
 * Lets an adapterdelegates4 list of mixed items render each SubMenuUiModel as a horizontally
 * scrolling strip. Each bind installs a new SubMenuAdapter built from that model and the shared
 * listener and theme helper, so a recycled holder does not keep the previous model's entries. When
 * the helper is a SportsThemeHelper, the strip's background follows the selected team or the
 * theme.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.SubMenuUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_submenu.view.*

class SubMenuDelegate(
    private val listener: ArticleListener,
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<SubMenuUiModel, Any, SubMenuDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is SubMenuUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: SubMenuUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_submenu)) {

        /**
         * Returns null only when a sports helper yields no theme, which skips the theme background
         * and leaves any team color in place; it returns Unit otherwise, and onBindViewHolder
         * ignores the result.
         */
        fun bind(subMenu: SubMenuUiModel): Unit? {
            itemView.recycler.apply {
                adapter = SubMenuAdapter(subMenu, listener, editorialThemeHelper)
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                // Nested scrolling is switched off so the inner horizontal list does not take part
                // in nested scrolling with the enclosing list.
                isNestedScrollingEnabled = false
            }

            if (editorialThemeHelper is SportsThemeHelper) {
                if (editorialThemeHelper.isUserSelectedTeam()) {
                    itemView.recycler.setBackgroundColor(subMenu.colorBackground)
                }
                val theme =
                    editorialThemeHelper.getTheme(itemView.context) ?: return null
                itemView.recycler.setBackgroundColor(theme.subMenuBackgroundColor)
            }
            return Unit
        }

    }

}

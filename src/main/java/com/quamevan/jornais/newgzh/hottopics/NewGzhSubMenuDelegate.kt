/*
 * Renders a SubMenuUiModel from the mixed feed list as a row that holds a nested horizontal
 * RecyclerView. bind builds a fresh NewGzhHotTopicsAdapter from the whole submenu, the shared
 * listener and the editorial theme helper, so per-topic layout and click handling happen there.
 */
package com.quamevan.jornais.newgzh.hottopics

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.SubMenuUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_submenu_delegate.view.*

class NewGzhSubMenuDelegate(
    private val listener: ArticleListener,
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<SubMenuUiModel, Any, NewGzhSubMenuDelegate.ViewHolder>() {

    // Claims every SubMenuUiModel, including one whose items are not hot topics, which the nested
    // adapter then casts.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is SubMenuUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: SubMenuUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_submenu_delegate)
    ) {

        fun bind(subMenu: SubMenuUiModel) {
            itemView.recycler.apply {

                adapter =
                    NewGzhHotTopicsAdapter(subMenu, listener, editorialThemeHelper)
                // The horizontal layout manager lets the topics scroll sideways inside the row.
                // Turning off nested scrolling keeps the inner list out of nested scrolling with
                // its scrolling parent.
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                isNestedScrollingEnabled = false
            }
        }
    }
}

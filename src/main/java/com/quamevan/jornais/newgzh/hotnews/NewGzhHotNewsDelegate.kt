/*
 * Renders a HotNewsUiModel entry of a mixed feed list as a row with a colored bar and a nested
 * horizontal list of its items. The adapter-delegates library routes matching items here through
 * isForViewType. bind picks the bar color from the current theme, then hands the items and the
 * shared listener to NewGzhHotNewsItemAdapter.
 */
package com.quamevan.jornais.newgzh.hotnews

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HotNewsUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_hot_news_delegate.view.*

class NewGzhHotNewsDelegate(private val listener: ArticleListener) :
    AbsListItemAdapterDelegate<HotNewsUiModel, Any, NewGzhHotNewsDelegate.ViewHolder>() {

    // Claims any HotNewsUiModel at any position; items of other types are left to other delegates.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is HotNewsUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(parent)

    override fun onBindViewHolder(
        item: HotNewsUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_hot_news_delegate)
    ) {

        fun bind(hotNews: HotNewsUiModel) {

            val themeManager = ThemeManager(itemView.context)
            // In dark mode a non-null secondaryColor wins; otherwise color is used, and if that is
            // null the default yellow resource, so outside dark mode secondaryColor is never read.
            if (themeManager.isDarkMode && hotNews.secondaryColor != null) {
                itemView.viewDeckColor.setBackgroundColor(hotNews.secondaryColor!!)
            } else {
                itemView.viewDeckColor.setBackgroundColor(
                    hotNews.color ?:
                    itemView.context.resources.getColor(R.color.new_gzh_default_yellow_color)
                )
            }

            itemView.recyclerHotNews.visibility = View.VISIBLE
            // A new adapter and layout manager are built on every bind, so a recycled holder never
            // keeps the previous item's list.
            itemView.recyclerHotNews.adapter =
                NewGzhHotNewsItemAdapter(itemView.context, hotNews.items, listener)
            itemView.recyclerHotNews.layoutManager = LinearLayoutManager(
                itemView.context, LinearLayoutManager.HORIZONTAL, false
            )

        }

    }

}

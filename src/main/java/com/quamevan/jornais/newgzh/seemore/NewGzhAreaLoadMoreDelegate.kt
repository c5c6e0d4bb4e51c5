/*
 * Renders the "load more" cell for AreaLoadMoreUiModel items in an AdapterDelegates list. On each
 * bind the arrow tint is chosen from the model's colours and the current theme. Tapping anywhere
 * on the row calls the listener's onClickLoadMore, which receives no item data.
 */
package com.quamevan.jornais.newgzh.seemore

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleLoadMoreListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlinx.android.synthetic.main.new_gzh_area_see_more_center_delegate.view.*

class NewGzhAreaLoadMoreDelegate(
    val listener: ArticleLoadMoreListener,
    private val editorialThemeHelper: EditorialThemeHelper? = null,
) : AbsListItemAdapterDelegate<AreaLoadMoreUiModel, Any, NewGzhAreaLoadMoreDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is AreaLoadMoreUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: AreaLoadMoreUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_area_see_more_center_delegate)
    ) {

        fun bind(loadMore: AreaLoadMoreUiModel) {
            // Picks the tint. In dark mode with a non-null secondaryColor the arrow uses
            // secondaryColor. In light mode, or when secondaryColor is null, it falls back to
            // color. A new ThemeManager is built on every bind to read the mode.
            if (ThemeManager(itemView.context).isDarkMode && loadMore.secondaryColor != null) {
                itemView.imgArrow.setTintColor(loadMore.secondaryColor)
            } else {
                itemView.imgArrow.setTintColor(loadMore.color)
            }

            // The whole row is the touch target, not just the arrow.
            itemView.setOnClickListener {
                onLoadMoreClick()
            }
        }

        private fun onLoadMoreClick() {
            listener.onClickLoadMore()
        }
    }
}

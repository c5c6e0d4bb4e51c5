/*
 * Fills the horizontal strip of hot topics with one title cell per entry of subMenu.items, and
 * each tap passes that topic's url to the listener. bind sets the padding and the right separator
 * by position, so only the outer cells get a 16dp inset and separators sit only between cells.
 */
package com.quamevan.jornais.newgzh.hottopics

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.SubMenuUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.util.extensions.dpToPx
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.new_gzh_hottopics_adapter.view.*

class NewGzhHotTopicsAdapter(
    private val subMenu: SubMenuUiModel,
    private val listener: ArticleListener,
    private val editorialThemeHelper: EditorialThemeHelper
) : RecyclerView.Adapter<NewGzhHotTopicsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return subMenu.items.size
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.new_gzh_hottopics_adapter)
    ) {

        fun bind(position: Int) {
            // Every entry must be a SubMenuUiModel.HotTopic; any other type makes this cast throw
            // a ClassCastException.
            val hotTopic = subMenu.items[position] as SubMenuUiModel.HotTopic

            itemView.txtTitle.text = hotTopic.title

            // The first cell is tested before the last, so a one-item list gets left padding only
            // and no separator. With three items, position 0 gets left padding and a separator,
            // position 1 no padding and a separator, and position 2 right padding and none.
            if (position == 0) {
                itemView.setPadding(16.dpToPx(), 0, 0, 0)
                itemView.separator_right.visibility = when (subMenu.items.size > 1) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            } else if (position == subMenu.items.lastIndex) {
                itemView.setPadding(0, 0, 16.dpToPx(), 0)
                itemView.separator_right.visibility = View.GONE
            } else {
                // Padding is reset because a recycled holder may still carry an edge cell's inset.
                itemView.setPadding(0, 0, 0, 0)
                itemView.separator_right.visibility = View.VISIBLE
            }

            itemView.setOnClickListener {
                listener.onClickLink(hotTopic.url)
            }

        }

    }

}

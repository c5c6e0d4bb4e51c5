/*
 * Fills the horizontal list inside a hot-news row, one title per HotNewsItem, and forwards taps to
 * the listener with that item's url. The item list is fixed at construction, and views are
 * inflated with the constructor's context rather than the parent's.
 */
package com.quamevan.jornais.newgzh.hotnews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.HotNewsUiModel
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import kotlinx.android.synthetic.main.new_gzh_hot_news_item_delegate.view.*

class NewGzhHotNewsItemAdapter(
    private val context: Context,
    private val items: List<HotNewsUiModel.HotNewsItem>,
    private val listener: ArticleListener
) : RecyclerView.Adapter<NewGzhHotNewsItemAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.new_gzh_hot_news_item_delegate, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: HotNewsUiModel.HotNewsItem) {
            itemView.txtTitle.text = item.title
            // The click listener is replaced on each bind, so a recycled view reports the url of
            // the item it currently shows.
            itemView.setOnClickListener {
                listener.onClickLink(item.url)
            }
        }

    }

}

/*
 * Renders an AreaTitleRS2UiModel as a region title row whose button reports a region-change
 * request. Unlike the AreaTitleUiModel delegates, it claims every item of its model type without a
 * template check. It uses the single color for the button tint, the line and the text, and
 * forwards button clicks to RS2RegionsListener.onClickChangeRegion.
 */
package com.quamevan.jornais.newgzh.title

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.AreaTitleRS2UiModel
import com.quamevan.jornais.feature.articles.common.listener.RS2RegionsListener
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.setTintColor
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.new_gzh_area_title_region_delegate.view.*

class NewGzhAreaTitleRegionDelegate(private val listener: RS2RegionsListener) :
    AbsListItemAdapterDelegate<AreaTitleRS2UiModel, Any, NewGzhAreaTitleRegionDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) = item is AreaTitleRS2UiModel

    override fun onBindViewHolder(item: AreaTitleRS2UiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(
        R.layout.new_gzh_area_title_region_delegate)) {

        fun bind(item: AreaTitleRS2UiModel) = with(itemView) {
            imgButtonChangeRegion.setTintColor(item.color)
            imgButtonChangeRegion.setOnClickListener {
                onChangeRegionClick()
            }
            viewColorLine.setBackgroundColor(item.color)
            txtArea.setTextColor(item.color)
            // Only the plain text is upper-cased, using Kotlin's locale-independent uppercase().
            // For example, the text "norte" shows as "NORTE" unless addLastNews is true, in which
            // case it goes unchanged into latest_new_article.
            txtArea.text = if (item.addLastNews) context.getString(
                R.string.latest_new_article,
                item.text
            ) else item.text.uppercase()
        }

        private fun onChangeRegionClick() {
            listener.onClickChangeRegion()
        }
    }
}

/*
 * Renders the header row of the statistics detail list: a background drawable, a name, and three
 * info values, each paired with a label. The delegate matches only StatisticsHeaderUiModel items,
 * inflates item_delegate_statistics_detail_header and passes the whole model to the holder. The
 * holder fills every view on each bind, so a recycled header never keeps stale text.
 */
package com.quamevan.jornais.feature.statistics.delegate

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.model.StatisticsHeaderUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_statistics_detail_header.view.*

class StatisticsDetailHeaderDelegate :
    AbsListItemAdapterDelegate<StatisticsHeaderUiModel, Any, StatisticsDetailHeaderDelegate.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is StatisticsHeaderUiModel
    }

    override fun onCreateViewHolder(
        parent: ViewGroup
    ) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: StatisticsHeaderUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(
            R.layout.item_delegate_statistics_detail_header
        )
    ) {
        /**
         * Returns the same model it was given. background and the three label fields are resource
         * ids resolved through the context, while name and the info fields are written as given;
         * for example, leftLabelRes supplies the caption paired with leftInfo.
         */
        fun bind(stats: StatisticsHeaderUiModel): StatisticsHeaderUiModel {

            itemView.apply {
                clStatistics.background = ContextCompat.getDrawable(context, stats.background)
                name.text = stats.name
                leftInfo.text = stats.leftInfo
                centerInfo.text = stats.centerInfo
                rightInfo.text = stats.rightInfo

                leftLabel.text = context.getString(stats.leftLabelRes)
                centerLabel.text = context.getString(stats.centerLabelRes)
                rightLabel.text = context.getString(stats.rightLabelRes)

            }
            return stats
        }
    }
}

/*
 * Renders one statistic row: a colored value next to its description. It is one of the adapter
 * delegates chosen per item and matches only StatisticDataUiModel items. Creation inflates
 * item_delegate_statistics_player_match_data, and binding copies the model's fields into that
 * layout each time a holder is reused, so nothing carries over between binds.
 */
package com.quamevan.jornais.feature.statistics.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.model.StatisticDataUiModel
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_statistics_player_match_data.view.*

class StatisticDataUiModelDelegate(
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<StatisticDataUiModel, Any, StatisticDataUiModelDelegate.ViewHolder>() {

    override fun isForViewType(
        item: Any,
        items: MutableList<Any>,
        position: Int
    ): Boolean {
        return item is StatisticDataUiModel
    }

    override fun onCreateViewHolder(
        parent: ViewGroup
    ) = ViewHolder(parent)

    override fun onBindViewHolder(
        item: StatisticDataUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        parent.inflate(
            R.layout.item_delegate_statistics_player_match_data
        )
    ) {
        /**
         * stats.color is a color resource id, which getColorResources turns into a color int
         * before it tints the value text; value and description are set as plain text.
         */
        fun bind(stats: StatisticDataUiModel) {
            itemView.apply {
                txtValue.text = stats.value
                txtValue.setTextColor(getColorResources(context, stats.color))
                txtDescription.text = stats.description
            }
        }
    }
}

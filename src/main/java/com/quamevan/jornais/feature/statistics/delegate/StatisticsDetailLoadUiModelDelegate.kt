/*
 * Shows a shimmering placeholder row while statistics load. Items of type
 * StatisticDetailLoadUiModel are matched, and the layout is picked once for each created holder.
 * Binding does nothing because the placeholder shows no item data.
 */
package com.quamevan.jornais.feature.statistics.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.model.StatisticDetailLoadUiModel
import com.quamevan.jornais.feature.theme.helper.EditorialThemeHelper
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.view_loading_statistics_detail_items.view.*

class StatisticsDetailLoadUiModelDelegate(
    private val editorialThemeHelper: EditorialThemeHelper
) : AbsListItemAdapterDelegate<StatisticDetailLoadUiModel, Any, StatisticsDetailLoadUiModelDelegate.ViewHolder>() {

    override fun isForViewType(
            item: Any,
            items: MutableList<Any>,
            position: Int
    ): Boolean {
        return item is StatisticDetailLoadUiModel
    }

    // The theme's statisticsLoadingBackgroundLayout is used only when the helper is a
    // SportsThemeHelper and getTheme returns a theme. A null theme, or any other helper, falls
    // through to view_loading_statistics_detail_items.
    override fun onCreateViewHolder(parent: ViewGroup) : ViewHolder {

        if (editorialThemeHelper is SportsThemeHelper) {
            editorialThemeHelper.getTheme(parent.context)?.let { theme ->
                return ViewHolder(parent, theme.statisticsLoadingBackgroundLayout)
            }
        }

        return ViewHolder(parent, R.layout.view_loading_statistics_detail_items)
    }

    override fun onBindViewHolder(
            item: StatisticDetailLoadUiModel,
            holder: ViewHolder,
            payloads: MutableList<Any>
    ) {

    }

    inner class ViewHolder(
            parent: ViewGroup,
            layout: Int
    ) : RecyclerView.ViewHolder(parent.inflate(layout)) {

        /**
         * Whichever layout is chosen needs a view with id shimmerLayout. The animation starts
         * once, when the holder is created, rather than on each bind.
         */
        init {
            itemView.shimmerLayout.startShimmer()
        }
    }
}

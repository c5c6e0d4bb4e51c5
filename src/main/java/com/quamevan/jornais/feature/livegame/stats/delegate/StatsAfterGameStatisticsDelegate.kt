/*
 * Delegate for a StatsAfterGameStatisticsUI item that holds a nested RecyclerView. On each bind it
 * installs a new StatsAfterGameStatisticsAdapter over the item's statisticsList and hides the
 * row's divider. The delegate's liveGameThemeHelper is handed on to that inner adapter.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.model.GameStatisticsUiModel
import com.quamevan.jornais.feature.livegame.stats.model.StatsAfterGameStatisticsUI
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_stats.view.*

class StatsAfterGameStatisticsDelegate(
    private val liveGameThemeHelper: LiveGameThemeHelper
) :
    AbsListItemAdapterDelegate<StatsAfterGameStatisticsUI, Any, StatsAfterGameStatisticsDelegate.ViewHolder>() {

    // Matches only StatsAfterGameStatisticsUI items in the mixed list.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is StatsAfterGameStatisticsUI
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    // Payloads are ignored, so any change rebuilds the nested list entirely.
    override fun onBindViewHolder(
        item: StatsAfterGameStatisticsUI,
        holder: ViewHolder,
        payloads: List<Any?>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(
            parent.inflate(R.layout.item_delegate_stats)
        ) {
        fun bind(statistics: StatsAfterGameStatisticsUI) {
            itemView.run {

                // Replacing the adapter on each bind makes the inner list show the bound item's
                // statistics, with no diffing against earlier rows.
                setStatisticsAdapter(recycler, statistics.statisticsList)

                // Set on every bind, so a recycled view never shows the divider.
                view_divider.visibility = View.GONE
            }
        }
    }

    // Lives on the delegate rather than the ViewHolder because it needs the delegate's
    // liveGameThemeHelper for the nested adapter.
    private fun setStatisticsAdapter(
        recycler: RecyclerView,
        statisticsList: List<GameStatisticsUiModel>
    ) {
        recycler.run {
            adapter =
                StatsAfterGameStatisticsAdapter(
                    statisticsList,
                    liveGameThemeHelper
                )
        }
    }
}

/*
 * Draws a StatisticsDetailPlayersUiModel row as a nested horizontal list of players. The delegate
 * claims only that model type and inflates the row layout. Each bind hands the row's players,
 * together with the listener given to the delegate, to a new StatisticsDetailPlayerDataAdapter.
 */
package com.quamevan.jornais.feature.statistics.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.statistics.listener.StatisticPlayerListener
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailPlayersUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_statistics_detail_players.view.*

/**
 * The players of a team's statistics, a horizontal list whose rows call onClickPlayer.
 */
class StatisticsDetailPlayersDelegate(
    private val listener: StatisticPlayerListener
) : AbsListItemAdapterDelegate<StatisticsDetailPlayersUiModel, Any, StatisticsDetailPlayersDelegate.ViewHolder>() {

    // Only StatisticsDetailPlayersUiModel items are claimed; every other item in the shared list
    // is left to the other delegates.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean =
        item is StatisticsDetailPlayersUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: StatisticsDetailPlayersUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    // The class is inner so that bind can reach the delegate's listener without it being passed
    // in.
    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_statistics_detail_players)) {

        fun bind(item: StatisticsDetailPlayersUiModel) {
            // A new layout manager and a new adapter are set on every bind, so a recycled row
            // shows the players of the model now bound.
            itemView.recyclerPlayers.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            itemView.recyclerPlayers.adapter = StatisticsDetailPlayerDataAdapter(item.players, listener)
        }
    }
}

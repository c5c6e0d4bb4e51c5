/*
 * Shows one team's lineup as a nested list. The delegate claims LineupTeamsUiModel items. On each
 * bind it gives the inner RecyclerView a new LineupPlayersTeamsListAdapter holding the selected
 * team's players, the listener, the current vote state and the theme helper.
 */
package com.quamevan.jornais.feature.livegame.lineup.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupManOfTheMatchListener
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTeamsUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_lineup_tab_player_teams.view.*

class LineupPlayersTeamsListDelegate(
    private val listener: LineupManOfTheMatchListener,
    private val liveGameThemeHelper: LiveGameThemeHelper,
) : AbsListItemAdapterDelegate<LineupTeamsUiModel, Any, LineupPlayersTeamsListDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is LineupTeamsUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: LineupTeamsUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_lineup_tab_player_teams)) {

        fun bind(lineupTeamsUiModel: LineupTeamsUiModel) {
            with(itemView) {
                // A fresh adapter is built on every bind instead of updating the old one, so a
                // change of team or vote state takes effect when the row is rebound;
                // isSelectedTeamAway true picks awayPlayersList, and false picks homePlayersList.
                with(recycler) {
                    adapter = LineupPlayersTeamsListAdapter(
                        if(lineupTeamsUiModel.isSelectedTeamAway) lineupTeamsUiModel.awayPlayersList else lineupTeamsUiModel.homePlayersList,
                        listener,
                        lineupTeamsUiModel.manOfTheMatchVoteState,
                        themeHelper = liveGameThemeHelper
                    )
                }
            }
        }

    }

}

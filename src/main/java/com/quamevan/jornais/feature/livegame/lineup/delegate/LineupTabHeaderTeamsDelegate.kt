/*
 * Renders a header row in a RecyclerView list of mixed items, showing the home and away team names
 * side by side as two toggles. The delegate claims any LineupHeaderUiModel item, inflates the
 * header layout with the given theme, and binds the row each time it is shown. Exactly one name is
 * marked selected, chosen by isSelectedTeamAway. Tapping a name tells the listener whether the
 * away side was picked, along with that team's name.
 */
package com.quamevan.jornais.feature.livegame.lineup.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupHeaderListener
import com.quamevan.jornais.feature.livegame.lineup.model.LineupHeaderUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class LineupTabHeaderTeamsDelegate(
        private val theme: Int,
        private val listener: LineupHeaderListener,
        private val themeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<LineupHeaderUiModel, Any, LineupTabHeaderTeamsDelegate.ViewHolder>() {
    /**
     * Claims the row by type alone, so position and the rest of the list play no part in the
     * choice.
     */
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is LineupHeaderUiModel
    }

    /**
     * Payloads are ignored, so every bind, full or partial, redraws both team names.
     */
    override fun onBindViewHolder(item: LineupHeaderUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Inner so the holder can reach the delegate's theme when inflating and its listener when a
     * name is tapped.
     */
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_lineup_tab_header_team, false, theme)) {

        fun bind(lineupHeaderUiModel: LineupHeaderUiModel): TextView {
            itemView.findViewById<TextView>(R.id.nameHomeTeam).apply {
                text = lineupHeaderUiModel.nameHome
                // Home is selected whenever away is not, so the two views are never both selected
                // or both unselected.
                isSelected = !lineupHeaderUiModel.isSelectedTeamAway
                // The color check reads isSelected, so it must stay after the line above sets it;
                // the selected side is white and the other uses the tint color.
                setTextColor(if (isSelected) context.resources.getColor(R.color.white) else context.resources.getColor(R.color.new_gzh_buttons_tint_color))

                // The click listener is set again on each bind, so a recycled row reports the
                // model it now shows rather than an earlier one.
                setOnClickListener { onHomeTeamClick(lineupHeaderUiModel, it) }
            }

            return itemView.findViewById<TextView>(R.id.nameAwayTeam).apply {
                text = lineupHeaderUiModel.nameAway
                isSelected = lineupHeaderUiModel.isSelectedTeamAway
                setTextColor(if (isSelected) context.resources.getColor(R.color.white) else context.resources.getColor(R.color.new_gzh_buttons_tint_color))

                setOnClickListener { onAwayTeamClick(lineupHeaderUiModel, it) }
            }
        }

        private fun onHomeTeamClick(item: LineupHeaderUiModel, view: View) {
            // false marks the home side; for example, a tap on the home name sends false with
            // nameHome.
            listener.onChangeTeam(false, item.nameHome)
        }

        private fun onAwayTeamClick(item: LineupHeaderUiModel, view: View) {
            listener.onChangeTeam(true, item.nameAway)
        }

    }
}

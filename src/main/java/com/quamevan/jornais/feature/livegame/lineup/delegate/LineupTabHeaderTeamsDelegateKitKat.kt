/*
 * Renders the same two-name team header for LineupHeaderKitKatUiModel items, using its own layout,
 * and also paints each name's background according to the theme passed in. The delegate claims
 * items by type and binds them each time they are shown. bind first picks left and right drawables
 * for three known theme styles, then sets the names, the selection and the text color. The
 * selection follows isSelectedTeamAway, and a tap reports to the listener either true for away or
 * false for home, together with that team's name.
 */
package com.quamevan.jornais.feature.livegame.lineup.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupHeaderListener
import com.quamevan.jornais.feature.livegame.lineup.model.LineupHeaderKitKatUiModel
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class LineupTabHeaderTeamsDelegateKitKat(
    private val theme: Int,
    private val listener: LineupHeaderListener
) : AbsListItemAdapterDelegate<LineupHeaderKitKatUiModel, Any, LineupTabHeaderTeamsDelegateKitKat.ViewHolder>() {
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is LineupHeaderKitKatUiModel
    }

    /**
     * Payloads are ignored, so any partial update rebinds the whole header, backgrounds included.
     */
    override fun onBindViewHolder(
        item: LineupHeaderKitKatUiModel,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Inflated with the delegate's theme, and bind matches that same value against the style ids.
     */
    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(
            R.layout.item_delegate_lineup_tab_header_team_kitkat,
            false,
            theme
        )
    ) {

        fun bind(lineupHeaderUiModel: LineupHeaderKitKatUiModel): TextView {
            // Only ThemeColorado, ThemeTricolor and ThemeNeutral set backgrounds. The when has no
            // else branch, so any other theme value leaves the background the inflated layout
            // already has.
            when (theme) {
                R.style.ThemeColorado -> {
                    // The home name takes the left-side drawable and the away name the right-side
                    // one, so the two halves line up as one header.
                    itemView.findViewById<TextView>(R.id.nameHomeTeam).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_left_lineup_tab_header_colorado)
                    itemView.findViewById<TextView>(R.id.nameAwayTeam).background  = ContextCompat.getDrawable(itemView.context, R.drawable.bg_rigth_lineup_tab_header_colorado)
                }
                R.style.ThemeTricolor -> {
                    itemView.findViewById<TextView>(R.id.nameHomeTeam).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_left_lineup_tab_header_tricolor)
                    itemView.findViewById<TextView>(R.id.nameAwayTeam).background  = ContextCompat.getDrawable(itemView.context, R.drawable.bg_rigth_lineup_tab_header_tricolor)
                }
                R.style.ThemeNeutral -> {
                    itemView.findViewById<TextView>(R.id.nameHomeTeam).background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_left_lineup_tab_header_neutral)
                    itemView.findViewById<TextView>(R.id.nameAwayTeam).background  = ContextCompat.getDrawable(itemView.context, R.drawable.bg_rigth_lineup_tab_header_neutral)
                }
            }

            itemView.findViewById<TextView>(R.id.nameHomeTeam).apply {
                text = lineupHeaderUiModel.nameHome
                // With isSelectedTeamAway false, home is selected and drawn white while away uses
                // the tint color; with it true, the roles swap.
                isSelected = !lineupHeaderUiModel.isSelectedTeamAway
                setTextColor(
                    if (isSelected)
                        context.resources.getColor(R.color.white)
                    else context.resources.getColor(R.color.new_gzh_buttons_tint_color)
                )

                // The listener is set again on each bind, so a recycled row reports the team names
                // of the model it now shows.
                setOnClickListener { onHomeTeamClick(lineupHeaderUiModel, it) }
            }

            // Returns the away name view once it has been configured.
            return itemView.findViewById<TextView>(R.id.nameAwayTeam).apply {
                text = lineupHeaderUiModel.nameAway
                isSelected = lineupHeaderUiModel.isSelectedTeamAway
                setTextColor(
                    if (isSelected)
                        context.resources.getColor(R.color.white)
                    else context.resources.getColor(R.color.new_gzh_buttons_tint_color)
                )

                setOnClickListener { onAwayTeamClick(lineupHeaderUiModel, it) }
            }
        }

        private fun onHomeTeamClick(item: LineupHeaderKitKatUiModel, view: View) {
            listener.onChangeTeam(false, item.nameHome)
        }

        private fun onAwayTeamClick(item: LineupHeaderKitKatUiModel, view: View) {
            // true marks the away side and is paired with nameAway.
            listener.onChangeTeam(true, item.nameAway)
        }

    }
}

/*
 * Shows one row per GameSummaryUiModel, with a home value, a label and an away value. bind sends
 * both team values through styleTeamView. styleTeamView sets the text and a colour that the theme
 * helper derives from that team's colour and the optional secondary colour. The label gets text
 * only. The list and the colours are fixed when the adapter is built, so showing different data
 * needs a new adapter instance.
 */
package com.quamevan.jornais.feature.livegame.stats.delegate

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.stats.model.GameSummaryUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import kotlinx.android.synthetic.main.item_delegate_stats_summary.view.*

class StatsGameSummaryAdapter(private val itens: List<GameSummaryUiModel>, private val homeColor: Int, private val awayColor: Int,
                              private val liveGameThemeHelper: LiveGameThemeHelper, private val secondaryColor: String?
) : RecyclerView.Adapter<StatsGameSummaryAdapter.ViewHolder>() {

    // Sets the text, then the colour resolved from the team colour and the secondaryColor (which
    // may be null), and returns the same TextView it was given.
    private fun styleTeamView(team: TextView, teamValue: String, teamColor: Int): TextView {
        team.text = teamValue
        team.setTextColor(liveGameThemeHelper.resolveSecondaryColorByTeamColor(team.context, teamColor, secondaryColor))
        return team
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes straight into itens; getItemCount reports itens.size, which keeps every
        // position in range.
        holder.bind(itens[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int = itens.size

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_stats_summary, false)) {

        fun bind(summary: GameSummaryUiModel) {

            styleTeamView(
                itemView.txtHomeValue,
                summary.homeValue,
                homeColor
            )

            styleTeamView(
                itemView.txtAwayValue,
                summary.awayValue,
                awayColor
            )

            // The title is written without any colour, so it keeps whatever text colour the row
            // layout gives it.
            itemView.txtLabel.text = summary.title

        }

    }

}

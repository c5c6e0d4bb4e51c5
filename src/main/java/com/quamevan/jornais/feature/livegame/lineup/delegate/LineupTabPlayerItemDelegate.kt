/*
 * Renders one player row in a lineup list: name, position, an optional substitution icon, goal and
 * card markers, and either a vote button or a stats button. The delegate claims
 * LineupPlayerItemUiModel items by type, and bind fills the row each time it is shown. Which
 * button appears depends on the voteState fixed at construction and on the player's status. While
 * voting is ENABLE, field players get the vote radio; otherwise they get the stats icon; coaches
 * and substitutes get neither. Taps go to the listener with the player's id, name and team name.
 */
package com.quamevan.jornais.feature.livegame.lineup.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.StatusType
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupManOfTheMatchListener
import com.quamevan.jornais.feature.livegame.lineup.model.LineupPlayerItemUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.ManOfTheMatchVoteState
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.addCards
import com.quamevan.jornais.util.extensions.addGoals
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class LineupTabPlayerItemDelegate(
        private val listener: LineupManOfTheMatchListener,
        private val voteState: ManOfTheMatchVoteState,
    private val themeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<LineupPlayerItemUiModel, Any, LineupTabPlayerItemDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is LineupPlayerItemUiModel
    }

    /**
     * Payloads are ignored, so every update runs the full bind.
     */
    override fun onBindViewHolder(item: LineupPlayerItemUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    /**
     * Inner so bind can use the delegate's listener and the visibility rules that depend on
     * voteState.
     */
    inner class ViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_lineup_tab_player_item, false)) {

        /**
         * Captures the layout's original name colors once, when the holder is created, so a
         * recycled row that was grayed can be restored to them.
         */
        private val defaultNameColors = itemView.findViewById<TextView>(R.id.txtName).textColors

        fun bind(lineupPlayerItemUiModel: LineupPlayerItemUiModel) {
            itemView.findViewById<TextView>(R.id.txtName).apply {
                text = lineupPlayerItemUiModel.name

                // The name turns gray only when there is no divider and an icon is set. For
                // example, isShowDivider false with a non-null resIcon grays the name, while a
                // shown divider or a null icon restores the default colors.
                if (shouldShowResIcon(lineupPlayerItemUiModel.isShowDivider, lineupPlayerItemUiModel.resIcon)) {
                    setTextColor(context.getColorResources(R.color.gray3))
                } else {
                    setTextColor(defaultNameColors)
                }
            }

            itemView.findViewById<TextView>(R.id.txtPosition).apply {
                text = lineupPlayerItemUiModel.position
            }

            // The icon is shown only when resIcon is not null. A null value hides the image view.
            lineupPlayerItemUiModel.resIcon?.let {
                itemView.findViewById<ImageView>(R.id.icSubstitution).setImageResource(it)
                itemView.findViewById<ImageView>(R.id.icSubstitution).visibility = View.VISIBLE
            } ?: run {
                itemView.findViewById<ImageView>(R.id.icSubstitution).visibility = View.GONE
            }

            itemView.findViewById<RadioButton>(R.id.radioVotePlayer).apply {
                // Vote and stats use opposite voteState checks with the same status check, so a
                // field player shows exactly one of the two and a coach or substitute shows
                // neither.
                visibility = if (canVoteStatus(lineupPlayerItemUiModel.status)) View.VISIBLE else View.GONE
                // Listeners are set again on each bind, so a recycled row votes for the player it
                // now shows.
                setOnClickListener { onVoteClick(lineupPlayerItemUiModel, it) }
            }

            itemView.findViewById<ImageView>(R.id.icStatsPlayerMatch).apply {
                visibility = if (canShowStatsStatus(lineupPlayerItemUiModel.status)) View.VISIBLE else View.GONE
                setOnClickListener { onStatsClick(lineupPlayerItemUiModel, it) }
            }

            // A row that shows the divider also never has its name grayed, because of the color
            // rule above.
            itemView.findViewById<View>(R.id.divider).visibility =
                    if (!lineupPlayerItemUiModel.isShowDivider)
                        View.GONE
                    else View.VISIBLE

            // Goals are added first and cards second into the same actions container, and addCards
            // is also given the goals.
            itemView.context.addGoals(lineupPlayerItemUiModel.goals, itemView.findViewById<LinearLayout>(R.id.layoutActionsPlayer))

            itemView.context.addCards(lineupPlayerItemUiModel.card, lineupPlayerItemUiModel.goals, itemView.findViewById<LinearLayout>(R.id.layoutActionsPlayer))
        }

        private fun onVoteClick(item: LineupPlayerItemUiModel, view: View) {
            // The vote call passes the id as a String, while the stats call passes playerId
            // unchanged.
            listener.onVotePlayer(item.playerId.toString(), item.name, item.teamName)
        }

        private fun onStatsClick(item: LineupPlayerItemUiModel, view: View) {
            listener.onClickStatsPlayer(item.playerId, item.name, item.teamName)
        }

    }

    /**
     * Used only for the name color; the icon itself depends on resIcon alone.
     */
    private fun shouldShowResIcon(isShowDivider: Boolean, resIcon: Int?) =
            !isShowDivider && resIcon != null

    /**
     * Voting needs both the ENABLE state and a field-player status.
     */
    private fun canVoteStatus(status: StatusType) =
            voteState == ManOfTheMatchVoteState.ENABLE && isFieldPlayerStatus(status)

    /**
     * Any voteState other than ENABLE allows stats, so this and canVoteStatus never both hold for
     * the same player.
     */
    private fun canShowStatsStatus(status: StatusType) =
            voteState != ManOfTheMatchVoteState.ENABLE && isFieldPlayerStatus(status)

    /**
     * Only COACH and SUBSTITUTE are excluded; every other StatusType counts as a field player.
     */
    private fun isFieldPlayerStatus(status: StatusType) =
            status != StatusType.COACH && status != StatusType.SUBSTITUTE
}

/*
 * Binds the man-of-the-match result card. The delegate claims LineupAdsManOfTheMatchResultUiModel
 * items and fills in the background, the shared logo, the winners text and the user's own vote.
 * The listener is used only to open the info tooltip, anchored on the info icon, so this card
 * never asks for a change of vote state.
 */
package com.quamevan.jornais.feature.livegame.lineup.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupManOfTheMatchListener
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdsManOfTheMatchResultUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTabMapper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_lineup_advertising_man_of_the_match_result.view.*

class LineupAdvertisingManOfTheMatchResultDelegate(
    private val listener: LineupManOfTheMatchListener,
) : AbsListItemAdapterDelegate<LineupAdsManOfTheMatchResultUiModel, Any, LineupAdvertisingManOfTheMatchResultDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is LineupAdsManOfTheMatchResultUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: LineupAdsManOfTheMatchResultUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_lineup_advertising_man_of_the_match_result)) {

        fun bind(lineupAdsManOfTheMatchResultUiModel: LineupAdsManOfTheMatchResultUiModel) {
            with(itemView) {
                clManOfTheMatchResult.setBackgroundResource(lineupAdsManOfTheMatchResultUiModel.backgroundImage)

                // Same logo rule as the voting card: the URL is read from LineupTabMapper, and a
                // null value falls back to the placeholder drawable without any image load.
                LineupTabMapper.manOfTheMatchAdsUrl?.run {
                    imgLogoManOfTheMatch.loadGlideImage(context, this, context.getString(R.string.man_of_the_match), R.drawable.img_man_of_the_match_placeholder)
                } ?: kotlin.run {
                    imgLogoManOfTheMatch.setImageResource(R.drawable.img_man_of_the_match_placeholder)
                }

                // The tooltip is anchored on imgInfo itself, so the listener can position it next
                // to the icon that was tapped.
                imgInfo.setOnClickListener {
                    listener.showTooltipInfo(imgInfo)
                }

                playersWinners.text = lineupAdsManOfTheMatchResultUiModel.winners
                // ifBlank treats empty and whitespace-only names alike, so either one shows the
                // no_has_my_vote text instead of a blank label.
                playerMyVoteName.text = lineupAdsManOfTheMatchResultUiModel.myVotePlayer.ifBlank { context.getString(R.string.no_has_my_vote) }
            }
        }

    }

}

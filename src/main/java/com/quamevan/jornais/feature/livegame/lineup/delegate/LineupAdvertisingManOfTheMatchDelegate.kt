/*
 * Binds the man-of-the-match voting card that sits among the lineup ads. The delegate claims
 * LineupAdsManOfTheMatchUiModel items, and each bind sets the card background, the logo and which
 * vote controls are visible, based on the model's vote state and chosen player name. Every click
 * goes to the LineupManOfTheMatchListener as a target vote state plus a flag, so the card keeps no
 * state of its own between binds.
 */
package com.quamevan.jornais.feature.livegame.lineup.delegate

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupManOfTheMatchListener
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdsManOfTheMatchUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTabMapper
import com.quamevan.jornais.feature.livegame.lineup.model.ManOfTheMatchVoteState
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_lineup_advertising_man_of_the_match.view.*

class LineupAdvertisingManOfTheMatchDelegate(
    private val listener: LineupManOfTheMatchListener,
    private val secondaryColor: String?,
    private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<LineupAdsManOfTheMatchUiModel, Any, LineupAdvertisingManOfTheMatchDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int) =
        item is LineupAdsManOfTheMatchUiModel

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(parent)

    override fun onBindViewHolder(item: LineupAdsManOfTheMatchUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_lineup_advertising_man_of_the_match)) {

        fun bind(lineupAdsManOfTheMatchUiModel: LineupAdsManOfTheMatchUiModel) {
            with(itemView) {
                clManOfTheMatchVote.setBackgroundResource(lineupAdsManOfTheMatchUiModel.backgroundImage)

                // The logo URL comes from a shared value on LineupTabMapper rather than from the
                // model, so every card bound shows the same logo; when it is null, the placeholder
                // drawable is set directly instead of being loaded.
                LineupTabMapper.manOfTheMatchAdsUrl?.run {
                    imgLogoManOfTheMatch.loadGlideImage(context, this, context.getString(R.string.man_of_the_match), R.drawable.img_man_of_the_match_placeholder)
                } ?: kotlin.run {
                    imgLogoManOfTheMatch.setImageResource(R.drawable.img_man_of_the_match_placeholder)
                }

                // Options appear for any state other than ENABLE; with ENABLE, every control
                // except the close icon is hidden.
                val showOptions = lineupAdsManOfTheMatchUiModel.manOfTheMatchVoteState != ManOfTheMatchVoteState.ENABLE

                clOptionsVote.isVisible = showOptions
                with(btnVote) {
                    // When options are shown, btnVote and clMyVote are mutually exclusive: a null
                    // or empty playerName shows the vote button, and a non-empty one shows the
                    // my-vote panel carrying that name.
                    isVisible = showOptions && lineupAdsManOfTheMatchUiModel.playerName.isNullOrEmpty()
                    setTextColor(context.resources.getColor(lineupAdsManOfTheMatchUiModel.buttonTextColor))
                    setOnClickListener {
                        // Both the vote button and the my-vote panel request ENABLE; the second
                        // argument is false here and true from clMyVote, which is the only way the
                        // listener can tell the two taps apart.
                        listener.onClickVoteManOfTheMatch(ManOfTheMatchVoteState.ENABLE, false)
                    }
                }
                with(clMyVote) {
                    isVisible = showOptions && lineupAdsManOfTheMatchUiModel.playerName.isNullOrEmpty().not()
                    txtYourVote.text = lineupAdsManOfTheMatchUiModel.playerName
                    setOnClickListener {
                        listener.onClickVoteManOfTheMatch(ManOfTheMatchVoteState.ENABLE, true)
                    }
                }
                imgInfo.run {
                    isVisible = showOptions
                    setOnClickListener {
                        listener.showTooltipInfo(imgInfo)
                    }
                }
                imgCloseVotation.run {
                    isVisible = showOptions.not()
                    setOnClickListener {
                        // Closing is the only action that requests DISABLE.
                        listener.onClickVoteManOfTheMatch(ManOfTheMatchVoteState.DISABLE, false)
                    }
                }
            }
        }

    }

}

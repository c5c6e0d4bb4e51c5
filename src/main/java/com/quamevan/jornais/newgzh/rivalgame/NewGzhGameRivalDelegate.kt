/*
 * Renders the live-match cell for a rival team inside a RecyclerView built from AdapterDelegates.
 * The delegate claims RivalLiveGameUiModel items, inflates the row layout and hands each model to
 * the ViewHolder's bind. bind loads both team logos, writes the goal and penalty scores, shows or
 * hides the penalty views and wires the "see rival" tap to the LinkClickListener passed in.
 * Because holders are recycled, bind resets every view it touches before filling it.
 */
package com.quamevan.jornais.newgzh.rivalgame

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.RivalLiveGameUiModel
import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.quamevan.jornais.util.safeLet
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

import kotlinx.android.synthetic.main.new_gzh_item_delegate_live_game_rival.view.*

/**
 * Adapter delegate para montar a célula para renderizar o componente de jogo em tempo real do rival.
 */
class NewGzhGameRivalDelegate(
    private val listener: LinkClickListener
) : AbsListItemAdapterDelegate<RivalLiveGameUiModel, Any, NewGzhGameRivalDelegate.ViewHolder>() {

    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        // Only items of exactly this model type get this cell; the adapter asks the other
        // delegates about the rest of the mixed list.
        return item is RivalLiveGameUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(
        item: RivalLiveGameUiModel,
        holder: ViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.new_gzh_item_delegate_live_game_rival)) {

        @SuppressLint("SetTextI18n")
        fun bind(match: RivalLiveGameUiModel) {
            with(itemView) {

                // The lambda takes non-null Strings, so it only runs when both logo URL and team
                // name are present. Otherwise no image is loaded here, and the view stays cleared.
                Glide.with(context).clear(imgTeamHome)
                // Clearing both images first cancels any Glide load still pending from the item
                // this recycled holder showed before, so a stale logo cannot land on the new row.
                Glide.with(context).clear(imgTeamVisitor)
                safeLet(match.homeTeamLogoUrl, match.homeTeamName) { logoUrl: String, teamName: String ->
                    imgTeamHome.loadGlideImage(context, url = logoUrl, teamName = teamName)
                }
                safeLet(match.awayTeamLogoUrl, match.awayTeamName) { logoUrl: String, teamName: String ->
                    imgTeamVisitor.loadGlideImage(context, url = logoUrl, teamName = teamName)
                }
                txtGolsVisitor.text = match.awayTeamScore
                txtGolsHome.text = match.homeTeamScore

                // Visibility is set on every bind, so a row that last showed a shoot-out is hidden
                // again when reused for a match without one.
                match.isDisplayPenalties.also { setPenaltyVisibility(it) }

                // Penalty texts are written only when shown; otherwise the old values stay in
                // views that are GONE.
                if (match.isDisplayPenalties) {
                    txtPenaltyAway.text = match.awayTeamPenaltyScore
                    txtPenaltyHome.text = match.homeTeamPenaltyScore
                }

                // The listener is replaced on each bind, so a tap always uses the match currently
                // bound.
                seeRival.setOnClickListener { openLink(match) }

            }
        }

        private fun View.setPenaltyVisibility(isDisplayPenalties: Boolean) {
            val penaltyViewVisibility = if (isDisplayPenalties) View.VISIBLE else View.GONE
            txtPenaltyHome.visibility = penaltyViewVisibility
            txtPenaltyAway.visibility = if (isDisplayPenalties) View.VISIBLE else View.GONE
        }

        private fun openLink(match: RivalLiveGameUiModel) {
            // When the model has no link, the tap does nothing.
            match.link?.run { listener.onClickLink(this) }
        }
    }
}

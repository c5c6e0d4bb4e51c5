/*
 * Binds a MatchGameFinishedUiModel into a finished-game card with logos, names, final scores,
 * optional penalty scores, championship, date and place. The card background uses the delegate's
 * colour in light mode and the model's secondary colour, resolved by the theme helper, in dark
 * mode. A tap sends the match link to the LiveGameListener's onClickGame with false as its second
 * argument. Like the live delegate, the inner ViewHolder reads the delegate's constructor values
 * for every bind.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.MatchGameFinishedUiModel
import com.quamevan.jornais.feature.articles.common.listener.LiveGameListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_carousel_game_finished.view.*

class CarouselGamesNormalFinishedDelegate (private val listener: LiveGameListener,
                                private val color : Int,
                                private val editorialThemeHelper: SportsThemeHelper
) : AbsListItemAdapterDelegate<MatchGameFinishedUiModel, Any, CarouselGamesNormalFinishedDelegate.ViewHolder>() {

    // Any MatchGameFinishedUiModel is handled here, so this delegate and the live one split the
    // carousel's items by model type.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is MatchGameFinishedUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: MatchGameFinishedUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_carousel_game_finished)
    ) {

        fun bind(match: MatchGameFinishedUiModel) = with(itemView) {
            // The secondary colour is looked up on every bind, even in light mode where it is not
            // used; null becomes an empty string before the lookup.
            val secondColor = editorialThemeHelper.getColorBySecondaryColor(match.secondaryColor ?: "")

            imgTeamHome.loadGlideImage(imgTeamHome.context,  match.homeTeamLogoUrl , match.homeTeamName)
            imgTeamVisitor.loadGlideImage(imgTeamVisitor.context,  match.awayTeamLogoUrl , match.awayTeamName)
            // title is a string resource id, resolved against the item view's resources.
            txtCardStatus.text = resources.getString(match.title)
            txtNameHome.text = match.homeTeamName
            txtNameVisitor.text = match.awayTeamName
            txtChampionship.text = match.championshipName
            // The date comes already formatted from the model; nothing is parsed here.
            txtDate.text = match.formattedDate
            txtLocation.text = match.location
            txtGolsVisitor.text = match.awayTeamScore
            txtGolsHome.text = match.homeTeamScore

            // Penalty texts are written only when penalties are displayed. Their visibility is
            // set for every item.
            val penaltyVisibility = if(match.isDisplayPenalties) View.VISIBLE else View.GONE
            txtPenaltyHome.visibility = penaltyVisibility
            txtPenaltyVisitor.visibility = penaltyVisibility
            if(match.isDisplayPenalties) {
                txtPenaltyHome.text = match.homeTeamPenaltyScore
                txtPenaltyVisitor.text = match.awayTeamPenaltyScore
            }
            // The lambda captures this bind's match, and each bind replaces the listener, so a
            // recycled card reports the current match.
            setOnClickListener { onCardClick(this@CarouselGamesNormalFinishedDelegate, match, it) }
            // ThemeManager is built fresh on each bind, so a change to dark mode shows up on the
            // next bind of this card.
            cardBackground.setBackgroundColor(if(ThemeManager(context).isDarkMode) secondColor else color)
        }

        /**
         * The delegate passed in is always this holder's own outer delegate, so its listener is
         * the one given to the constructor; the view argument is not read.
         */
        private fun onCardClick(delegate: CarouselGamesNormalFinishedDelegate, match: MatchGameFinishedUiModel, view: View) {
            delegate.listener.onClickGame(match.link, false)
        }
    }
}

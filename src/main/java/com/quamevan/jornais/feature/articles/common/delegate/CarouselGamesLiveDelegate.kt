/*
 * Binds a MatchGameLiveUiModel into a live-game card: logos, team names, scores, optional penalty
 * scores, championship, place and time. The card and call-to-action colour is the constructor
 * colour in light mode and the model's secondary colour, resolved by the theme helper, in dark
 * mode. A tap on the card sends the link and both team names to the LiveGameListener. The
 * ViewHolder is an inner class, so it reads the delegate's listener, colour and helper directly.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.MatchGameLiveUiModel
import com.quamevan.jornais.feature.articles.common.listener.LiveGameListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_carousel_game_live.view.*

class CarouselGamesLiveDelegate(private val listener: LiveGameListener,
                                private val color : Int,
                                private val editorialThemeHelper: SportsThemeHelper
) : AbsListItemAdapterDelegate<MatchGameLiveUiModel, Any, CarouselGamesLiveDelegate.ViewHolder>() {

    // Selects every MatchGameLiveUiModel, whatever its position in the list.
    override fun isForViewType(item: Any, items: MutableList<Any>, position: Int): Boolean {
        return item is MatchGameLiveUiModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(item: MatchGameLiveUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    // The safe calls mean a layout without either penalty view is skipped, not a crash. Visibility
    // is set on every bind, so a recycled card never keeps penalties from an earlier match.
    private fun setPenaltiesVisibility(isDisplayPenalties: Boolean, view: View) {
        view.findViewById<TextView>(R.id.txtPenaltyHome)?.visibility =
            if (isDisplayPenalties) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.txtPenaltyVisitor)?.visibility =
            if (isDisplayPenalties) View.VISIBLE else View.GONE
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.item_delegate_article_carousel_game_live)
    ) {

        fun bind(match: MatchGameLiveUiModel) = with(itemView) {
            findViewById<CardView>(R.id.layoutConstraint).setBackgroundColor(ContextCompat.getColor(context, R.color.gzh_carousel_games_card_background_color))
            // A null secondary colour is passed to the helper as an empty string.
            val secondColor = editorialThemeHelper.getColorBySecondaryColor(match.secondaryColor ?: "")


            // title holds a string resource id, resolved here, not display text.
            txtCardStatus.setText(resources.getString(match.title))
            // A null logo URL or team name is passed on; the image loader takes either as null.
            imgTeamHome.loadGlideImage(imgTeamHome.context,  match.homeTeamLogoUrl , match.homeTeamName)
            imgTeamVisitor.loadGlideImage(imgTeamVisitor.context,  match.awayTeamLogoUrl , match.awayTeamName)
            txtChampionship.text = match.championshipName
            txtLocation.text = match.location
            txtGameTime.text = match.description
            txtNameHome.text = match.homeTeamName
            txtGolsHome.text = match.homeTeamScore

            txtNameVisitor.text = match.awayTeamName
            txtGolsVisitor.text = match.awayTeamScore
            setPenaltiesVisibility(match.isDisplayPenalties, this)
            // When penalties are hidden the penalty texts are not cleared, so a recycled view
            // keeps old values behind GONE.
            if(match.isDisplayPenalties) {
                txtPenaltyHome.text = match.homeTeamPenaltyScore
                txtPenaltyVisitor.text = match.awayTeamPenaltyScore
            }
            // A new ThemeManager is created for each check. In dark mode both the card and the
            // call-to-action text take secondColor, otherwise the delegate's colour.
            layoutConstraint.setBackgroundColor(if (ThemeManager(context).isDarkMode) secondColor else color)
            txtCallToAction.setTextColor(if (ThemeManager(context).isDarkMode) secondColor else color)

            // The listener covers the whole item view and is replaced on each bind, so a recycled
            // view only ever reports its current match.
            setOnClickListener { onGameClick(match, this@CarouselGamesLiveDelegate, it) }
        }

        /**
         * The delegate and view arguments are not read. Null team names reach the listener as
         * empty strings; the link is passed unchanged.
         */
        private fun onGameClick(match: MatchGameLiveUiModel, delegate: CarouselGamesLiveDelegate, view: View) {
            listener.onClickLiveGame(match.link, match.homeTeamName ?: "", match.awayTeamName ?: "")
        }

    }
}

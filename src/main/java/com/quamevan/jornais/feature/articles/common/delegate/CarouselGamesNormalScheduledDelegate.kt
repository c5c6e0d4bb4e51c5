/*
 * Renders a scheduled match as a carousel card. isForViewType claims only
 * MatchGameScheduledUiModel items, onCreateViewHolder inflates the card layout, and
 * onBindViewHolder hands the item to ViewHolder.bind. Because ViewHolder is an inner class, bind
 * reads the delegate's listener, color and theme helper directly. It fills logos, team names,
 * championship, dates and location, routes clicks to the listener, and picks the card background
 * from the current theme mode.
 */
package com.quamevan.jornais.feature.articles.common.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.common.MatchGameScheduledUiModel
import com.quamevan.jornais.feature.articles.common.listener.LiveGameListener
import com.quamevan.jornais.feature.theme.ThemeManager
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.quamevan.jornais.util.extensions.loadGlideImage
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_article_carousel_game_scheduled.view.*

class CarouselGamesNormalScheduledDelegate(private val listener: LiveGameListener,
                                           private val color: Int,
                                           private val editorialThemeHelper: SportsThemeHelper
) :
        AbsListItemAdapterDelegate<MatchGameScheduledUiModel, Any, CarouselGamesNormalScheduledDelegate.ViewHolder>() {

    // The adapter uses this check to send only MatchGameScheduledUiModel items to this delegate,
    // so the typed bind below never sees another type.
    override fun isForViewType(item: Any, items: List<Any>, position: Int) = item is MatchGameScheduledUiModel

    override fun onBindViewHolder(item: MatchGameScheduledUiModel, holder: ViewHolder, payloads: MutableList<Any>) = holder.bind(item)

    override fun onCreateViewHolder(parent: ViewGroup) =
            ViewHolder(parent)

    inner class ViewHolder(parent: ViewGroup) :
            RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_article_carousel_game_scheduled)) {

        private fun onGameClicked(match: MatchGameScheduledUiModel,
                                  delegate: CarouselGamesNormalScheduledDelegate,
                                  view: View) {
            delegate.listener.onClickGame(match.link, false)
        }

        fun bind(match: MatchGameScheduledUiModel) = with(match) {
            // A null secondaryColor is replaced by an empty string before the lookup. The value is
            // computed on every bind, even though it is only used in dark mode.
            val colorCard = editorialThemeHelper.getColorBySecondaryColor(secondaryColor ?: "")

            with(itemView) {
                imgTeamHome.loadGlideImage(imgTeamHome.context, homeTeamLogoUrl, homeTeamName)
                imgTeamVisitor.loadGlideImage(imgTeamVisitor.context, awayTeamLogoUrl, awayTeamName)
                // title is used as a string resource ID, so it has to name an existing string
                // resource or getString throws.
                txtCardStatus.text = resources.getString(title)
                txtNameHome.text = homeTeamName
                txtNameVisitor.text = awayTeamName
                txtChampionship.text = championshipName
                txtDate.text = formattedDate
                txtLocation.text = location
                txtGameDate.text = shortDate
                // The listener is set again on each bind, so a recycled card reports the match it
                // currently shows rather than an earlier one.
                setOnClickListener { view -> onGameClicked(match, delegate = this@CarouselGamesNormalScheduledDelegate, view = view) }
                // A new ThemeManager is created for each bind. In light mode the card takes the
                // color passed to the constructor, and in dark mode it takes colorCard from the
                // item's secondary color.
                layoutConstraint.setBackgroundColor(if (ThemeManager(itemView.context).isDarkMode().not()) this@CarouselGamesNormalScheduledDelegate.color else colorCard)
            }
        }
    }
}

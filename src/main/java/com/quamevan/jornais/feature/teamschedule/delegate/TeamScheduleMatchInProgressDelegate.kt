/*
 * Renders a match that is still being played in the team schedule list. MatchGameLive items are
 * routed here. bind sets the description, passes the names, logos, championship and divider flag
 * to TeamScheduleMatchDelegateUtil, and then writes the running score and the penalty scores. It
 * also sets a themed call-to-action background. Tapping the row sends the match link to the
 * listener with the FOLLOW_LIVE action.
 */
package com.quamevan.jornais.feature.teamschedule.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.MatchGameLive
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_team_schedule_in_progress.view.*

class TeamScheduleMatchInProgressDelegate(
  private val color: Int,
  private val listener: ChampionshipTableClickListener,
  private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<MatchGameLive, MatchGameUiModel, TeamScheduleMatchInProgressDelegate.ViewHolder>() {
  override fun isForViewType(item: MatchGameUiModel, items: MutableList<MatchGameUiModel>, position: Int): Boolean {
    return item is MatchGameLive
  }

  override fun onBindViewHolder(item: MatchGameLive, holder: ViewHolder, payloads: MutableList<Any>) {
    holder.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(parent)
  }

  inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_team_schedule_in_progress)) {
    fun bind(match: MatchGameLive) {
      // Only the live row binds a description text; the finished and scheduled delegates set no
      // such view.
      itemView.txtDescription.text = match.description
      TeamScheduleMatchDelegateUtil.commonBindTeamMatch(
        championshipName = match.championshipName,
        championshipView = itemView.txtChampionship,
        homeTeamName = match.homeTeamName,
        homeNameView = itemView.txtNameHome,
        homeLogoUrl = match.homeTeamLogoUrl,
        homeLogoView = itemView.imgTeamHome,
        awayNameView = itemView.txtNameVisitor,
        awayTeamName = match.awayTeamName,
        awayLogoView = itemView.imgTeamVisitor,
        awayLogoUrl = match.awayTeamLogoUrl,
        context = itemView.context,
        viewDivider = itemView.view,
        showDivider = match.isShowDivider
      )
      // Scores are copied straight from the model, so the row changes only when the adapter
      // rebinds it with a newer item.
      itemView.txtGolsHome.text = match.homeTeamScore
      itemView.txtGolsVisitor.text = match.awayTeamScore
      // The penalty views are set on every bind, so a recycled holder does not keep the
      // penalty scores of a previous match.
      TeamScheduleMatchDelegateUtil.hasPenaltiesInMatch(
        hasPenalties = match.isDisplayPenalties,
        penaltyViewHomeTeam = itemView.txtPenaltyHome,
        penaltyViewAwayTeam = itemView.txtPenaltyVisitor,
        penaltyTextHomeTeam = match.homeTeamPenaltyScore,
        penaltyTextAwayTeam = match.awayTeamPenaltyScore
      )
      // Unlike the finished row, the resolved colour fills the call-to-action background rather
      // than its text.
      val ctaBackgroundColor = liveGameThemeHelper.resolveSecondaryColorByTeamColor(
        itemView.context,
        color,
        match.secondaryColor
      )
      itemView.txtCallToAction.setBackgroundColor(ctaBackgroundColor)
      // The listener is reassigned on every bind, so a recycled holder never sends the link of an
      // earlier match.
      itemView.setOnClickListener {
        with(listener) { onClickChampionship(match.link, Analytics.ScheduleChampionShipTableActionType.FOLLOW_LIVE) }
      }
    }
  }
}

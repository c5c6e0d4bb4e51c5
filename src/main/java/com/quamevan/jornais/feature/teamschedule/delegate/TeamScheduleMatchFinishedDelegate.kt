/*
 * Renders a finished match row in the team schedule list. The adapter sends each
 * MatchGameFinishedUiModel here. bind hands the team names, logos, championship and divider flag
 * to the shared TeamScheduleMatchDelegateUtil helper. It then fills the final score, the
 * date-and-location line, the call-to-action colour and the penalty scores. Tapping the row
 * reports the match link to the listener with the SEE_HOW_IT_WENT action.
 */
package com.quamevan.jornais.feature.teamschedule.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.MatchGameFinishedUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_team_schedule_finished.view.*

class TeamScheduleMatchFinishedDelegate(
  private val color: Int,
  private val listener: ChampionshipTableClickListener,
  private val liveGameThemeHelper: LiveGameThemeHelper,
  private val isLiveGameScreen: Boolean
) : AbsListItemAdapterDelegate<MatchGameFinishedUiModel, MatchGameUiModel, TeamScheduleMatchFinishedDelegate.ViewHolder>() {

  // Because each delegate matches on its own model subtype, finished, live, scheduled and divider
  // items can share one list.
  override fun isForViewType(item: MatchGameUiModel, items: List<MatchGameUiModel>, position: Int) = item is MatchGameFinishedUiModel

  override fun onBindViewHolder(item: MatchGameFinishedUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
    holder.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(parent)
  }

  inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_team_schedule_finished)) {
    fun bind(match: MatchGameFinishedUiModel) {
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
      // Date and location are joined with " | ". For example, "Sat 16:00" and "Main Stadium" give
      // "Sat 16:00 | Main Stadium".
      itemView.txtDateLocation.text = "${match.formattedDate} | ${match.location}"
      itemView.txtGolsHome.text = match.homeTeamScore
      itemView.txtGolsVisitor.text = match.awayTeamScore

      // The theme helper gets the delegate's team colour and the match's own secondary colour.
      // Here the result colours the call-to-action text, while the live row uses it as a
      // background.
      val ctaTextColor = liveGameThemeHelper.resolveSecondaryColorByTeamColor(
        itemView.context,
        color,
        match.secondaryColor
      )
      itemView.txtCallToAction.setTextColor(ctaTextColor)

      // The penalty views are set on every bind, so a recycled holder does not keep the
      // penalty scores of a previous match.
      TeamScheduleMatchDelegateUtil.hasPenaltiesInMatch(
        hasPenalties = match.isDisplayPenalties,
        penaltyViewHomeTeam = itemView.txtPenaltyHome,
        penaltyViewAwayTeam = itemView.txtPenaltyVisitor,
        penaltyTextHomeTeam = match.homeTeamPenaltyScore,
        penaltyTextAwayTeam = match.awayTeamPenaltyScore
      )
      // The click listener is set again on each bind, which replaces the one captured for the
      // previous match, so a recycled row reports the current link.
      itemView.setOnClickListener {
        with(listener) { onClickChampionship(match.link, Analytics.ScheduleChampionShipTableActionType.SEE_HOW_IT_WENT) }
      }
    }
  }

}

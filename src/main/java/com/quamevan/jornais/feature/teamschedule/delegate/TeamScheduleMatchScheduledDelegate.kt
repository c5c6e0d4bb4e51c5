/*
 * Renders an upcoming match in the team schedule list. MatchGameScheduledUiModel items are routed
 * here. bind fills the shared team block through TeamScheduleMatchDelegateUtil and then writes a
 * short date and a date-plus-location line. No score, penalty or theme colour is set for this row.
 * Tapping it reports the match link with the SEE_INFORMATION action.
 */
package com.quamevan.jornais.feature.teamschedule.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.MatchGameScheduledUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.quamevan.jornais.util.extensions.inflate
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import kotlinx.android.synthetic.main.item_delegate_team_schedule_scheduled.view.*

class TeamScheduleMatchScheduledDelegate(
  private val listener: ChampionshipTableClickListener,
  private val liveGameThemeHelper: LiveGameThemeHelper
) : AbsListItemAdapterDelegate<MatchGameScheduledUiModel, MatchGameUiModel, TeamScheduleMatchScheduledDelegate.ViewHolder>() {
  override fun isForViewType(item: MatchGameUiModel, items: MutableList<MatchGameUiModel>, position: Int): Boolean {
    return item is MatchGameScheduledUiModel
  }

  override fun onBindViewHolder(item: MatchGameScheduledUiModel, holder: ViewHolder, payloads: MutableList<Any>) {
    holder.bind(item)
  }

  override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
    return ViewHolder(parent)
  }

  inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_delegate_team_schedule_scheduled)) {
    fun bind(match: MatchGameScheduledUiModel) {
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
      // Two date forms appear on this row: the short date on its own, and the formatted date next
      // to the location.
      itemView.txtGameDate.text = match.shortDate
      // This uses the same " | " join as the finished row. For example, "Sun 18:30" and "North
      // Arena" give "Sun 18:30 | North Arena".
      with(itemView.txtDateLocation) {
        text = "${match.formattedDate} | ${match.location}"
      }
      // The listener is set on each bind, so recycled holders report the link of the match now
      // shown.
      itemView.setOnClickListener {
        with(listener) { onClickChampionship(match.link, Analytics.ScheduleChampionShipTableActionType.SEE_INFORMATION) }
      }
    }
  }
}

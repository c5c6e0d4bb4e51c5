package com.quamevan.jornais.feature.teamschedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.R
import com.quamevan.jornais.data.remote.graphl.TeamScheduleRemoteSource
import com.quamevan.jornais.domain.entity.MatchGame
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.articles.common.MatchGameDivider
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.common.model.MatchesUiModelMapper
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import java.util.Calendar

/**
 * A team's matches (a tricolor schedule is Grêmio's, any other Inter's) in the server's order,
 * each month under its divider.
 */
class TeamScheduleViewModel(
    private val teamScheduleRemoteSource: TeamScheduleRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val scheduleState = MutableLiveData<ViewState<List<MatchGameUiModel>>>()

    val schedule: LiveData<ViewState<List<MatchGameUiModel>>>
        get() = scheduleState.toImmutable()

    fun fetchSchedule(teamSelectedType: TeamSelectedType, secondaryColor: String?) {
        val team = if (TeamSelectedType.yourTeamIsTricolor(teamSelectedType)) TeamSelectedName.GREMIO else TeamSelectedName.INTER
        disposables += teamScheduleRemoteSource.fetchTeamScheduleData(team.teamSlugfy)
            .map { withMonthDividers(it.matches, MatchesUiModelMapper.mapToMatchesUiModel(it.matches, secondaryColor)) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { scheduleState.postValue(it) }
    }

    /**
     * rows are the matches' rows, in their order. A divider names the month of the first match
     * of each month (a match without a date stays in the month before it); a line shows under every
     * row that another row of the same month follows.
     */
    private fun withMonthDividers(matches: List<MatchGame>, rows: List<MatchGameUiModel>): List<MatchGameUiModel> {
        val result = mutableListOf<MatchGameUiModel>()
        var month: Int? = null
        rows.forEachIndexed { index, row ->
            val matchMonth = monthOf(matches[index].timestamp) ?: month
            if (matchMonth != null && matchMonth != month) {
                result.lastOrNull()?.isShowDivider = false
                result += MatchGameDivider(MONTHS[matchMonth])
                month = matchMonth
            }
            row.isShowDivider = true
            result += row
        }
        result.lastOrNull()?.isShowDivider = false
        return result
    }

    /**
     * timestamp is in Unix seconds, as the server sends it.
     */
    private fun monthOf(timestamp: String?): Int? =
        timestamp?.trim()?.toLongOrNull()?.let { seconds ->
            Calendar.getInstance().apply { timeInMillis = seconds * 1000 }.get(Calendar.MONTH)
        }

    private companion object {
        val MONTHS = listOf(
            R.string.month_january, R.string.month_february, R.string.month_march, R.string.month_april,
            R.string.month_may, R.string.month_june, R.string.month_july, R.string.month_august,
            R.string.month_september, R.string.month_october, R.string.month_november, R.string.month_december
        )
    }
}

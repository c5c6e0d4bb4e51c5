/*
 * Builds the statistics screen as one list of rows from two fetch stages. fetchStatistics loads
 * the team's or player's statistics and keeps the header, championships and players; onStatistics
 * then starts fetchSeason for the checked championship, whose result fills seasonRows and that
 * championship's group. post reassembles header, championship card, seasonRows and players in that
 * order, so either stage can change its piece and post again. loaded tells retry which stage to
 * run again.
 */
package com.quamevan.jornais.feature.statistics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.StatisticsRemoteSource
import com.quamevan.jornais.domain.entity.StatisticsDetail
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.statistics.model.StatisticDetailErrorUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticDetailLoadUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailContentUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailEmptyUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailUiModelMapper
import com.quamevan.jornais.feature.statistics.model.StatisticsHeaderUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsDetailPlayersUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsUiModel
import com.quamevan.jornais.R
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

/**
 * The statistics of a team (a tricolor page shows Grêmio's, any other Inter's) or, given
 * playerId, of one of its players: the header, the championship chips with the checked
 * championship's figures, and the players. Every change is posted as the whole list of rows.
 */
class StatisticsDetailViewModel(
    private val statisticsRemoteSource: StatisticsRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val rowsState = MutableLiveData<List<Any>>()

    val rows: LiveData<List<Any>>
        get() = rowsState.toImmutable()

    /**
     * Kept from the last fetchStatistics so retry can repeat it with the same arguments.
     */
    private var teamSelectedType = TeamSelectedType.NOT_SELECTED
    private var playerId: String? = null
    private var secondaryColor: String? = null

    /**
     * False from the start of a whole fetch until its first answer arrives; after that, a failure
     * belongs to the season stage.
     */
    private var loaded = false
    private var header: StatisticsHeaderUiModel? = null
    private var championships = listOf<StatisticsChampionshipUiModel>()
    private var players: StatisticsDetailPlayersUiModel? = null
    private var seasonRows = listOf<Any>()
    /**
     * The running season fetch, disposed before the next one starts so a slow answer for an
     * earlier chip cannot overwrite the newer figures.
     */
    private var season: Disposable? = null

    /**
     * A player id switches the season fetch to the player's endpoint and is passed to the header
     * mapping.
     */
    private val isTeam: Boolean
        get() = playerId == null

    /**
     * The championship whose figures are shown, if any.
     */
    val checkedChampionship: StatisticsChampionshipUiModel?
        get() = championships.firstOrNull { it.checked }

    fun fetchStatistics(teamSelectedType: TeamSelectedType, playerId: String?, secondaryColor: String?) {
        this.teamSelectedType = teamSelectedType
        this.playerId = playerId
        this.secondaryColor = secondaryColor
        loaded = false
        // The only row while the first stage runs; on failure the whole list becomes the single
        // error row, and retry answers it with this whole fetch again, since loaded is still
        // false.
        rowsState.postValue(listOf(StatisticDetailLoadUiModel))
        val statistics = playerId?.let { statisticsRemoteSource.fetchPlayerStatistics(it) }
            ?: statisticsRemoteSource.fetchTeamStatistics(teamSlug(teamSelectedType))
        disposables += statistics
            .observeOn(uiScheduler)
            .subscribe({ onStatistics(it) }, { rowsState.postValue(listOf(StatisticDetailErrorUiModel)) })
    }

    /**
     * A chip was tapped: its championship's figures take the place of the shown ones.
     */
    fun selectChampionship(model: StatisticsChampionshipUiModel) {
        // Exactly the chip with the tapped id ends up checked; e.g. chips 1 and 2 with 1 checked
        // and a tap on 2 give 1 unchecked and 2 checked. A model whose id matches no chip leaves
        // none checked, and fetchSeason then returns without posting.
        championships = championships.map { it.copy(checked = it.id == model.id) }
        fetchSeason()
    }

    /**
     * Tries again what failed: the whole screen, or only the checked championship.
     */
    fun retry() {
        if (loaded) fetchSeason() else fetchStatistics(teamSelectedType, playerId, secondaryColor)
    }

    private fun onStatistics(details: List<StatisticsDetail>) {
        loaded = true
        header = StatisticsDetailUiModelMapper.mapHeader(details, teamSelectedType, isTeam)
        championships = StatisticsDetailUiModelMapper.mapChampionships(details, teamSelectedType)
        players = StatisticsDetailUiModelMapper.mapPlayers(details)
        // A fetch with no championships shows the empty row in place of the figures; post leaves
        // the card out, as the list is empty.
        if (championships.isEmpty()) {
            seasonRows = listOf(StatisticsDetailEmptyUiModel(R.string.statistics_empty))
            post()
        } else {
            fetchSeason()
        }
    }

    private fun fetchSeason() {
        val checked = checkedChampionship ?: return
        season?.dispose()
        // The header, card and players stay drawn while only the figures area shows loading.
        seasonRows = listOf(StatisticDetailLoadUiModel)
        post()
        val seasonStatistics: Observable<List<StatisticsDetail>> =
            if (isTeam) statisticsRemoteSource.fetchSeasonTeamStatistics(checked.id)
            else statisticsRemoteSource.fetchSeasonPlayerStatistics(checked.id)
        season = seasonStatistics
            .observeOn(uiScheduler)
            .subscribe({ details ->
                val group = StatisticsDetailUiModelMapper.mapSeasonGroup(details, teamSelectedType, secondaryColor)
                // The group is stored by id on the championship that was checked when this fetch
                // started, so it stays with that chip in the card; seasonRows replaces the
                // previous figures.
                championships = championships.map { if (it.id == checked.id) it.copy(group = group) else it }
                seasonRows = StatisticsDetailUiModelMapper.mapSeasonRows(details, teamSelectedType, secondaryColor)
                post()
            }, {
                seasonRows = listOf(StatisticDetailErrorUiModel)
                post()
            })
        // Also added to disposables so it goes with the view model's other subscriptions; the !!
        // holds because season was just assigned.
        disposables += season!!
    }

    private fun post() {
        // No card when there are no championships.
        val card = championships.takeIf { it.isNotEmpty() }?.let {
            StatisticsDetailContentUiModel(
                StatisticsUiModel(true, it, secondaryColor, StatisticsDetailUiModelMapper.getColor(teamSelectedType))
            )
        }
        // Rows go as header, card, figures (or their loading, error or empty row), then players,
        // with a null header or players left out. postValue means a quick second post can replace
        // one not yet delivered.
        rowsState.postValue(listOfNotNull(header, card) + seasonRows + listOfNotNull(players))
    }

    private companion object {
        /**
         * Only a tricolor team type picks Grêmio's slug; every other type picks Inter's.
         */
        fun teamSlug(teamSelectedType: TeamSelectedType) =
            if (TeamSelectedType.yourTeamIsTricolor(teamSelectedType)) TeamSelectedName.GREMIO.teamSlugfy
            else TeamSelectedName.INTER.teamSlugfy
    }
}

/*
 * Fetches a game's statistics, keeps the raw response and maps it to the stats tab's rows, posting
 * each state from StateMachine through one LiveData. fetchStats stores the status and secondary
 * colour the mapping needs. selectTeam remaps the stored response for the other team without a new
 * request, so it does nothing before the first response arrives. Team colours are picked from the
 * clubs' names.
 */
package com.quamevan.jornais.feature.livegame.stats

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.R
import com.quamevan.jornais.data.remote.GameStats
import com.quamevan.jornais.data.remote.graphl.GameAreaRemoteSource
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.interactor.GetBannerSegmentsNaveggUseCase
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.livegame.stats.model.StatsTabMapper
import com.quamevan.jornais.util.extensions.getColorResources
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

import java.text.Normalizer

/**
 * The stats tab. The statistics are asked for once; choosing the other team's field zones maps
 * them again.
 */
class StatsTabViewModel(
    private val context: Context,
    private val gameAreaRemoteSource: GameAreaRemoteSource,
    private val getBannerSegmentsNaveggUseCase: GetBannerSegmentsNaveggUseCase,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val statsState = MutableLiveData<ViewState<List<Any>>>()

    val stats: LiveData<ViewState<List<Any>>>
        get() = statsState.toImmutable()

    /**
     * The last response, kept so selectTeam can map it again; null until the first one arrives.
     */
    private var data: GameStats.Data? = null
    private var status = GameState.SCHEDULED
    private var secondaryColor: String? = null
    private var isHomeSelected = true

    fun fetchStats(documentId: String, status: GameState, secondaryColor: String?) {
        this.status = status
        this.secondaryColor = secondaryColor
        // The response is saved before mapping, so a later selectTeam maps it with the new team;
        // mapErrors and StateMachine then wrap the result before it is posted on the UI scheduler.
        disposables += gameAreaRemoteSource.fetchGameStats(documentId)
            .doOnNext { data = it }
            .map { map(it) }
            .mapErrors()
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { statsState.value = it }
    }

    /**
     * Shows the field zones of the home team (isHome) or of the away one.
     */
    fun selectTeam(isHome: Boolean) {
        isHomeSelected = isHome
        // Posted as Success directly, not through the state machine; before any response only the
        // flag changes, and the next mapping uses it.
        data?.let { statsState.value = ViewState.Success(map(it)) }
    }

    private fun map(data: GameStats.Data): List<Any> =
        StatsTabMapper.map(
            data, status, isHomeSelected,
            teamColorOf(data.gameStats?.home_team?.name), teamColorOf(data.gameStats?.away_team?.name),
            secondaryColor, getBannerSegmentsNaveggUseCase.execute()
        )

    /**
     * The clubs' colours for Grêmio and Inter; any other team is drawn in black.
     */
    private fun teamColorOf(name: String?): Int {
        // NFD splits accents off their letters and the regex drops them. For example, "Grêmio FB"
        // becomes "gremio fb", whose first word "gremio" picks the club colour; a null name gives
        // "" and so black.
        val slug = Normalizer.normalize(name.orEmpty(), Normalizer.Form.NFD).replace("\\p{M}".toRegex(), "").lowercase()
        return context.getColorResources(
            when (slug.substringBefore(" ")) {
                "gremio" -> R.color.new_gzh_gremio_color
                "inter" -> R.color.new_gzh_inter_color
                else -> R.color.black1
            }
        )
    }
}

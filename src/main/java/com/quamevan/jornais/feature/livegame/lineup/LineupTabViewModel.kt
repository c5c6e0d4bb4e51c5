/*
 * Loads a live game's lineup for one source and publishes it as a ViewState list, optionally
 * joined with the man-of-the-match result, and also sends man-of-the-match votes and fires a
 * paywall event for non-subscribers. fetchLineup decides whether to fetch the vote result first,
 * then fetchLineupWithVote observes the requested source and switches to fetchLineupProvider when
 * that source yields a single item or fails. The mapping reads the shared fields
 * selectedPlayerName and isAwaySelected, the team in teamSelectedTypeLiveData and userUid on every
 * emission, so later changes to them show up in later lineup updates. The favorite team only
 * counts once fetchTeamSelected's posted value has been delivered; until then NOT_SELECTED is
 * used.
 */
package com.quamevan.jornais.feature.livegame.lineup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.LineupTeamsData
import com.quamevan.jornais.domain.entity.ManOfTheMatchResultData
import com.quamevan.jornais.domain.entity.ManOfTheMatchVoteData
import com.quamevan.jornais.domain.entity.SourceCollectionType
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetBannerSegmentsNaveggUseCase
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.interactor.ManOfTheMatchPlayerUseCase
import com.quamevan.jornais.domain.interactor.ObserverLineupUseCase
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.livegame.common.LiveGameUtils
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdvertisingUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTabMapper
import com.quamevan.jornais.feature.livegame.lineup.model.LineupUiModel
import com.quamevan.jornais.util.SingleLiveEvent
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign

import timber.log.Timber

/**
 * Subscriptions are collected in the inherited disposables, and every result is observed on
 * uiScheduler before it touches LiveData.
 */
class LineupTabViewModel(
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val observerLineupUserCase: ObserverLineupUseCase,
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase,
    private val checkIsSubscriberGZHUseCase: CheckIsSubscriberGZHUseCase,
    private val manOfTheMatchPlayerUseCase: ManOfTheMatchPlayerUseCase,
    private val getBannerSegmentsNaveggUseCase: GetBannerSegmentsNaveggUseCase,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    /**
     * Set from fetchLineup's argument and replaced after a successful vote; the lineup mapper
     * reads it on each emission.
     */
    private var selectedPlayerName: String? = null
    /**
     * Derived in fetchLineup and overwritten by changeIsAwaySelected; only later lineup emissions
     * see a change.
     */
    private var isAwaySelected: Boolean = false

    private val lineupTeamsLiveData = MutableLiveData<ViewState<List<LineupUiModel>>>()
    private val openPaywallEvent = SingleLiveEvent<Unit>()
    private val teamSelectedTypeLiveData = MutableLiveData<TeamSelectedType>()
    private val voteSendLiveData = MutableLiveData<ViewState<ManOfTheMatchVoteData>>()
    /**
     * A Success list with exactly this many items makes the first source hand over to the provider
     * source.
     */
    private val expectedLineupCount = 1
    /**
     * Holds only the first-source subscription, so the fallback can dispose that one stream
     * without touching the others.
     */
    private var lineupDisposable: Disposable? = null

    /**
     * Read once at construction; with no logged user it is "", and the isNotBlank check in
     * fetchLineup then skips the vote-result fetch.
     */
    private val userUid: String = getLoggedUserUseCase.execute()?.uid ?: ""

    fun fetchLineup(
        documentId: String,
        homeTeamName: String,
        awayTeamName: String,
        sourceTypeTitle: SourceCollectionType,
        gameState: GameState,
        playerVoteName: String?
    ) {
        // Stored before any subscription starts, because the mapping reads it on the first
        // emission.
        selectedPlayerName = playerVoteName

        val teamSelectedType = getFavoriteTeamType()
        isAwaySelected = LiveGameUtils.yourFavoriteTeamIsAway(teamSelectedType, awayTeamName)

        val yourFavoriteTeamPlaying = LiveGameUtils.yourFavoriteTeamPlaying(
            teamSelectedType, homeTeamName, awayTeamName
        )
        // Example: favorite team playing, game FINISHED and a logged user means the result is
        // fetched first; if any one of these is missing, the lineup is loaded with a null result.
        if (yourFavoriteTeamPlaying && gameState == GameState.FINISHED && userUid.isNotBlank()) {
            fetchManOfTheMatchResult(
                documentId,
                homeTeamName,
                awayTeamName,
                sourceTypeTitle,
                gameState
            )
        } else {
            fetchLineupWithVote(
                documentId, homeTeamName, awayTeamName, sourceTypeTitle, gameState, null
            )
        }
    }

    private fun fetchManOfTheMatchResult(
        documentId: String,
        homeTeamName: String,
        awayTeamName: String,
        sourceTypeTitle: SourceCollectionType,
        gameState: GameState
    ) {
        // The result is looked up for this game, this user and the favorite team's title, then
        // passed into the lineup fetch.
        disposables += manOfTheMatchPlayerUseCase.executeFetchResult(
            documentId, userUid, getFavoriteTeamType().title
        )
            .observeOn(uiScheduler)
            .subscribe({ manOfTheMatchResultData: ManOfTheMatchResultData? ->

                fetchLineupWithVote(
                    documentId,
                    homeTeamName, awayTeamName,
                    sourceTypeTitle,
                    gameState,
                    manOfTheMatchResultData
                )

            }, { throwable ->
                Timber.e(throwable)

                // clear() disposes every subscription in disposables, not just this one, before
                // the lineup is retried with no result.
                disposables.clear()

                fetchLineupWithVote(
                    documentId,
                    homeTeamName, awayTeamName,
                    sourceTypeTitle,
                    gameState,
                    null
                )

            })
    }

    private fun getFavoriteTeamType(): TeamSelectedType {
        // NOT_SELECTED is the default until fetchTeamSelected has delivered a value.
        val teamSelectedType = teamSelectedTypeLiveData.value ?: TeamSelectedType.NOT_SELECTED
        return teamSelectedType
    }

    private fun fetchLineupWithVote(
        documentId: String,
        homeTeamName: String,
        awayTeamName: String,
        sourceTypeTitle: SourceCollectionType,
        gameState: GameState,
        manOfTheMatchResultData: ManOfTheMatchResultData?
    ) {
        // The map step runs per emission and re-reads the favorite team, vote name, away flag and
        // banner segments each time.
        disposables += observerLineupUserCase.execute(
            documentId, sourceTypeTitle.title
        )
            .map { model: LineupTeamsData ->
                LineupTabMapper.mapToUiModel(
                    model, getFavoriteTeamType(),
                    homeTeamName, awayTeamName,
                    gameState, selectedPlayerName,
                    manOfTheMatchResultData,
                    userUid, isAwaySelected,
                    getBannerSegmentsNaveggUseCase.execute()
                )
            }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe(
                { viewState: ViewState<List<LineupUiModel>>? ->
                    // A single-item result or a failure falls back to the provider source
                    if (viewState is ViewState.Success) {
                        // Example: a list of 1 item is not published and triggers the provider
                        // fetch; a list of 3 items is published as is.
                        if (viewState.data.size == expectedLineupCount) {
                            // Disposing this lineup stream means the first source can no longer
                            // overwrite what the provider source publishes.
                            lineupDisposable?.dispose()
                            // The vote result is passed on so the provider lineup still shows it.
                            fetchLineupProvider(
                                documentId,
                                homeTeamName,
                                awayTeamName,
                                gameState,
                                manOfTheMatchResultData
                            )
                        } else {
                            // Only Success lists of other sizes reach the view here; states that
                            // are neither Success nor Failed are not forwarded from this source.
                            lineupTeamsLiveData.value = viewState
                        }
                    } else if (viewState is ViewState.Failed) {
                        // A Failed state also switches to the provider, after stopping this
                        // stream.
                        lineupDisposable?.dispose()
                        fetchLineupProvider(
                            documentId,
                            homeTeamName,
                            awayTeamName,
                            gameState,
                            manOfTheMatchResultData
                        )
                    }
                },
                {
                    // A stream error takes the same provider fallback as a Failed state.
                    lineupDisposable?.dispose()

                    fetchLineupProvider(
                        documentId,
                        homeTeamName,
                        awayTeamName,
                        gameState,
                        manOfTheMatchResultData
                    )
                }
            ).also { lineupDisposable = it }
    }

    private fun fetchLineupProvider(
        documentId: String,
        homeTeamName: String,
        awayTeamName: String,
        gameState: GameState,
        manOfTheMatchResultData: ManOfTheMatchResultData?
    ) {
        // The provider source is the last fallback: every state it emits is published, and there
        // is no further switch.
        disposables += observerLineupUserCase.execute(
            documentId, SourceCollectionType.PROVIDER.title
        )
            .map { model: LineupTeamsData ->
                LineupTabMapper.mapToUiModel(
                    model, getFavoriteTeamType(),
                    homeTeamName, awayTeamName,
                    gameState, selectedPlayerName,
                    manOfTheMatchResultData,
                    userUid, isAwaySelected,
                    getBannerSegmentsNaveggUseCase.execute()
                )
            }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe(
                { viewState ->
                    lineupTeamsLiveData.value = viewState
                },
                { throwable ->
                    lineupTeamsLiveData.value = ViewState.Success(
                        listOf(
                            LineupAdvertisingUiModel(
                                segmentsNavegg = getBannerSegmentsNaveggUseCase.execute()
                            )
                        )
                    )

                    // On error, the view still gets a Success holding only the advertising item
                    // instead of a failure state.
                    Timber.e(throwable)
                }
            )
    }

    fun sendVotePlayer(vote: ManOfTheMatchVoteData) {
        // The passed vote object is modified in place to carry the logged user's uid before it is
        // sent.
        vote.user_uid = userUid

        disposables += manOfTheMatchPlayerUseCase.executeSendVote(vote)
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe(
                { viewState ->
                    if (viewState is ViewState.Success) selectedPlayerName = vote.player_name
                    // Every state is forwarded, but the vote name changes only on Success, so
                    // later lineup emissions mark the voted player.
                    voteSendLiveData.value = viewState
                },
                { throwable ->
                    voteSendLiveData.value = ViewState.Failed(throwable)

                    Timber.e(throwable)
                }
            )
    }

    fun changeIsAwaySelected(isAway: Boolean) {
        // Only affects lineup emissions mapped after this call; what is already published stays as
        // it is.
        isAwaySelected = isAway
    }

    fun checkIsPaywall() {
        if (!checkIsSubscriberGZHUseCase.execute()) {
            // Fires only when the subscriber check returns false.
            openPaywallEvent.call()
        }
    }

    fun fetchTeamSelected() {
        // postValue delivers on the main thread later, so a fetchLineup run right after this may
        // still see the old or NOT_SELECTED team.
        teamSelectedTypeLiveData.postValue(
            getTeamSelectedUseCase.execute().teamSelectedType
        )
    }

    /**
     * Views observe read-only LiveData through these getters, while only this class sets the
     * values.
     */
    fun getLineupTeamsViewState(): LiveData<ViewState<List<LineupUiModel>>> =
        lineupTeamsLiveData.toImmutable()

    fun getOpenPaywall(): LiveData<Unit> =
        openPaywallEvent.toImmutable()

    fun getTeamSelectedType(): LiveData<TeamSelectedType> =
        teamSelectedTypeLiveData.toImmutable()

    fun getVoteSend(): LiveData<ViewState<ManOfTheMatchVoteData>> =
        voteSendLiveData.toImmutable()

}

package com.quamevan.jornais.domain.interactor

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.BestPlayerOfTheMatch
import com.quamevan.jornais.data.remote.SendManOfTheMatchVote
import com.quamevan.jornais.data.remote.mapper.ManOfTheMatchMapper
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.ManOfTheMatchResultData
import com.quamevan.jornais.domain.entity.ManOfTheMatchVoteData

import io.reactivex.Observable

/**
 * The man-of-the-match vote of a finished game on the content server. Votes are counted per
 * source, the favourite team's title.
 */
class ManOfTheMatchPlayerUseCase(private val apolloClient: ApolloClient) {

    /**
     * The most voted players among the fans of teamTitle and the user's own vote. Always asks the
     * server, since votes change.
     */
    fun executeFetchResult(docId: String, userUid: String, teamTitle: String): Observable<ManOfTheMatchResultData> =
        BestPlayerOfTheMatch(teamTitle, docId, userUid).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { ManOfTheMatchMapper.map(it.bestMatchPlayer) }
                .mapErrors()

    /**
     * Emits the vote as the server recorded it.
     */
    fun executeSendVote(vote: ManOfTheMatchVoteData): Observable<ManOfTheMatchVoteData> =
        apolloClient.mutate(SendManOfTheMatchVote(ManOfTheMatchMapper.toVoteBestPlayerInput(vote))).toObservable()
                .map { checkNotNull(ManOfTheMatchMapper.toManOfTheMatchVoteData(it.voteBestMatchPlayer)) { "The server recorded no vote" } }
                .mapErrors()
}

/*
 * Singleton Function1 that builds a non-null FetchMatch.Away_team from a reader through
 * Away_team.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Away_team

internal object MatchAwayTeamMapper : Function1<ResponseReader, Away_team> {
  override fun invoke(reader: ResponseReader): Away_team = Away_team.invoke(reader)
}

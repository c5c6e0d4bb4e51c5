/*
 * Singleton Function1 that builds a non-null FetchMatch.Home_team from a reader through
 * Home_team.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Home_team

internal object MatchHomeTeamMapper : Function1<ResponseReader, Home_team> {
  override fun invoke(reader: ResponseReader): Home_team = Home_team.invoke(reader)
}

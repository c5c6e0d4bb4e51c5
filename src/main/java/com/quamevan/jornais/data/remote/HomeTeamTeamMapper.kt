/*
 * Singleton Function1 that reads a Team fragment via Team.invoke, with the same body as
 * AwayTeamTeamMapper.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.fragment.Team

internal object HomeTeamTeamMapper : Function1<ResponseReader, Team> {
  override fun invoke(reader: ResponseReader): Team = Team.invoke(reader)
}

/*
 * Adapts FetchMatch.Home_team's invoke factory to Apollo's ResponseFieldMapper, handing over the
 * reader as is and returning a nullable team.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Home_team

class HomeTeamFieldMapper : ResponseFieldMapper<Home_team?> {
  override fun map(responseReader: ResponseReader): Home_team? {
    return Home_team.invoke(responseReader)
  }
}

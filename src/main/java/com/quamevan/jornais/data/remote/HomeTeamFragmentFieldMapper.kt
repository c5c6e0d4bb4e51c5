/*
 * Lets Apollo build FetchMatch.Home_team.Fragments by passing the response reader straight to
 * Fragments.invoke, returning a nullable result.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Home_team.Fragments

class HomeTeamFragmentFieldMapper : ResponseFieldMapper<Fragments?> {
  override fun map(responseReader: ResponseReader): Fragments? {
    return Fragments.invoke(responseReader)
  }
}

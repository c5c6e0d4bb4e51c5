/*
 * Exposes Team.invoke as a singleton Function1, so code that expects a reader-to-Team function can
 * pass this object.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.fragment.Team

internal object AwayTeamTeamMapper : Function1<ResponseReader, Team> {
  override fun invoke(reader: ResponseReader): Team = Team.invoke(reader)
}

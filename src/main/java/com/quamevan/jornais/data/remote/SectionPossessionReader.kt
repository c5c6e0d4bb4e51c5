/*
 * Function object that reads a GameStats.AsSectionPossession by passing the reader to that type's
 * invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object SectionPossessionReader : Function1<ResponseReader, GameStats.AsSectionPossession> {
    override fun invoke(reader: ResponseReader): GameStats.AsSectionPossession = GameStats.AsSectionPossession.invoke(reader)
}

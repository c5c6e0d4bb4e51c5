/*
 * Apollo field mapper for the section-possession variant, building GameStats.AsSectionPossession
 * by passing the ResponseReader to its constructor.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class SectionPossessionFieldMapper : ResponseFieldMapper<GameStats.AsSectionPossession> {
    override fun map(responseReader: ResponseReader): GameStats.AsSectionPossession {
        return GameStats.AsSectionPossession(responseReader)
    }
}

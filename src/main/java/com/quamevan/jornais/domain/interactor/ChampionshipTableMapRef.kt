/*
 * Wraps the use case's mapChampionshipTable as a function value taking a regex Matcher and
 * MapperData, whose invoke forwards both arguments untouched and returns the resulting ScreenData.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class ChampionshipTableMapRef (private val useCase : GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData  {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapChampionshipTable(matcher, mapperData)
    }
}

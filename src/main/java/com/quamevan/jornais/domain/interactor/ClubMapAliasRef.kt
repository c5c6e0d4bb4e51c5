/*
 * Exposes mapClube as a (Matcher, MapperData) -> ScreenData function; it calls the same method as
 * ClubMapRef, so both give identical results for identical input.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class ClubMapAliasRef (private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapClube(matcher, mapperData)
    }
}

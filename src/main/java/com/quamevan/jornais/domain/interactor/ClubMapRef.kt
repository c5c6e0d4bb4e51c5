/*
 * Function object that passes a regex Matcher and MapperData straight to the use case's mapClube,
 * holding no state beyond the use case reference it delegates to.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class ClubMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapClube(matcher, mapperData)
    }
}

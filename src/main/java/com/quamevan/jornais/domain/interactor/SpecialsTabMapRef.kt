/*
 * Exposes mapSpecialsTab as a (Matcher, MapperData) -> ScreenData function whose invoke simply
 * forwards both arguments to the use case and returns its result.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class SpecialsTabMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapSpecialsTab(matcher, mapperData)
    }
}

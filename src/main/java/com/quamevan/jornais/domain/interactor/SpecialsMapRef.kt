/*
 * Delegates to mapSpecials: invoke passes both arguments to the captured use case and returns its
 * ScreenData, so any exception that method throws reaches the caller.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class SpecialsMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapSpecials(matcher, mapperData)
    }
}

/*
 * Function object forwarding a regex Matcher and MapperData to mapSearch on the stored use case
 * and returning the ScreenData it produces, with no added handling.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class SearchMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapSearch(matcher, mapperData)
    }
}

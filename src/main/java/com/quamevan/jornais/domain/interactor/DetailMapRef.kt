/*
 * Turns mapDetail into a callable value: invoke hands the Matcher and MapperData to the wrapped
 * use case and returns whatever ScreenData it builds, with no extra checks.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class DetailMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapDetail(matcher, mapperData)
    }
}

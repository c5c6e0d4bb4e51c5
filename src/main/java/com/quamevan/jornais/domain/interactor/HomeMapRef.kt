/*
 * Wraps mapHome as a function typed to return ScreenData.Home rather than plain ScreenData, so
 * callers holding this reference get the narrower Home type without casting.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class HomeMapRef (private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData.Home {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData.Home {
        return useCase.mapHome(matcher, mapperData)
    }
}

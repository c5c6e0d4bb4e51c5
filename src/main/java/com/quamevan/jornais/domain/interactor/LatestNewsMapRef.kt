/*
 * Holds the use case and, when invoked, passes the Matcher and MapperData to mapLatestNews,
 * returning its ScreenData unchanged, with no state kept between calls.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class LatestNewsMapRef (private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapLatestNews(matcher, mapperData)
    }
}

/*
 * Adapts mapLatestNewsByTag to the (Matcher, MapperData) -> ScreenData function type, letting it
 * be stored and called like the other mapper references in this package.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class LatestNewsByTagMapRef (private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapLatestNewsByTag(matcher, mapperData)
    }
}

/*
 * Adapts the use case's mapAuthorsAZ into a two-argument function object, so a regex Matcher and
 * its MapperData are passed on unchanged and ScreenData comes back.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class AuthorsAZMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapAuthorsAZ(matcher, mapperData)
    }
}

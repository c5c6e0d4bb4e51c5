/*
 * Function value forwarding a regex Matcher and MapperData to mapJornalDigital on the captured use
 * case, adding no logic, so its behaviour on any input is that method's.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class JornalDigitalMapRef (private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapJornalDigital(matcher, mapperData)
    }
}

/*
 * Function value that forwards a regex Matcher and MapperData to mapTeamSchedule on the wrapped
 * use case, returning its ScreenData without checking or altering either argument.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class TeamScheduleMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData {
        return useCase.mapTeamSchedule(matcher, mapperData)
    }
}

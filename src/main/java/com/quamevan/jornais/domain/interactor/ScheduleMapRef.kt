/*
 * Wraps mapSchedule as a function whose declared return is ScreenData.Schedule, a narrower type
 * than the plain ScreenData that most sibling mapper references in this package return.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher

private class ScheduleMapRef(private val useCase: GetScreenDataFromUrlUseCase) : (Matcher, GetScreenDataFromUrlUseCase.MapperData) -> ScreenData.Schedule {

    override fun invoke(matcher: Matcher,
                        mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData.Schedule {
        return useCase.mapSchedule(matcher, mapperData)
    }
}

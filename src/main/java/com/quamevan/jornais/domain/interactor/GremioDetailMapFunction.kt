/*
 * Holds a GetScreenDataFromUrlUseCase, here taken as interactor, as the bound receiver and exposes
 * its mapGremioDetail as a Function2 over a Matcher and MapperData.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapGremioDetail
internal class GremioDetailMapFunction(interactor: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, interactor, GetScreenDataFromUrlUseCase::class.java, "mapGremioDetail", "mapGremioDetail(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData> {
    /**
     * Forwards both arguments in order to mapGremioDetail. If that method's signature changes, the
     * descriptor string in the superclass call must change with it.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData =
            (receiver as GetScreenDataFromUrlUseCase).mapGremioDetail(matcher, mapperData)
}

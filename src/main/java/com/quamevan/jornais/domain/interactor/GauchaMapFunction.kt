/*
 * Turns mapGaucha on a given GetScreenDataFromUrlUseCase into a callable Function2 that takes a
 * regex Matcher and MapperData and yields ScreenData.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapGaucha
internal class GauchaMapFunction(useCase: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, useCase, GetScreenDataFromUrlUseCase::class.java, "mapGaucha", "mapGaucha(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData> {
    /**
     * Does no work of its own, and the receiver cast succeeds because the constructor only accepts
     * a GetScreenDataFromUrlUseCase.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData =
            (receiver as GetScreenDataFromUrlUseCase).mapGaucha(matcher, mapperData)
}

/*
 * Adapts mapDigitalOffersDetail into a Function2 value bound to one use case. The arity 2 passed
 * to FunctionReferenceImpl matches the Matcher and MapperData arguments of invoke.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapDigitalOffersDetail
internal class DigitalOffersDetailMapFunction(useCase: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, useCase, GetScreenDataFromUrlUseCase::class.java, "mapDigitalOffersDetail", "mapDigitalOffersDetail(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData> {
    /**
     * Casts the stored bound receiver back to the use case type it was built from, then delegates;
     * any exception from mapDigitalOffersDetail reaches the caller unchanged.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData =
            (receiver as GetScreenDataFromUrlUseCase).mapDigitalOffersDetail(matcher, mapperData)
}

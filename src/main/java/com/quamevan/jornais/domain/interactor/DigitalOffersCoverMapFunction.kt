/*
 * Packages mapDigitalOffersCover on a fixed GetScreenDataFromUrlUseCase as a Function2. Callers
 * can then invoke it with a Matcher and MapperData without holding the use case themselves.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapDigitalOffersCover
internal class DigitalOffersCoverMapFunction(useCase: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, useCase, GetScreenDataFromUrlUseCase::class.java, "mapDigitalOffersCover", "mapDigitalOffersCover(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData> {
    /**
     * The name and descriptor string passed to FunctionReferenceImpl must keep matching this
     * call's target, including its parameter and return types, or Kotlin reflection on the
     * reference describes a different method.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData =
            (receiver as GetScreenDataFromUrlUseCase).mapDigitalOffersCover(matcher, mapperData)
}

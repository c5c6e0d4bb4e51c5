/*
 * Binds mapSubscribe of one GetScreenDataFromUrlUseCase into a Function2, so a named-group regex
 * Matcher and MapperData become ScreenData through an ordinary call.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapSubscribe
internal class SubscribeMapFunction(useCase: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, useCase, GetScreenDataFromUrlUseCase::class.java, "mapSubscribe", "mapSubscribe(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData> {
    /**
     * The cast back to GetScreenDataFromUrlUseCase holds because receiver is the constructor
     * argument, and the result of mapSubscribe is returned unchanged.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData =
            (receiver as GetScreenDataFromUrlUseCase).mapSubscribe(matcher, mapperData)
}

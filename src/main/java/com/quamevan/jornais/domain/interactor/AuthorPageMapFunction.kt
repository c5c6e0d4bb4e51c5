/*
 * Wraps one GetScreenDataFromUrlUseCase instance as a two-argument function value, so that
 * mapAuthorPage can be handed to any code expecting a Function2 of a regex Matcher and MapperData.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapAuthorPage
internal class AuthorPageMapFunction(useCase: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, useCase, GetScreenDataFromUrlUseCase::class.java, "mapAuthorPage", "mapAuthorPage(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData> {
    /**
     * receiver is the useCase passed to the constructor, so this cast holds, and the ScreenData
     * from mapAuthorPage is returned unchanged.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData =
            (receiver as GetScreenDataFromUrlUseCase).mapAuthorPage(matcher, mapperData)
}

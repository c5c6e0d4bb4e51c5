/*
 * Binds mapLogin of a GetScreenDataFromUrlUseCase into a Function2, so that a Matcher and
 * MapperData can be mapped to ScreenData through a plain function call.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapLogin
internal class LoginMapFunction(useCase: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, useCase, GetScreenDataFromUrlUseCase::class.java, "mapLogin", "mapLogin(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData> {
    /**
     * A single delegation: the bound use case's mapLogin receives the Matcher and MapperData
     * exactly as given and supplies the result.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData =
            (receiver as GetScreenDataFromUrlUseCase).mapLogin(matcher, mapperData)
}

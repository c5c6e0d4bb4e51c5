/*
 * Exposes mapTablesHub of a bound use case as a Function2 whose declared result is
 * ScreenData.TablesHub rather than the ScreenData used by the other mapper wrappers.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.ScreenData
import com.google.code.regexp.Matcher
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to GetScreenDataFromUrlUseCase.mapTablesHub
internal class TablesHubMapFunction(useCase: GetScreenDataFromUrlUseCase) :
        FunctionReferenceImpl(2, useCase, GetScreenDataFromUrlUseCase::class.java, "mapTablesHub", "mapTablesHub(Lcom/google/code/regexp/Matcher;Lcom/quamevan/jornais/domain/interactor/GetScreenDataFromUrlUseCase\$MapperData;)Lcom/quamevan/jornais/domain/entity/ScreenData\$TablesHub;", 0), Function2<Matcher, GetScreenDataFromUrlUseCase.MapperData, ScreenData.TablesHub> {
    /**
     * The descriptor string ends in ScreenData$TablesHub to match this return type. If
     * mapTablesHub's return type changes, both this signature and that string must be updated
     * together.
     */
    override fun invoke(matcher: Matcher, mapperData: GetScreenDataFromUrlUseCase.MapperData): ScreenData.TablesHub =
            (receiver as GetScreenDataFromUrlUseCase).mapTablesHub(matcher, mapperData)
}

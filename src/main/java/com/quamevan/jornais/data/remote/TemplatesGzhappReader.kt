/*
 * Function object that reads a Gzhapp from a ResponseReader through Gzhapp.invoke, the same call
 * GzhappFieldMapper makes.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Gzhapp

internal object TemplatesGzhappReader : Function1<ResponseReader, Gzhapp> {
    override operator fun invoke(reader: ResponseReader): Gzhapp = Gzhapp.invoke(reader)
}

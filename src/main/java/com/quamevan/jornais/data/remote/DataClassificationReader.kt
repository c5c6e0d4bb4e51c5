/*
 * Function object that reads a Classification from a ResponseReader by calling
 * Classification.invoke, the same call ClassificationFieldMapper makes.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Classification

internal object DataClassificationReader : Function1<ResponseReader, Classification> {
    override operator fun invoke(reader: ResponseReader): Classification = Classification.invoke(reader)
}

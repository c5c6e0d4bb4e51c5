/*
 * Reads one list item as a string through readString, for use when reading a list of strings.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object ClassificationStringItemReader : Function1<ResponseReader.ListItemReader, String> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): String = reader.readString()
}

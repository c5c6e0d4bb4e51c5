/*
 * Maps a response into the Fragments holder of Content through ResponseFieldMapper, leaving the
 * read entirely to Fragments.invoke with the same reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Content.Fragments

class ContentFragmentsFieldMapper : ResponseFieldMapper<FetchLatestContents.Content.Fragments> {
    override fun map(responseReader: ResponseReader): Fragments = Fragments.invoke(responseReader)
}

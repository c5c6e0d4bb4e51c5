/*
 * Lets Apollo build a Classification through the ResponseFieldMapper interface by passing the
 * reader straight to Classification.invoke and returning its result.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Classification

class ClassificationFieldMapper : ResponseFieldMapper<FetchLatestContents.Classification> {
    override fun map(responseReader: ResponseReader): Classification = Classification.invoke(responseReader)
}

/*
 * Lets Apollo build a Gzhapp object through ResponseFieldMapper by passing the reader straight to
 * Gzhapp.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Gzhapp

class GzhappFieldMapper : ResponseFieldMapper<FetchLatestContents.Gzhapp> {
    override fun map(responseReader: ResponseReader): Gzhapp = Gzhapp.invoke(responseReader)
}

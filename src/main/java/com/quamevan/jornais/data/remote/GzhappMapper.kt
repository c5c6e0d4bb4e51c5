/*
 * Wraps Gzhapp parsing as a singleton function object, usable wherever a (ResponseReader) ->
 * Gzhapp function is expected.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("FunctionName", "UNCHECKED_CAST")
internal object GzhappMapper : (ResponseReader) -> FetchLatestNewsCover.Gzhapp {
    operator override fun invoke(reader: ResponseReader): FetchLatestNewsCover.Gzhapp =
        FetchLatestNewsCover.Gzhapp.invoke(reader)
}

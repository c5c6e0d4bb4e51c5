/*
 * Function object that builds the CardFields fragment from a ResponseReader by delegating to
 * CardFields.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.fragment.CardFields

internal object ContentFragmentsCardFieldsReader : Function1<ResponseReader, CardFields> {
    override operator fun invoke(reader: ResponseReader): CardFields = CardFields.invoke(reader)
}

/*
 * Adapts FetchMatch.Data1.invoke to Apollo's ResponseFieldMapper, forwarding the reader unchanged
 * and declaring a nullable result.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Data1

class Data1FieldMapper : ResponseFieldMapper<Data1?> {
  override fun map(responseReader: ResponseReader): Data1? {
    return Data1.invoke(responseReader)
  }
}

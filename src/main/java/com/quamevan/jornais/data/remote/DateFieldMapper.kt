/*
 * Adapts FetchMatch.Date's invoke factory to ResponseFieldMapper, forwarding the reader unchanged
 * and declaring a nullable Date.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Date

class DateFieldMapper : ResponseFieldMapper<Date?> {
  override fun map(responseReader: ResponseReader): Date? {
    return Date.invoke(responseReader)
  }
}

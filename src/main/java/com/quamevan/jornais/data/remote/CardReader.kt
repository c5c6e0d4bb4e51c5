/*
 * Reads one Card from an Apollo list item by building it from that item's nested object reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchSearch.Card

internal object CardReader : Function1<ResponseReader.ListItemReader, Card> {
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<Card> { reader ->
    Card(reader)
  }
}

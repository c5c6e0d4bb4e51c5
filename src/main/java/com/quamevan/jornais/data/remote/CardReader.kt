package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchSearch.Card

internal object CardReader : Function1<ResponseReader.ListItemReader, Card> {
  /**
   * title, publication, urlArticle and imagePreview are required, so a null throws
   * NullPointerException; creditsImagePreview and date may be null.
   */
  override fun invoke(reader: ResponseReader.ListItemReader) = reader.readObject<Card> { reader ->
    Card(
      title = reader.readString(Card.TITLE)!!,
      publication = reader.readString(Card.PUBLICATION)!!,
      urlArticle = reader.readString(Card.URL_ARTICLE)!!,
      imagePreview = reader.readString(Card.IMAGE_PREVIEW)!!,
      creditsImagePreview = reader.readString(Card.CREDITS_IMAGE_PREVIEW),
      date = reader.readString(Card.DATE)
    )
  }
}

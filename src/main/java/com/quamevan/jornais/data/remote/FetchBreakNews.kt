/*
 * Defines an Apollo GraphQL query that fetches a product's breaking-news content by slug and
 * parses the reply into nested immutable data classes. The slug is the only variable, exposed both
 * as a value map and through a marshaller. Request bodies come from OperationRequestBodyComposer.
 * Parsing goes through SimpleOperationResponseParser, which uses responseFieldMapper, so Data
 * reads product, Product reads breaking_news, and Breaking_news reads headline, deck and links.
 * Each nested class pairs a FIELDS array with a reader-based invoke and a marshaller that writes
 * fields back in the same order, so each FIELDS array must stay aligned with the selections in
 * QUERY_DOCUMENT.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class with only slug in its primary constructor, two instances with the same slug
 * are equal and hash alike; the variables object below plays no part in that.
 */
data class FetchBreakNews(
  val slug: String
) : Query<FetchBreakNews.Data, FetchBreakNews.Data, Operation.Variables> {
  /**
   * Returns the fixed hash constant that the request composer can send in place of the full
   * document when persisted queries are used.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Data serves as both the parsed and the wrapped type, so the parsed value is returned
   * unchanged.
   */
  @Suppress("UNCHECKED_CAST")
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  override fun variables(): Operation.Variables = variables

  /**
   * Passes autoPersistQueries false and withQueryDocument true, so the body carries the full query
   * text plus the slug variable rather than only the operation id.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    this,
    false,
      true,
    scalarTypeAdapters
  )

  /**
   * Same body as the overload above, but uses the default scalar adapters because no custom
   * scalars appear in this query.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    this,
    false,
      true,
    ScalarTypeAdapters.DEFAULT
  )

  /**
   * Lets the caller choose persisted-query mode; with withQueryDocument false, only OPERATION_ID
   * identifies the query in the body.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
    this,
    autoPersistQueries,
      withQueryDocument,
    scalarTypeAdapters
  )

  /**
   * Every parse overload ends here; the parser reads the JSON and builds Data through
   * responseFieldMapper.
   */
  override fun parse(source: BufferedSource,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Wraps the bytes in a fresh okio Buffer so byte-string input follows the same BufferedSource
   * path as streamed input.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf("slug" to slug)

    // The query declares slug as String!, and slug here is a non-null Kotlin String, so the
    // written value is never null.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("slug", slug)
    }
  }

  /**
   * Root of the response; product is null whenever the response's product field is null, because
   * FIELDS marks it nullable.
   */
  data class Data(
    val product: Product?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(FIELDS[0], product?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's slug argument to the operation variable named "slug"
       * rather than to a literal value.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("product", "product", mapOf<String, Any>(
          "slug" to mapOf<String, Any>(
            "kind" to "Variable",
                "variableName" to "slug"
          )
        ), true, null)
      )

      /**
       * Builds Data from a reader positioned at the response's data object; readObject calls the
       * lambda only for a non-null product.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val product = readObject<Product>(FIELDS[0]) { reader ->
          Product(reader)
        }
        Data(
          product = product
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        FetchBreakNews.Data(reader)
      }
    }
  }

  /**
   * The default __typename is only a convenience for manual construction; the reader always passes
   * the value it read from the response.
   */
  data class Product(
    val __typename: String = "Product",
    val breaking_news: Breaking_news?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeObject(FIELDS[1], breaking_news?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("breaking_news", "breaking_news", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Product = reader.run {
        // A missing or null __typename throws NullPointerException here, matching the non-nullable
        // flag (false) in FIELDS[0].
        val __typename = readString(FIELDS[0])!!
        val breaking_news = readObject<Breaking_news>(FIELDS[1]) { reader ->
          Breaking_news(reader)
        }
        Product(
          __typename = __typename,
          breaking_news = breaking_news
        )
      }

      fun Mapper(): ResponseFieldMapper<FetchBreakNews.Product> = ResponseFieldMapper { reader ->
        FetchBreakNews.Product(reader)
      }
    }
  }

  /**
   * Each of the three sub-objects is read independently and may be null on its own, so a reply
   * with a headline but no links still parses.
   */
  data class Breaking_news(
    val __typename: String = "BreakingNewsContent",
    val headline: Headline?,
    val deck: Deck?,
    val links: Links?
  ) {
    /**
     * Writes fields in FIELDS order, null children included, mirroring the read order in invoke.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeObject(FIELDS[1], headline?.marshaller())
      writer.writeObject(FIELDS[2], deck?.marshaller())
      writer.writeObject(FIELDS[3], links?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("headline", "headline", null, true, null),
        ResponseField.forObject("deck", "deck", null, true, null),
        ResponseField.forObject("links", "links", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Breaking_news = reader.run {
        val __typename = readString(FIELDS[0])!!
        val headline = readObject<Headline>(FIELDS[1]) { reader ->
          Headline(reader)
        }
        val deck = readObject<Deck>(FIELDS[2]) { reader ->
          Deck(reader)
        }
        val links = readObject<Links>(FIELDS[3]) { reader ->
          Links(reader)
        }
        Breaking_news(
          __typename = __typename,
          headline = headline,
          deck = deck,
          links = links
        )
      }

      fun Mapper(): ResponseFieldMapper<FetchBreakNews.Breaking_news> = ResponseFieldMapper { reader
          ->
        FetchBreakNews.Breaking_news(reader)
      }
    }
  }

  /**
   * Headline and Deck share one shape. For example, {"__typename":"ContentComponent","text":null}
   * under headline yields Headline("ContentComponent", null).
   */
  data class Headline(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Headline = reader.run {
        val __typename = readString(FIELDS[0])!!
        val text = readString(FIELDS[1])
        Headline(
          __typename = __typename,
          text = text
        )
      }

      fun Mapper(): ResponseFieldMapper<FetchBreakNews.Headline> = ResponseFieldMapper { reader ->
        FetchBreakNews.Headline(reader)
      }
    }
  }

  /**
   * Mirrors Headline field for field; it is read from the deck selection instead.
   */
  data class Deck(
    val __typename: String = "ContentComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Deck = reader.run {
        val __typename = readString(FIELDS[0])!!
        val text = readString(FIELDS[1])
        Deck(
          __typename = __typename,
          text = text
        )
      }

      fun Mapper(): ResponseFieldMapper<FetchBreakNews.Deck> = ResponseFieldMapper { reader ->
        FetchBreakNews.Deck(reader)
      }
    }
  }

  /**
   * canonical is nullable, so callers must handle a breaking-news item without a link.
   */
  data class Links(
    val __typename: String = "Links",
    val canonical: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], canonical)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Links = reader.run {
        val __typename = readString(FIELDS[0])!!
        val canonical = readString(FIELDS[1])
        Links(
          __typename = __typename,
          canonical = canonical
        )
      }

      fun Mapper(): ResponseFieldMapper<FetchBreakNews.Links> = ResponseFieldMapper { reader ->
        FetchBreakNews.Links(reader)
      }
    }
  }

  companion object {
    /**
     * Fixed identifier sent for persisted queries; it must stay paired with QUERY_DOCUMENT, or
     * persisted requests will not match the text being parsed.
     */
    const val OPERATION_ID: String =
        "102cfad170fe15e0a8f8a9d09ddf7c1a6dcab966fa976b82c2e0d75cd1e0766a"

    /**
     * ${'$'} yields a literal dollar sign inside the raw string, trimMargin strips the leading
     * pipes, and minify collapses the whitespace before sending. Field names and order here must
     * match the FIELDS arrays above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query FetchBreakNews(${'$'}slug: String!) {
          |  product(slug: ${'$'}slug) {
          |    __typename
          |    breaking_news {
          |      __typename
          |      headline {
          |        __typename
          |        text
          |      }
          |      deck {
          |        __typename
          |        text
          |      }
          |      links {
          |        __typename
          |        canonical
          |      }
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * The name returned here matches the operation name in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FetchBreakNews"
    }
  }
}

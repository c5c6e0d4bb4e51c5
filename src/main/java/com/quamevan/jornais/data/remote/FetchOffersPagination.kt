/*
 * Defines a paginated GraphQL query for catalogs using Apollo's Kotlin operation API, with the
 * immutable `page` and `size` as its only inputs. When a request is built, `composeRequestBody`
 * hands the operation to `OperationRequestBodyComposer`, which reads `QUERY_DOCUMENT` and the
 * values exposed by `variables`. On the way back, every `parse` overload funnels into
 * `SimpleOperationResponseParser`, which uses `responseFieldMapper` to build `Data`; `Data.invoke`
 * reads the list of catalogs, `Catalog.invoke` reads `__typename`, and `Fragments.invoke` then
 * reads `CardFields` from that same reader. The `marshaller` methods walk the same tree in
 * reverse, writing `Data`, `Catalog` and `Fragments` back out through a `ResponseWriter`.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.quamevan.jornais.data.remote.fragment.CardFields
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with equal `page` and `size` compare equal and hash alike. `Data`
 * serves as both the parsed and the wrapped result type, because `wrapData` returns its input
 * unchanged.
 */
data class FetchOffersPagination(val page: Int, val size: Int) : Query<FetchOffersPagination.Data, FetchOffersPagination.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on every call, keyed by the variable names `$page` and `$size` used in
    // `QUERY_DOCUMENT`. For example, `page = 2` and `size = 10` yield `{page=2, size=10}`.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["page"] = this@FetchOffersPagination.page
      result["size"] = this@FetchOffersPagination.size
      return result
    }

    // Writes the same two values as ints. Both properties are non-null `Int`, which matches the
    // `Int!` declarations in the query text, so no null branch is needed.
    override fun marshaller() = InputFieldMarshaller.invoke { writer: InputFieldWriter ->
          writer.writeInt("page", this@FetchOffersPagination.page)
          writer.writeInt("size", this@FetchOffersPagination.size)
        }
  }

  /**
   * Root of the response. `catalogs` is nullable and so are its items, matching the `true`
   * (optional) flag on its response field.
   */
  data class Data(
      val catalogs: List<Catalog?>?
  ) : Operation.Data {
    /**
     * Writes `catalogs` under `FIELDS[0]`. Each item is written as an object through its own
     * marshaller, and a null item passes a null marshaller.
     */
    override fun marshaller() = ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
          writer.writeList(Data.FIELDS[0], this@Data.catalogs, object: Function2<List<Catalog?>?, ResponseWriter.ListItemWriter, Unit> {
            override fun invoke(item: List<Catalog?>?, listItemWriter: ResponseWriter.ListItemWriter) {
              // The elvis `return` leaves the item writer without writing any element when the
              // list itself is null.
              for (other_in in item ?: return) {
                listItemWriter.writeObject(other_in?.marshaller())
              }

            }
          })
        }

    companion object {
      /**
       * The one response field maps both the response name and the field name to `catalogs`. Its
       * arguments are variable references, so `page` and `size` are taken from the operation's
       * variables rather than from fixed literals.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.Companion.forList(
              "catalogs",
              "catalogs",
              mapOf(
                  "page" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "page"
                      ),
                  "size" to mapOf(
                      "kind" to "Variable",
                      "variableName" to "size"
                      )
                  ),
              true,
              null
              )
          )

      /**
       * Map the provided [reader] into a [Data] instance
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        // Delegates to `invoke`; `responseFieldMapper()` returns a fresh instance of this mapper,
        // which is the entry point the parser uses.
        override fun map(responseReader: ResponseReader) = Data.invoke(responseReader)
      }

      /**
       * Reads `catalogs` as a list and reads each element as an object handed to `Catalog.invoke`,
       * so every catalog is parsed with the reader positioned on that element.
       */
      operator fun invoke(reader: ResponseReader) = Data(
          catalogs = reader.readList<Catalog>(Data.FIELDS[0]) { listReader: ResponseReader.ListItemReader ->
            return@readList listReader.readObject<Catalog> { reader: ResponseReader -> Catalog.invoke(reader) }
          }
          )
    }
  }

  /**
   * The `"Catalog"` default applies only when the class is constructed directly; `invoke` always
   * takes `__typename` from the response.
   */
  data class Catalog(
      val __typename: String = "Catalog",
      val fragments: Fragments
  ) {
    /**
     * Writes `__typename` first and then lets the fragment write into the same writer, so the
     * fragment's fields sit beside `__typename` in one flat object rather than being nested under
     * a key.
     */
    fun marshaller() = ResponseFieldMarshaller(object: Function1<ResponseWriter, Unit> {
      override fun invoke(writer: ResponseWriter) {
        writer.writeString(FIELDS[0], this@Catalog.__typename)
        this@Catalog.fragments.marshaller().marshal(writer)
      }
    })

    companion object {
      // `invoke` and `marshaller` use only index 0; it is declared non-optional (`false`), with no
      // arguments and no conditions.
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.Companion.forString("__typename", "__typename", null, false, null),
          ResponseField.Companion.forString("__typename", "__typename", null, false, null)
          )

      /**
       * Map the provided [reader] into a [Catalog] instance
       */
      fun Mapper(): ResponseFieldMapper<Catalog> = object : ResponseFieldMapper<Catalog> {
        // Delegates to `invoke` so that callers holding a `ResponseFieldMapper` can parse a single
        // catalog.
        override fun map(responseReader: ResponseReader) = Catalog.invoke(responseReader)
      }

      // `!!` throws `NullPointerException` when `__typename` is absent or null. `Fragments` is
      // then read from this same reader, at the same object level as `__typename`.
      operator fun invoke(reader: ResponseReader) = Catalog(
          __typename = reader.readString(Catalog.FIELDS[0])!!,
          fragments = Fragments.invoke(reader)
      )
    }

    /**
     * Groups the fragment data spread into a catalog. `cardFields` is nullable because the
     * fragment is read only when the type condition below is met.
     */
    data class Fragments(
        /**
         * Card fields fragment
         */
        val cardFields: CardFields?
    ) {
      /**
       * Passes a possibly null marshaller to `writeFragment` when `cardFields` is null.
       */
      fun marshaller() = ResponseFieldMarshaller.invoke { writer: ResponseWriter ->
        writer.writeFragment(this@Fragments.cardFields?.marshaller())
      }

      companion object {
        /**
         * Declares the fragment field together with the type names for which `CardFields` should
         * be read. The list includes `"Catalog"`, which is the `__typename` that catalogs returned
         * by this query carry, alongside the content types that `cardFields` refines with inline
         * fragments.
         */
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.Companion.forFragment(
                "__typename",
                "__typename",
                listOf(ResponseField.Condition.typeCondition(arrayOf("Catalog", "BreakingNewsContent", "ArticleContent", "AdContent", "StatisticsContent", "EmbedContent", "WeatherContent", "NewspaperContent", "LiveGameContent", "StoriesContent", "TaboolaContent", "ScheduleContent", "GamesContent", "ImagesContent", "WidgetContent")))
                )
            )

        /**
         * Map the provided [reader] into a [Fragments] instance
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          // Delegates to `invoke`, in the same way as the other `Mapper` functions in this file.
          override fun map(responseReader: ResponseReader) = Fragments.invoke(responseReader)
        }

        /**
         * `readFragment` receives the current reader and evaluates the type condition in
         * `FIELDS[0]`; when the condition holds it builds `CardFields` with `CardFields.invoke`,
         * which reads from the same object.
         */
        operator fun invoke(reader: ResponseReader) = Fragments(
            cardFields = reader.readFragment<CardFields>(Fragments.FIELDS[0], object: Function1<ResponseReader, CardFields> {
              override fun invoke(reader: ResponseReader) = CardFields.invoke(reader)
            })
            )
      }
    }
  }

  /**
   * Passes all three options straight to the composer; the two overloads below it fix some of them
   * to defaults.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters) =
      OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  /**
   * Defaults to no automatic query persistence while still sending the full query document.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters) =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  /**
   * Uses the same defaults as the previous overload and adds `ScalarTypeAdapters.DEFAULT`, so no
   * custom scalar adapters are applied.
   */
  override fun composeRequestBody() =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * The wrapped result is the parsed `Data` itself, which may be null.
   */
  override fun wrapData(data: Data?) = data

  /**
   * The name of this Query or Mutation
   *
   * Not to be confused with the name of the class
   */
  override fun name() = OPERATION_NAME

  /**
   * A String describing the GraphQL operation
   */
  override fun queryDocument() = QUERY_DOCUMENT

  /**
   * A unique identifier of the query operation
   */
  override fun operationId() = "6d7a45c0e47a05b1ceca2ffa9b32f990ddbda4d925d4e2afa075838f130c0ccb"

  /**
   * Returns the single instance built at construction, so repeated calls share one object.
   */
  override fun variables() = this.variables

  /**
   * A ResponseFieldMapper used to parse a
   * Map<String , Any?>
   * into
   * Data
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every other `parse` overload ends here. The parser reads the JSON from `source` and maps it
   * through `responseFieldMapper()`, and I/O failures propagate as `IOException`.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters) = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a new okio `Buffer` so the `BufferedSource` overload can consume them.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) = this.parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Fills in `ScalarTypeAdapters.DEFAULT` and forwards to the two-argument source overload.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource) = this.parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * Fills in the default adapters and forwards to the `ByteString` overload, which in turn buffers
   * the bytes.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString) = this.parse(byteString, ScalarTypeAdapters.DEFAULT)

  companion object {
    // The string returned here is the same name used after `query` in `QUERY_DOCUMENT`.
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name() = "FetchOffersPagination"
    }

    // Minified once, when the companion object is initialized. The query requests `catalogs(page,
    // size)` with `__typename` and the `cardFields` spread. That fragment, declared on `Content`,
    // selects per-type fields through inline fragments, and on `Catalog` it aliases `headline` to
    // `title`. The selection on catalogs must stay aligned with `Catalog.FIELDS` and the fragment
    // condition, or parsing will not find the fields it expects.
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          "query FetchOffersPagination(${"$"}page: Int!, ${"$"}size: Int!) {\n" +
          "  catalogs(page: ${"$"}page, size: ${"$"}size) {\n" +
          "    __typename\n" +
          "    ...cardFields\n" +
          "  }\n" +
          "}\n" +
          "fragment cardFields on Content {\n" +
          "  __typename\n" +
          "  ... on TaboolaContent {\n" +
          "    id\n" +
          "    source_type\n" +
          "    number_of_items\n" +
          "    placement\n" +
          "    type\n" +
          "    mode\n" +
          "  }\n" +
          "  ... on ScheduleContent {\n" +
          "    id\n" +
          "    date\n" +
          "    deck_schedule\n" +
          "    headline_schedule\n" +
          "    canonical\n" +
          "  }\n" +
          "  ... on ArticleContent {\n" +
          "    id\n" +
          "    type\n" +
          "    template\n" +
          "    text_over_img\n" +
          "    video_thumb\n" +
          "    published_timestamp\n" +
          "    paid_content\n" +
          "    ad {\n" +
          "      __typename\n" +
          "      ad_id\n" +
          "    }\n" +
          "    grid {\n" +
          "      __typename\n" +
          "      columns {\n" +
          "        __typename\n" +
          "        mobile\n" +
          "      }\n" +
          "    }\n" +
          "    custom_fields {\n" +
          "      __typename\n" +
          "      program\n" +
          "    }\n" +
          "    authors {\n" +
          "      __typename\n" +
          "      name\n" +
          "      photo {\n" +
          "        __typename\n" +
          "        src\n" +
          "      }\n" +
          "    }\n" +
          "    deck {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    headline {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    support_line {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    subtitle {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    img {\n" +
          "      __typename\n" +
          "      src\n" +
          "      alt\n" +
          "      author\n" +
          "      agency\n" +
          "    }\n" +
          "    links {\n" +
          "      __typename\n" +
          "      canonical\n" +
          "      path\n" +
          "    }\n" +
          "    contents {\n" +
          "      __typename\n" +
          "      id\n" +
          "      headline {\n" +
          "        __typename\n" +
          "        text\n" +
          "      }\n" +
          "      links {\n" +
          "        __typename\n" +
          "        canonical\n" +
          "        path\n" +
          "      }\n" +
          "    }\n" +
          "    friendly_title\n" +
          "    classification {\n" +
          "      __typename\n" +
          "      name\n" +
          "      path\n" +
          "      exhibition_name\n" +
          "      path\n" +
          "      seo {\n" +
          "        __typename\n" +
          "        title\n" +
          "        description\n" +
          "      }\n" +
          "      images {\n" +
          "        __typename\n" +
          "        profile {\n" +
          "          __typename\n" +
          "          src\n" +
          "        }\n" +
          "        main {\n" +
          "          __typename\n" +
          "          src\n" +
          "        }\n" +
          "      }\n" +
          "    }\n" +
          "    exposed_id\n" +
          "    tags {\n" +
          "      __typename\n" +
          "      name\n" +
          "      slug\n" +
          "    }\n" +
          "  }\n" +
          "  ... on AdContent {\n" +
          "    width\n" +
          "    height\n" +
          "    ad_id\n" +
          "  }\n" +
          "  ... on WeatherContent {\n" +
          "    type\n" +
          "    name\n" +
          "    temperature\n" +
          "    condition\n" +
          "    uf\n" +
          "    url\n" +
          "    img {\n" +
          "      __typename\n" +
          "      src\n" +
          "    }\n" +
          "  }\n" +
          "  ... on NewspaperContent {\n" +
          "    type\n" +
          "    label\n" +
          "    android_app_id\n" +
          "    edition_timestamp\n" +
          "    newspaper\n" +
          "    img {\n" +
          "      __typename\n" +
          "      src\n" +
          "    }\n" +
          "  }\n" +
          "  ... on GamesContent {\n" +
          "    team\n" +
          "    button_text\n" +
          "    button_link\n" +
          "    title\n" +
          "    extra_card_message\n" +
          "    extra_card\n" +
          "    matches {\n" +
          "      __typename\n" +
          "      id\n" +
          "      location\n" +
          "      championship_name\n" +
          "      phase\n" +
          "      status\n" +
          "      temporeal_sources\n" +
          "      links {\n" +
          "        __typename\n" +
          "        canonical\n" +
          "      }\n" +
          "      display_penalties\n" +
          "      display_match\n" +
          "      date {\n" +
          "        __typename\n" +
          "        is_hour_defined\n" +
          "        formatted_match_time\n" +
          "        short_date\n" +
          "        timestamp\n" +
          "      }\n" +
          "      home_team {\n" +
          "        __typename\n" +
          "        name\n" +
          "        logo_url\n" +
          "        score\n" +
          "        penalty_score\n" +
          "      }\n" +
          "      away_team {\n" +
          "        __typename\n" +
          "        name\n" +
          "        logo_url\n" +
          "        score\n" +
          "        penalty_score\n" +
          "      }\n" +
          "    }\n" +
          "  }\n" +
          "  ... on LiveGameContent {\n" +
          "    match {\n" +
          "      __typename\n" +
          "      id\n" +
          "      status\n" +
          "      links {\n" +
          "        __typename\n" +
          "        canonical\n" +
          "      }\n" +
          "      home_team {\n" +
          "        __typename\n" +
          "        name\n" +
          "        abbr_name\n" +
          "        score\n" +
          "        penalty_score\n" +
          "        logo_url\n" +
          "      }\n" +
          "      away_team {\n" +
          "        __typename\n" +
          "        name\n" +
          "        abbr_name\n" +
          "        score\n" +
          "        penalty_score\n" +
          "        logo_url\n" +
          "      }\n" +
          "      display_penalties\n" +
          "    }\n" +
          "  }\n" +
          "  ... on EmbedContent {\n" +
          "    type\n" +
          "    embed\n" +
          "    headline {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    deck {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    links {\n" +
          "      __typename\n" +
          "      canonical\n" +
          "    }\n" +
          "  }\n" +
          "  ... on ImagesContent {\n" +
          "    type\n" +
          "    template\n" +
          "    grid {\n" +
          "      __typename\n" +
          "      type\n" +
          "      rows\n" +
          "      columns {\n" +
          "        __typename\n" +
          "        mobile\n" +
          "      }\n" +
          "    }\n" +
          "    deck {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    headline {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    subtitle {\n" +
          "      __typename\n" +
          "      text\n" +
          "    }\n" +
          "    images {\n" +
          "      __typename\n" +
          "      url\n" +
          "      id\n" +
          "      headline\n" +
          "      desktop {\n" +
          "        __typename\n" +
          "        columns\n" +
          "      }\n" +
          "      mobile {\n" +
          "        __typename\n" +
          "        columns\n" +
          "      }\n" +
          "      image {\n" +
          "        __typename\n" +
          "        src\n" +
          "        width\n" +
          "        height\n" +
          "      }\n" +
          "    }\n" +
          "    slider\n" +
          "    transition_time\n" +
          "    images_rounded\n" +
          "  }\n" +
          "  ... on StatisticsContent {\n" +
          "    stats {\n" +
          "      __typename\n" +
          "      name\n" +
          "      data {\n" +
          "        __typename\n" +
          "        label\n" +
          "        value\n" +
          "        featured\n" +
          "      }\n" +
          "    }\n" +
          "  }\n" +
          "  ... on StoriesContent {\n" +
          "    type\n" +
          "    token\n" +
          "    segments\n" +
          "    mode\n" +
          "  }\n" +
          "  ... on Catalog {\n" +
          "    __typename\n" +
          "    id\n" +
          "    title: headline\n" +
          "    embed_code\n" +
          "    published_first\n" +
          "    advertiser {\n" +
          "      __typename\n" +
          "      id\n" +
          "      name\n" +
          "    }\n" +
          "    featured {\n" +
          "      __typename\n" +
          "      enabled\n" +
          "      from_date\n" +
          "      to_date\n" +
          "    }\n" +
          "    description\n" +
          "    featured_image {\n" +
          "      __typename\n" +
          "      src\n" +
          "    }\n" +
          "    exhibition {\n" +
          "      __typename\n" +
          "      from_date\n" +
          "      to_date\n" +
          "    }\n" +
          "    rules\n" +
          "    canonical\n" +
          "    seo {\n" +
          "      __typename\n" +
          "      title\n" +
          "      description\n" +
          "    }\n" +
          "  }\n" +
          "}",
        )

    // Holds the same literal that `operationId()` returns; that method repeats the string rather
    // than referencing this constant, so the two values have to be changed together.
    const val OPERATION_ID: String = "6d7a45c0e47a05b1ceca2ffa9b32f990ddbda4d925d4e2afa075838f130c0ccb"
  }
}

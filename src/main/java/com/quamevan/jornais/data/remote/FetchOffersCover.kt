/*
 * Defines a GraphQL query with no variables that asks the server for one cover, picked by a fixed
 * slug argument, and turns the JSON reply into typed Kotlin objects through Apollo's reader and
 * marshaller interfaces. A request body is built from the query document; the reply then goes to
 * SimpleOperationResponseParser, which calls Data's mapper. Data reads Cover, Cover reads a list
 * of Area, and each Area level reads the next one down through Area4, one class per nested areas
 * block in the query text. At every level the shared AreaFields fragment is read from the same
 * reader as that level's own fields, and each marshaller writes the same tree back in the same
 * field order.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.quamevan.jornais.data.remote.fragment.AreaFields
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The query takes no input, so its Variables type is the plain Operation.Variables and variables()
 * returns the shared empty instance; its data type and wrapped type are both Data.
 */
class FetchOffersCover : Query<FetchOffersCover.Data, FetchOffersCover.Data, Operation.Variables> {
  /**
   * Returns the fixed identifier from the companion object; the request-body composer can send it
   * in place of the full document when persisted queries are turned on.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the query text already minified once when the companion object was initialised, so
   * each request reuses that string and does not minify it again.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Body with the full query text and no persisted-query hash, encoded with the scalar adapters
   * the caller passes in.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same body as the overload above but with the library's default scalar adapters, for callers
   * that have no custom scalar mapping.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * The only overload that lets the caller choose: with autoPersistQueries true and
   * withQueryDocument false, the body can carry just the operation identifier and leave out the
   * long document.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Returns its input unchanged because Data is both the raw and the wrapped data type here, so
   * there is nothing to convert; a null input stays null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun wrapData(data: Data?): Data? = data

  /**
   * No arguments are sent, because the only argument in the query, the slug, is written directly
   * into the document text.
   */
  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  /**
   * Entry point the parser uses to build Data from a ResponseReader; each call returns a new
   * mapper that delegates to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Every parse overload ends here: the shared parser reads the response envelope from the source
   * and hands the data object to responseFieldMapper(). Errors from reading the stream surface as
   * IOException.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(
    source = source,
    operation = this,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Wraps the bytes in a fresh Okio Buffer so they can be read as a BufferedSource, then goes on
   * to the source-based overload.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Uses the default scalar adapters; suitable only when the reply holds no custom scalar that
   * needs a registered adapter.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Chains to the ByteString overload with default adapters, which in turn wraps the bytes and
   * reaches the BufferedSource parser.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Root of the reply. cover is nullable because its field is declared optional, so a reply with
   * "cover": null, or with no matching cover, gives Data(cover = null) and does not fail.
   */
  data class Data(
    val cover: Cover?
  ) : Operation.Data {
    // Writes the cover under the same field description used for reading; a null cover is passed
    // as a null marshaller, so the field is written as null.
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeObject(FIELDS[0], cover?.marshaller())
    }

    companion object {
      /**
       * Holds one field description, the cover object, with the slug argument kept in its
       * arguments map, the same value as in the query text; reader and writer both look it up at
       * index 0.
       */
      private val FIELDS = arrayOf(
        ResponseField.forObject(
          "cover", "cover",
          mapOf<String, Any>(
            "slug" to "gzh-ofertas"
          ), true, null
        )
      )

      /**
       * Each call makes a new lambda mapper; it holds no state, so mappers can be created as often
       * as needed.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      /**
       * Reads the cover object and, only when it is present, builds Cover from the nested reader;
       * readObject returns null for a null cover, and Cover's constructor is then never called.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        cover = reader.readObject<Cover>(FIELDS[0]) { coverReader -> Cover(coverReader) }
      )
    }
  }

  /**
   * Top-level cover object. __typename defaults to "Cover" for objects built in code, while parsed
   * ones take the server's value. id, name and areas may all be null, and areas may also hold null
   * entries.
   */
  data class Cover(
    val __typename: String = "Cover",
    val id: String?,
    val name: String?,
    val areas: List<Area?>?
  ) {
    /**
     * Field order matches the FIELDS array: type name, id, name, then the areas list, each item
     * written through its own marshaller.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(FIELDS[0], __typename)
      it.writeString(FIELDS[1], id)
      it.writeString(FIELDS[2], name)
      // A null list passes null items to the lambda, and the safe call then writes nothing; a null
      // element inside the list is written as a null object.
      it.writeList(FIELDS[3], areas) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
    }

    companion object {
      /**
       * __typename is declared non-optional while id, name and areas are optional, which matches
       * the nullability of the constructor parameters.
       */
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("id", "id", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forList("areas", "areas", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Cover> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      /**
       * The !! on __typename throws NullPointerException if the reply has no type name, so a cover
       * with a missing __typename stops the whole parse. Each list element is read as an Area
       * object with its own item reader.
       */
      operator fun invoke(reader: ResponseReader): Cover = Cover(
        __typename = reader.readString(FIELDS[0])!!,
        id = reader.readString(FIELDS[1]),
        name = reader.readString(FIELDS[2]),
        areas = reader.readList<Area>(FIELDS[3]) { listItemReader ->
          listItemReader.readObject<Area> { itemReader -> Area(itemReader) }
        }
      )
    }
  }

  /**
   * First level of areas under the cover. Each level holds its own child list plus the AreaFields
   * fragment; the chain Area, Area1, Area2, Area3, Area4 mirrors the five nested areas selections,
   * so adding a level means changing both the query text and adding a class.
   */
  data class Area(
    val __typename: String = "CoverArea",
    val areas: List<Area1?>?,
    val fragments: Fragments
  ) {
    /**
     * Writes the type name and child list first, then lets the fragment write its fields into the
     * same writer, so the fragment's fields sit flat beside this object's own fields and are not
     * nested under a key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(FIELDS[0], __typename)
      it.writeList(FIELDS[1], areas) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
      // The fragment marshaller is called with the same writer directly rather than through
      // writeObject, which keeps the fragment data at this object's level.
      fragments.marshaller().marshal(it)
    }

    /**
     * Wraps the single fragment selected at this level; the same pattern is repeated inside each
     * Area class, because each generated level has its own Fragments type.
     */
    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(areaFields.marshaller())
      }

      companion object {
        /**
         * A fragment field keyed on __typename lets the reader check the object's type before
         * running the fragment mapper.
         */
        private val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }

        /**
         * The !! assumes the fragment always applies; the query selects areaFields on CoverArea
         * for every areas item, so a null here means the reply did not match, and a
         * NullPointerException ends the parse.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          areaFields = reader.readFragment<AreaFields>(FIELDS[0]) { fragmentReader ->
            AreaFields(fragmentReader)
          }!!
        )
      }
    }

    companion object {
      /**
       * Index 0 is the object's own type name and index 1 its child list; only these two are used
       * by invoke and marshaller.
       */
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      /**
       * Reads the type name, then the child list, where each element builds an Area1 with its own
       * item reader. Fragments are read last from this same reader, because fragment fields are
       * part of the current object and not a nested one.
       */
      operator fun invoke(reader: ResponseReader): Area = Area(
        __typename = reader.readString(FIELDS[0])!!,
        areas = reader.readList<Area1>(FIELDS[1]) { listItemReader ->
          listItemReader.readObject<Area1> { itemReader -> Area1(itemReader) }
        },
        fragments = Fragments.invoke(reader)
      )
    }

  }

  /**
   * Second level, built for each element of Area.areas; its children are Area2 objects. Reading
   * and writing follow the same steps as Area, only the child type changes.
   */
  data class Area1(
    val __typename: String = "CoverArea",
    val areas: List<Area2?>?,
    val fragments: Fragments
  ) {
    /**
     * Same order as in Area: type name, child list of Area2, then the fragment fields written flat
     * into the same writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(FIELDS[0], __typename)
      it.writeList(FIELDS[1], areas) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(areaFields.marshaller())
      }

      companion object {
        private val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          areaFields = reader.readFragment<AreaFields>(FIELDS[0]) { fragmentReader ->
            AreaFields(fragmentReader)
          }!!
        )
      }
    }

    companion object {
      /**
       * Same layout as in Area: type name at index 0 and the Area2 child list at index 1.
       */
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area1> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      /**
       * Example of the nesting: for a reply cover.areas[0].areas[0], Cover reads an Area, that
       * Area reads this Area1, and this Area1 then reads its own areas as Area2 before reading its
       * AreaFields fragment.
       */
      operator fun invoke(reader: ResponseReader): Area1 = Area1(
        __typename = reader.readString(FIELDS[0])!!,
        areas = reader.readList<Area2>(FIELDS[1]) { listItemReader ->
          listItemReader.readObject<Area2> { itemReader -> Area2(itemReader) }
        },
        fragments = Fragments.invoke(reader)
      )
    }

  }

  /**
   * Third level, reached through Area1.areas; its children are Area3. A null areas value in the
   * reply gives a null list here, not an empty one.
   */
  data class Area2(
    val __typename: String = "CoverArea",
    val areas: List<Area3?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(FIELDS[0], __typename)
      it.writeList(FIELDS[1], areas) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(areaFields.marshaller())
      }

      companion object {
        private val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          areaFields = reader.readFragment<AreaFields>(FIELDS[0]) { fragmentReader ->
            AreaFields(fragmentReader)
          }!!
        )
      }
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area2> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      /**
       * Reads the Area3 children first and then this object's fragment; both reads use fields of
       * the same JSON object.
       */
      operator fun invoke(reader: ResponseReader): Area2 = Area2(
        __typename = reader.readString(FIELDS[0])!!,
        areas = reader.readList<Area3>(FIELDS[1]) { listItemReader ->
          listItemReader.readObject<Area3> { itemReader -> Area3(itemReader) }
        },
        fragments = Fragments.invoke(reader)
      )
    }

  }

  /**
   * Fourth level, reached through Area2.areas; its children are Area4, the last level the query
   * asks for.
   */
  data class Area3(
    val __typename: String = "CoverArea",
    val areas: List<Area4?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(FIELDS[0], __typename)
      it.writeList(FIELDS[1], areas) { items, listItemWriter ->
        items?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
      }
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(areaFields.marshaller())
      }

      companion object {
        private val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          areaFields = reader.readFragment<AreaFields>(FIELDS[0]) { fragmentReader ->
            AreaFields(fragmentReader)
          }!!
        )
      }
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area3> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      /**
       * Same reading steps as the levels above, with Area4 as the child type; no deeper level is
       * requested.
       */
      operator fun invoke(reader: ResponseReader): Area3 = Area3(
        __typename = reader.readString(FIELDS[0])!!,
        areas = reader.readList<Area4>(FIELDS[1]) { listItemReader ->
          listItemReader.readObject<Area4> { itemReader -> Area4(itemReader) }
        },
        fragments = Fragments.invoke(reader)
      )
    }

  }

  /**
   * Deepest level, five areas blocks below the cover. It has no areas property because the
   * innermost block in the query selects only __typename and the fragment; any deeper nesting in
   * the server data is not fetched.
   */
  data class Area4(
    val __typename: String = "CoverArea",
    val fragments: Fragments
  ) {
    /**
     * Writes just the type name and then the fragment fields; there is no child list to write at
     * this level.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      it.writeString(FIELDS[0], __typename)
      fragments.marshaller().marshal(it)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeFragment(areaFields.marshaller())
      }

      companion object {
        private val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
          areaFields = reader.readFragment<AreaFields>(FIELDS[0]) { fragmentReader ->
            AreaFields(fragmentReader)
          }!!
        )
      }
    }

    companion object {
      /**
       * Only index 0 is read or written here, since this level has no child list.
       */
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area4> = ResponseFieldMapper { reader ->
        invoke(reader)
      }

      /**
       * The !! on the type name holds here too: a missing __typename at this depth fails the whole
       * parse, just as it does at the outer levels.
       */
      operator fun invoke(reader: ResponseReader): Area4 = Area4(
        __typename = reader.readString(FIELDS[0])!!,
        fragments = Fragments.invoke(reader)
      )
    }

  }

  /**
   * Shared constants used by the operation methods above; they are built once when the class
   * loads.
   */
  companion object {
    /**
     * Fixed operation identifier returned by operationId(); it must stay in step with
     * QUERY_DOCUMENT wherever the server looks operations up by this identifier.
     */
    const val OPERATION_ID: String =
        "ad833c2f7a859f6daf9b58ba882cfde67ab8bdc848dbffa0f2a8ad1ec00a12b5"

    /**
     * trimMargin strips the leading "|" margins, then the minifier shortens the text once at class
     * load. The selection must stay in step with the Kotlin classes: five nested areas blocks for
     * Area through Area4, and the field lists in the cover and areas selections for the FIELDS
     * arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
        |query FetchOffersCover {
        |  cover(slug: "gzh-ofertas") {
        |    __typename
        |    id
        |    name
        |    areas {
        |      __typename
        |      ...areaFields
        |      areas {
        |        __typename
        |        ...areaFields
        |        areas {
        |          __typename
        |          ...areaFields
        |          areas {
        |            __typename
        |            ...areaFields
        |            areas {
        |              __typename
        |              ...areaFields
        |            }
        |          }
        |        }
        |      }
        |    }
        |  }
        |}
        |fragment areaFields on CoverArea {
        |  __typename
        |  id
        |  type
        |  grid {
        |    __typename
        |    columns {
        |      __typename
        |      mobile
        |    }
        |  }
        |  schema {
        |    __typename
        |    cards {
        |      __typename
        |      key
        |      attributes
        |    }
        |  }
        |  templates {
        |    __typename
        |    header
        |    container
        |    content
        |  }
        |  template_vars {
        |    __typename
        |    secondary_color
        |    title
        |    subtitle
        |    color
        |    template
        |    collapsable
        |    image_src
        |    button_text
        |    button_link
        |    pagination {
        |      __typename
        |      button_text
        |    }
        |    color_schema {
        |      __typename
        |      deck
        |      background
        |      text
        |    }
        |  }
        |  cards {
        |    __typename
        |    ...cardFields
        |  }
        |}
        |fragment cardFields on Content {
        |  __typename
        |  ... on TaboolaContent {
        |    id
        |    source_type
        |    number_of_items
        |    placement
        |    type
        |    mode
        |  }
        |  ... on ScheduleContent {
        |    id
        |    date
        |    deck_schedule
        |    headline_schedule
        |    canonical
        |  }
        |  ... on ArticleContent {
        |    id
        |    type
        |    template
        |    text_over_img
        |    video_thumb
        |    published_timestamp
        |    paid_content
        |    ad {
        |      __typename
        |      ad_id
        |    }
        |    grid {
        |      __typename
        |      columns {
        |        __typename
        |        mobile
        |      }
        |    }
        |    custom_fields {
        |      __typename
        |      program
        |    }
        |    authors {
        |      __typename
        |      name
        |      photo {
        |        __typename
        |        src
        |      }
        |    }
        |    deck {
        |      __typename
        |      text
        |    }
        |    headline {
        |      __typename
        |      text
        |    }
        |    support_line {
        |      __typename
        |      text
        |    }
        |    subtitle {
        |      __typename
        |      text
        |    }
        |    img {
        |      __typename
        |      src
        |      alt
        |      author
        |      agency
        |    }
        |    links {
        |      __typename
        |      canonical
        |      path
        |    }
        |    contents {
        |      __typename
        |      id
        |      headline {
        |        __typename
        |        text
        |      }
        |      links {
        |        __typename
        |        canonical
        |        path
        |      }
        |    }
        |    friendly_title
        |    classification {
        |      __typename
        |      name
        |      path
        |      exhibition_name
        |      path
        |      seo {
        |        __typename
        |        title
        |        description
        |      }
        |      images {
        |        __typename
        |        profile {
        |          __typename
        |          src
        |        }
        |        main {
        |          __typename
        |          src
        |        }
        |      }
        |    }
        |    exposed_id
        |    tags {
        |      __typename
        |      name
        |      slug
        |    }
        |  }
        |  ... on AdContent {
        |    width
        |    height
        |    ad_id
        |  }
        |  ... on WeatherContent {
        |    type
        |    name
        |    temperature
        |    condition
        |    uf
        |    url
        |    img {
        |      __typename
        |      src
        |    }
        |  }
        |  ... on NewspaperContent {
        |    type
        |    label
        |    android_app_id
        |    edition_timestamp
        |    newspaper
        |    img {
        |      __typename
        |      src
        |    }
        |  }
        |  ... on GamesContent {
        |    team
        |    button_text
        |    button_link
        |    title
        |    extra_card_message
        |    extra_card
        |    matches {
        |      __typename
        |      id
        |      location
        |      championship_name
        |      phase
        |      status
        |      temporeal_sources
        |      links {
        |        __typename
        |        canonical
        |      }
        |      display_penalties
        |      display_match
        |      date {
        |        __typename
        |        is_hour_defined
        |        formatted_match_time
        |        short_date
        |        timestamp
        |      }
        |      home_team {
        |        __typename
        |        name
        |        logo_url
        |        score
        |        penalty_score
        |      }
        |      away_team {
        |        __typename
        |        name
        |        logo_url
        |        score
        |        penalty_score
        |      }
        |    }
        |  }
        |  ... on LiveGameContent {
        |    match {
        |      __typename
        |      id
        |      status
        |      links {
        |        __typename
        |        canonical
        |      }
        |      home_team {
        |        __typename
        |        name
        |        abbr_name
        |        score
        |        penalty_score
        |        logo_url
        |      }
        |      away_team {
        |        __typename
        |        name
        |        abbr_name
        |        score
        |        penalty_score
        |        logo_url
        |      }
        |      display_penalties
        |    }
        |  }
        |  ... on EmbedContent {
        |    type
        |    embed
        |    headline {
        |      __typename
        |      text
        |    }
        |    deck {
        |      __typename
        |      text
        |    }
        |    links {
        |      __typename
        |      canonical
        |    }
        |  }
        |  ... on ImagesContent {
        |    type
        |    template
        |    grid {
        |      __typename
        |      type
        |      rows
        |      columns {
        |        __typename
        |        mobile
        |      }
        |    }
        |    deck {
        |      __typename
        |      text
        |    }
        |    headline {
        |      __typename
        |      text
        |    }
        |    subtitle {
        |      __typename
        |      text
        |    }
        |    images {
        |      __typename
        |      url
        |      id
        |      headline
        |      desktop {
        |        __typename
        |        columns
        |      }
        |      mobile {
        |        __typename
        |        columns
        |      }
        |      image {
        |        __typename
        |        src
        |        width
        |        height
        |      }
        |    }
        |    slider
        |    transition_time
        |    images_rounded
        |  }
        |  ... on StatisticsContent {
        |    stats {
        |      __typename
        |      name
        |      data {
        |        __typename
        |        label
        |        value
        |        featured
        |      }
        |    }
        |  }
        |  ... on StoriesContent {
        |    type
        |    token
        |    segments
        |    mode
        |  }
        |  ... on Catalog {
        |    __typename
        |    id
        |    title: headline
        |    embed_code
        |    published_first
        |    advertiser {
        |      __typename
        |      id
        |      name
        |    }
        |    featured {
        |      __typename
        |      enabled
        |      from_date
        |      to_date
        |    }
        |    description
        |    featured_image {
        |      __typename
        |      src
        |    }
        |    exhibition {
        |      __typename
        |      from_date
        |      to_date
        |    }
        |    rules
        |    canonical
        |    seo {
        |      __typename
        |      title
        |      description
        |    }
        |  }
        |}
        """.trimMargin())

    /**
     * Name reported by name(); it matches the query name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FetchOffersCover"
    }
  }
}

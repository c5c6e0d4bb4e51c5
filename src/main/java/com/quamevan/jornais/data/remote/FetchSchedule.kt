/*
 * Builds an Apollo GraphQL query that fetches one publisher by its slug: the publisher's regions,
 * each region's schedule, and the publisher's own schedule. The response is turned into nested
 * immutable data classes. Parsing runs through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data. Data reads Publisher, Publisher reads Region and Schedule1,
 * and each schedule passes its shared fragment fields to ScheduleFields through a Fragments
 * holder. Every nested class also has a marshaller that writes its fields back in the index order
 * of its private FIELDS array, so the reads, the writes, the FIELDS entries and QUERY_DOCUMENT
 * must stay aligned.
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
import com.quamevan.jornais.data.remote.fragment.ScheduleFields
import com.quamevan.jornais.data.remote.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * As a data class, two FetchSchedule instances with the same slug compare equal. The slug is the
 * query's only variable, and QUERY_DOCUMENT declares it as a required String.
 */
data class FetchSchedule(
  val slug: String
) : Query<FetchSchedule.Data, FetchSchedule.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call, holding the single entry "slug", whose key must match the
    // $slug variable name in QUERY_DOCUMENT.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      this["slug"] = slug
    }

    // Writes the same variable as the value map above, so a rename of the variable has to be made
    // in both places.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // Writes the slug as a string input under the name "slug", which matches its declared
        // String! type.
        writer.writeString("slug", slug)
      }
    }
  }

  /**
   * Passes the caller's persisted-query and query-document flags straight through. The two shorter
   * overloads below fix them to false and true.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument:
      Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )


  /**
   * The other three parse overloads end up here, and the parser builds Data through
   * responseFieldMapper().
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
      = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the ByteString in an okio Buffer so it can be read as a BufferedSource by the overload
   * above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT when the caller gives no adapters, which affects how
   * the custom ID scalar is read.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * The default request body sends the full query text, turns off persisted queries and uses the
   * default scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Returns its input unchanged, because Data is used as both the raw and the wrapped data type of
   * this query.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * The parser calls this mapper on the root response object, and it hands the reader to
   * Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Represents the publisher data from the server.
   *
   * @param __typename Label of the data type.
   * @param regions Regions from the publisher and their respective schedules.
   * @param name Publisher name.
   * @param schedule Publisher schedule.
   */
  data class Publisher(
    val __typename: String = "Publisher",
    val regions: List<Region?>?,
    val name: String?,
    val schedule: Schedule1?
  ) {
    /**
     * Writes the four fields in FIELDS order. A null regions list is written as null, and null
     * elements inside the list go to writeObject as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeList(FIELDS[1], this.regions, { value, listItemWriter -> value?.forEach { listItemWriter.writeObject(it?.marshaller()) } })
      writer.writeString(FIELDS[2], this.name)
      writer.writeObject(FIELDS[3], this.schedule?.marshaller())
    }

    companion object {
      /**
       * The fourth argument marks a field as optional. Only __typename is required here, which
       * matches the nullable Kotlin types of the other three properties.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("regions", "regions", null, true, null),
        ResponseField.forString("name", "name", null, true, null),
        ResponseField.forObject("schedule", "schedule", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Publisher = reader.run {
        // The !! throws a NullPointerException if the response has no __typename, because that
        // field is declared required.
        val __typename = readString(FIELDS[0])!!
        // Each list element is read as a nested object. Both the list and its elements may be
        // null, which gives List<Region?>?.
        val regions = readList<Region>(FIELDS[1]) { reader ->
          reader.readObject<Region> {
            Region.invoke(it)
          }
        }
        val name = readString(FIELDS[2])
        // The publisher-level schedule uses Schedule1, which reads like Region's Schedule but is a
        // separate class.
        val schedule = readObject<Schedule1>(FIELDS[3]) { reader ->
          Schedule1.invoke(reader)
        }
        Publisher(
          __typename = __typename,
          regions = regions,
          name = name,
          schedule = schedule
        )
      }

      /**
       * Offers invoke as a ResponseFieldMapper for callers that expect the mapper interface.
       */
      fun Mapper(): ResponseFieldMapper<Publisher> = object : ResponseFieldMapper<Publisher> {
        override fun map(responseReader: ResponseReader) = invoke(responseReader)
      }
    }
  }

  /**
   * Regions from the publisher and their respective schedules.
   *
   * @param __typename Label of the data type.
   * @param id Region ID.
   * @param name Region name.
   * @param streaming_url Streaming URL.
   * @param schedule Scheduling defined for the region domain.
   */
  data class Region(
    val __typename: String = "PublisherRegion",
    val id: String,
    val name: String,
    val streaming_url: String?,
    val schedule: Schedule?
  ) {
    /**
     * Writes id through the custom-scalar path, so the configured scalar adapters decide its wire
     * form.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(FIELDS[0], this.__typename)
      // The cast matches the way FIELDS[1] is built with forCustomType and CustomType.ID.
      // Reordering FIELDS would cause a ClassCastException here.
      writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, this.id)
      writer.writeString(FIELDS[2], this.name)
      writer.writeString(FIELDS[3], this.streaming_url)
      writer.writeObject(FIELDS[4], this.schedule?.marshaller())
    }

    companion object {
      /**
       * Here id and name are required as well as __typename, while streaming_url and schedule are
       * optional.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("streaming_url", "streaming_url", null, true, null),
        ResponseField.forObject("schedule", "schedule", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Region = reader.run {
        val __typename = readString(FIELDS[0])!!
        // The ID scalar is read as a String. The !! and the one on the next line make parsing fail
        // if the server sends null for a required field.
        val id = readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = readString(FIELDS[2])!!
        val streaming_url = readString(FIELDS[3])
        // A null schedule object in the response gives a Region with schedule = null.
        val schedule = readObject<Schedule>(FIELDS[4]) { reader ->
          Schedule.invoke(reader)
        }
        Region(
          __typename = __typename,
          id = id,
          name = name,
          streaming_url = streaming_url,
          schedule = schedule
        )
      }

      fun Mapper(): ResponseFieldMapper<Region> = object : ResponseFieldMapper<Region> {
        override fun map(responseReader: ResponseReader) = invoke(responseReader)
      }
    }
  }

  /**
   * Schedule defined for the region domain.
   *
   * @param __typename Label of the data type.
   */
  data class Schedule(
    val __typename: String = "Schedule",
    val fragments: Fragments
  ) {
    /**
     * The fragment's fields are written into the same writer rather than as a nested object,
     * because a GraphQL fragment spreads its fields onto the enclosing object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(FIELDS[0], this.__typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename first, then passes the same reader to Fragments, because the fragment
       * fields sit on this same JSON object.
       */
      operator fun invoke(reader: ResponseReader): Schedule = reader.run {
        val __typename = readString(FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Schedule(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Schedule> = object : ResponseFieldMapper<Schedule> {
        override fun map(responseReader: ResponseReader) = invoke(responseReader)
      }
    }

    data class Fragments(
      val scheduleFields: ScheduleFields
    ) {
      /**
       * Writes the wrapped ScheduleFields fragment through writeFragment on the enclosing object's
       * writer.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(scheduleFields.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The !! requires the scheduleFields fragment to be present. A Schedule without it fails
         * to parse.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val scheduleFields = reader.readFragment<ScheduleFields>(FIELDS[0]) { reader ->
            ScheduleFields.invoke(reader)
          }!!
          Fragments(
            scheduleFields = scheduleFields
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader) = invoke(responseReader)
        }
      }
    }
  }

  /**
   * Publisher schedule.
   *
   * @param __typename Label of the data type.
   */
  data class Schedule1(
    val __typename: String = "Schedule",
    val fragments: Fragments
  ) {
    /**
     * Writes the same way as Schedule.marshaller: __typename, then the fragment's fields inline.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(FIELDS[0], this.__typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads the same way as Schedule.invoke, but builds the class used for Publisher.schedule.
       */
      operator fun invoke(reader: ResponseReader): Schedule1 = reader.run {
        val __typename = readString(FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        Schedule1(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Schedule1> = object : ResponseFieldMapper<Schedule1> {
        override fun map(responseReader: ResponseReader) = invoke(responseReader)
      }
    }

    data class Fragments(
      val scheduleFields: ScheduleFields
    ) {
      /**
       * Writes the wrapped fragment the same way as Schedule.Fragments does.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
        writer.writeFragment(scheduleFields.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * As in Schedule.Fragments, a missing fragment causes a NullPointerException through the
         * !!.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val scheduleFields = reader.readFragment<ScheduleFields>(FIELDS[0]) { reader ->
            ScheduleFields.invoke(reader)
          }!!
          Fragments(
            scheduleFields = scheduleFields
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader) = invoke(responseReader)
        }
      }
    }
  }

  /**
   * Represents the publisher data from the server.
   *
   * @param publisher Publisher details identified by its slug.
   */
  data class Data(
    val publisher: Publisher?
  ) : Operation.Data {
    /**
     * Writes publisher as a nested object, or null when it is absent.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(FIELDS[0], publisher?.marshaller())
    }

    companion object {
      /**
       * The argument map binds publisher's slug argument to the operation variable "slug" instead
       * of to a literal value. The field is optional, so the server may return null for it.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject("publisher", "publisher", mapOf(
      "slug" to mapOf(
               "kind" to "Variable",
               "variableName" to "slug"
              )
      ), true, null)
      )

      /**
       * A null publisher in the response gives Data(publisher = null) and does not cause an error.
       */
      operator fun invoke(reader: ResponseReader): Data = reader.run {
        val publisher = reader.readObject<Publisher>(FIELDS[0]) {
          reader ->
          Publisher.invoke(reader)
        }

        Data(
          publisher = publisher
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader) = invoke(responseReader)
      }
    }
  }

  companion object {
    /**
     * Returned by operationId(), and kept as a constant next to QUERY_DOCUMENT.
     */
    const val OPERATION_ID: String = "351fa9ef6b93927f01c12123fe3d4fd88bc805c39f2580717f6bf9e18122bdb5"

    /**
     * trimMargin removes everything up to and including each leading '|', and ${'$'} produces a
     * literal '$'. The text is then minified once, when the companion object is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |query FetchSchedule(${'$'}slug: String!) {
        |  publisher(slug: ${'$'}slug) {
        |    __typename
        |    regions {
        |      __typename
        |      id
        |      name
        |      streaming_url
        |      schedule {
        |        __typename
        |        ...scheduleFields
        |      }
        |    }
        |    name
        |    schedule {
        |      __typename
        |      ...scheduleFields
        |    }
        |  }
        |}
        |fragment scheduleFields on Schedule {
        |  __typename
        |  timezone
        |  week {
        |    __typename
        |    acronym
        |    name
        |    full_name
        |    events {
        |      __typename
        |      start_time
        |      end_time
        |      complement
        |      program {
        |        __typename
        |        name
        |      }
        |    }
        |  }
        |}
      """.trimMargin()
    )

    /**
     * Returned by name(), and must match the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FetchSchedule"
    }
  }
}

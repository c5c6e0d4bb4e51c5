/*
 * Defines a GraphQL query that fetches one team's season statistics by id. It builds the request
 * body and parses the JSON response into typed classes. Parsing runs top-down: Data reads the
 * nullable seasonTeamStats object, that object reads its scalar fields and a list of sections, and
 * each Section reads its __typename and then three fragments from the same reader. Every level has
 * a marshaller that writes the same fields back in the same order as its FIELDS array. The single
 * variable "id" is declared once and used both in the request variables and as the argument in the
 * field definition.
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
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.quamevan.jornais.data.remote.fragment.GeneralStatsFragment
import com.quamevan.jornais.data.remote.fragment.SeasonStatsSectionFragment
import com.quamevan.jornais.data.remote.fragment.SucceedsErrorsStatsFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The constructor id is the only input, and it is captured by the variables object below, so each
 * instance stands for one team's query.
 */
data class SeasonTeamStats(
  val id: String
) : Query<SeasonTeamStats.Data, SeasonTeamStats.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun wrapData(data: Data?): Data? = data

  override fun name(): OperationName = OPERATION_NAME

  /**
   * The two fixed overloads always send the full query document and never ask for persisted-query
   * handling. Only the three-argument overload lets the caller choose.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Every other parse overload ends up here, with ScalarTypeAdapters.DEFAULT where no adapters are
   * given. SimpleOperationResponseParser gets this operation, so it maps the data through
   * responseFieldMapper(), that is, through Data.Mapper().
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  /**
   * The ByteString is copied into a fresh okio Buffer, which then acts as the BufferedSource for
   * the overload above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>(
        "id" to id
    )

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
          writer ->
      writer.writeString("id", id)
    }
  }

  data class Data(
    val seasonTeamStats: SeasonTeamStats?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(FIELDS[0], seasonTeamStats?.marshaller())
    }

    companion object {
      /**
       * The argument map binds the field's id argument to the operation variable named "id", not
       * to a literal value. The true flag marks the field as nullable, so a missing object becomes
       * a null seasonTeamStats.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("seasonTeamStats", "seasonTeamStats", mapOf<String, Any?>(
              "id" to mapOf<String, Any?>(
                  "kind" to "Variable",
                  "variableName" to "id"          )        ), true, null)
      )

      /**
       * readObject calls the lambda only when the object is present. This builds the nested
       * SeasonTeamStats type, not the enclosing query class.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          seasonTeamStats = reader.readObject(FIELDS[0]) { reader -> 
          SeasonTeamStats(reader)
        }
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  data class SeasonTeamStats(
    val __typename: String = "SeasonStats",
    val id: String?,
    val championship_name: String?,
    val sections: List<Section?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], id)
      writer.writeString(FIELDS[2], championship_name)
      writer.writeList(FIELDS[3], sections) { value, listItemWriter -> 
          value?.forEach {
            listItemWriter.writeObject(it?.marshaller())
          }
        }
    }

    companion object {
      /**
       * Only __typename is declared non-null. invoke enforces this with !!, so a response without
       * __typename throws, while a missing id, championship_name or sections becomes null.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("id", "id", null, true, null),
          ResponseField.forString("championship_name", "championship_name", null, true, null),
          ResponseField.forList("sections", "sections", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): SeasonTeamStats = SeasonTeamStats(
          __typename = reader.readString(FIELDS[0])!!,
          id = reader.readString(FIELDS[1]),
          championship_name = reader.readString(FIELDS[2]),
          sections = reader.readList<Section>(FIELDS[3]) { reader -> 
          reader.readObject<Section> { reader -> 
          Section(reader)
        }
        }
      )

      fun Mapper(): ResponseFieldMapper<SeasonTeamStats> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }
  }

  data class Section(
    val __typename: String = "SectionsStats",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * The fragments are read from the same reader as __typename, so their fields come from the
       * same JSON object rather than from a nested one.
       */
      operator fun invoke(reader: ResponseReader): Section = Section(
          __typename = reader.readString(FIELDS[0])!!,
          fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<Section> = ResponseFieldMapper { reader ->
        invoke(reader)
      }
    }

    data class Fragments(
      val generalStatsFragment: GeneralStatsFragment?,
      val succeedsErrorsStatsFragment: SucceedsErrorsStatsFragment,
      val seasonStatsSectionFragment: SeasonStatsSectionFragment
    ) {
      /**
       * A null generalStatsFragment passes a null marshaller to writeFragment, and the other two
       * fragments are always written.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(generalStatsFragment?.marshaller())
        writer.writeFragment(succeedsErrorsStatsFragment.marshaller())
        writer.writeFragment(seasonStatsSectionFragment.marshaller())
      }

      companion object {
        /**
         * Only the first entry carries a type condition ("GeneralStats"), so the reader yields
         * GeneralStatsFragment only for sections of that type. The other two have no condition and
         * are read for every section.
         */
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("GeneralStats")))),
            ResponseField.forFragment("__typename", "__typename", null),
            ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * The reads follow the order of FIELDS. For example, a section whose __typename is not
         * GeneralStats gets a null generalStatsFragment, but it still must produce both of the
         * other fragments.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val generalStatsFragment = reader.readFragment(FIELDS[0]) { reader ->
            GeneralStatsFragment(reader)
          }

          val succeedsErrorsStatsFragment = reader.readFragment(FIELDS[1]) { reader ->
            SucceedsErrorsStatsFragment(reader)
          }

          val seasonStatsSectionFragment = reader.readFragment(FIELDS[2]) { reader ->
            SeasonStatsSectionFragment(reader)
          }

          // The !! operators throw a NullPointerException if either unconditional fragment comes
          // back null. This is why those two properties are non-nullable while
          // generalStatsFragment is nullable.
          return Fragments(
              generalStatsFragment = generalStatsFragment,
              succeedsErrorsStatsFragment = succeedsErrorsStatsFragment!!,
              seasonStatsSectionFragment = seasonStatsSectionFragment!!
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { reader ->
          invoke(reader)
        }
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "a253dd3b7a74a470607c53472a168f898d3bac29c60b6e21e2c9c5513cbf4a45"

    /**
     * ${'$'} produces a literal dollar sign, so Kotlin does not treat $id as string interpolation.
     * trimMargin removes the leading | markers before minify compacts the text. The fragment
     * definitions travel with the query, and their selections must match the field names the
     * fragment readers expect.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query SeasonTeamStats(${'$'}id: String!) {
      |  seasonTeamStats(id: ${'$'}id) {
      |    __typename
      |    id
      |    championship_name
      |    sections {
      |      __typename
      |      ...GeneralStatsFragment
      |      ...SucceedsErrorsStatsFragment
      |      ...SeasonStatsSectionFragment
      |    }
      |  }
      |}
      |fragment GeneralStatsFragment on GeneralStats {
      |  __typename
      |  ... on GeneralStats {
      |    type
      |    data {
      |      __typename
      |      label
      |      value
      |    }
      |  }
      |}
      |fragment SucceedsErrorsStatsFragment on SectionsStats {
      |  __typename
      |  ... on SucceedsErrorsStats {
      |    data {
      |      __typename
      |      label
      |      succeeds
      |      errors
      |      succeeds_label
      |      errors_label
      |    }
      |  }
      |}
      |fragment SeasonStatsSectionFragment on SectionsStats {
      |  __typename
      |  ... on SeasonStatsSection {
      |    type
      |    data {
      |      __typename
      |      label
      |      value
      |      featured
      |    }
      |  }
      |}
      """.trimMargin())

    /**
     * name() returns this object. Its string matches the operation name declared in
     * QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SeasonTeamStats"
    }
  }
}

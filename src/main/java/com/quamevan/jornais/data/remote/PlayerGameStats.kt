/*
 * Defines a GraphQL query that fetches a player's stats sections for a given player and
 * temporeal_id, and maps the response into nested data classes. A request goes out through
 * composeRequestBody, which combines the variables object with QUERY_DOCUMENT. The response comes
 * back through parse, which hands the data part to Data.invoke. From there each level reads its
 * own fields: Data reads the playerGameStats object, PlayerGameStatsResult reads the sections
 * list, and Section and Fragments read the fragment fields. Each marshaller writes the same tree
 * back in the order of its level's FIELDS array, which both the reader and the writer index by
 * position.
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
import com.quamevan.jornais.data.remote.fragment.SucceedsErrorsStatsFragment
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

data class PlayerGameStats(
    val player: String,
    val temporeal_id: String,
) : Query<PlayerGameStats.Data,PlayerGameStats.Data,Operation.Variables> {
  /**
   * Marked transient, so Java serialization skips this field. The object reads player and
   * temporeal_id from the enclosing instance whenever it is called.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The keys must match the $player and $temporeal_id names in QUERY_DOCUMENT. The argument map
    // in Data.FIELDS also looks these values up by the same names.
    override fun valueMap(): Map<String, Any> = mutableMapOf(
        "player" to player,
        "temporeal_id" to temporeal_id
    )

    // Writes both values as plain strings when the request body is composed; the query declares
    // each of them as String!, so both are required.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      writer ->
      writer.writeString("player", player)
      writer.writeString("temporeal_id", temporeal_id)
    }
  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = variables

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data>
      {
    // Each call builds a new mapper that only delegates to Data.invoke. The parser uses it to turn
    // the response's data object into Data.
    override fun map(responseReader: ResponseReader): PlayerGameStats.Data = Data.invoke(responseReader)
  }

  /**
   * Data serves as both the raw and the wrapped type of this Query, so the value passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> =
      parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> =
      parse(byteString, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  /**
   * The only overload that lets the caller choose both flags; the two overloads above fix them at
   * false and true.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  /**
   * Holds the playerGameStats object. Both the sections list and its items may be null, because
   * the list field is marked optional.
   */
  data class PlayerGameStatsResult(
    val __typename: String = "PlayerGameStats",
    val sections: List<Section?>?,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(FIELDS[0],__typename)
      // SectionListWriter receives the whole list and writes one entry per item.
      writer.writeList(FIELDS[1],sections, SectionListWriter)
    }

    override fun toString(): String = "PlayerGameStats(__typename=" + __typename + ", sections=" + sections + ")"

    companion object {
      fun Mapper(): ResponseFieldMapper<PlayerGameStatsResult> = object : ResponseFieldMapper<PlayerGameStatsResult>
          {
        override fun map(responseReader: ResponseReader): PlayerGameStats.PlayerGameStatsResult = PlayerGameStatsResult.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): PlayerGameStatsResult {
        // The fourth forString argument marks __typename as required, so the !! throws if the
        // reader returns null.
        val __typename:String =  reader.readString(FIELDS[0])!!
        // SectionListReader is called once per list element. A missing list yields null sections.
        val sections:List<Section?>? =  reader.readList<Section>(FIELDS[1], SectionListReader)
        return PlayerGameStatsResult(__typename, sections)
      }

      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forList("sections", "sections", null, true, null)
      )

      private object SectionListReader : Function1<ResponseReader.ListItemReader, Section> {

         override fun invoke(list: ResponseReader.ListItemReader): Section = list.readObject {
              reader: ResponseReader -> Section.invoke(reader)
          }
      }

      private object SectionListWriter : Function2<List<Section?>?, ResponseWriter.ListItemWriter, Unit> {

         override fun invoke(list: List<Section?>?, listItemWriter: ResponseWriter.ListItemWriter) {
           // A null list writes nothing. For example, listOf(s, null) writes s's marshaller and
           // then a null object.
           list?.forEach { section -> listItemWriter.writeObject(section?.marshaller()) }
         }
      }
    }
  }

  /**
   * The root of the response data. Its one field is optional, so playerGameStats can be null.
   */
  data class Data(
    val playerGameStats: PlayerGameStatsResult?,
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeObject(FIELDS[0],playerGameStats?.marshaller())
    }

    companion object {
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): PlayerGameStats.Data =
            Data.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Data {
        // PayloadReader receives a reader scoped to the nested playerGameStats object.
        val playerGameStats:PlayerGameStatsResult? =  reader.readObject<PlayerGameStatsResult>(FIELDS[0], PayloadReader)
        return Data(playerGameStats)
      }

      /**
       * The arguments refer to the operation variables by name instead of holding literal values,
       * so they are resolved from valueMap() of the query being read.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("playerGameStats", "playerGameStats", mapOf<String, Any>(
              "player" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "player"
              ),
              "temporeal_id" to mapOf<String, Any>(
                  "kind" to "Variable",
                  "variableName" to "temporeal_id"
              )
          ), true, null)
      )

      private object PayloadReader : Function1<ResponseReader, PlayerGameStatsResult> {

         override fun invoke(reader: ResponseReader): PlayerGameStatsResult = PlayerGameStatsResult.invoke(reader)
      }
    }
  }

  /**
   * A section's data comes only from fragment spreads, so Fragments reads from the same reader and
   * not from a nested object.
   */
  data class Section(
    val __typename: String = "SectionsStats",
    val fragments: Fragments,
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(FIELDS[0],__typename)
      // The fragment fields are written into the same writer after __typename, which keeps the
      // section's shape flat.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      fun Mapper(): ResponseFieldMapper<Section> = object : ResponseFieldMapper<Section> {
        override fun map(responseReader: ResponseReader): PlayerGameStats.Section =
            Section.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Section {
        val __typename:String =  reader.readString(FIELDS[0])!!
        // Reuses this section's reader, because the fields of each fragment spread sit at the
        // section's own level.
        val fragments: Fragments = Fragments.invoke(reader)
        return Section(__typename, fragments)
      }

      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("__typename", "__typename", null, false, null)
      )
    }

    /**
     * generalStatsFragment is nullable because it is read under a type condition. The other
     * fragment has no condition and is required.
     */
    data class Fragments(
      val generalStatsFragment: GeneralStatsFragment?,
      val succeedsErrorsStatsFragment: SucceedsErrorsStatsFragment,
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        writer ->
        writer.writeFragment(generalStatsFragment?.marshaller())
        writer.writeFragment(succeedsErrorsStatsFragment.marshaller())
      }

      companion object {
        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(responseReader: ResponseReader): PlayerGameStats.Section.Fragments =
              Fragments.invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): Fragments {
          // The typeCondition on "GeneralStats" in FIELDS[0] makes the reader skip this fragment
          // for other types. For example, a section whose __typename is "SucceedsErrorsStats"
          // yields null here.
          val generalStatsFragment: GeneralStatsFragment? =
              reader.readFragment<GeneralStatsFragment>(FIELDS[0], GeneralStatsReader)
          // FIELDS[1] has no condition, so this fragment is read for every section, and the !!
          // throws if the reader returns null.
          val succeedsErrorsStatsFragment: SucceedsErrorsStatsFragment = reader.readFragment(FIELDS[1], SucceedsErrorsStatsReader)!!
          return Fragments(generalStatsFragment, succeedsErrorsStatsFragment)
        }

        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forFragment("__typename", "__typename", listOf(
                ResponseField.Condition.typeCondition(arrayOf("GeneralStats"))
                )),
            ResponseField.forFragment("__typename", "__typename", null)
        )

        private object GeneralStatsReader : Function1<ResponseReader, GeneralStatsFragment> {

           override fun invoke(reader: ResponseReader): GeneralStatsFragment = GeneralStatsFragment.invoke(reader)
        }

        private object SucceedsErrorsStatsReader : Function1<ResponseReader,
            SucceedsErrorsStatsFragment> {

           override fun invoke(reader: ResponseReader): SucceedsErrorsStatsFragment = SucceedsErrorsStatsFragment.invoke(reader)
        }
      }
    }
  }

  companion object {
    /**
     * A fixed string returned by operationId(); it is not computed from QUERY_DOCUMENT at runtime.
     */
    const val OPERATION_ID: String =
        "69dbc0f2e93c576de103474ffc6f970c7cfcc91832d6a20ef3474206c10ecbb5"

    /**
     * Minified once, when the companion is initialized. The inline "... on" blocks in each
     * fragment decide which data fields a section carries, depending on its concrete type.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          query PlayerGameStats(${'$'}player: String!, ${'$'}temporeal_id: String!) {
            playerGameStats(player: ${'$'}player, temporeal_id: ${'$'}temporeal_id) {
              __typename
              sections {
                __typename
                ...GeneralStatsFragment
                ...SucceedsErrorsStatsFragment
              }
            }
          }
          fragment GeneralStatsFragment on GeneralStats {
            __typename
            ... on GeneralStats {
              type
              data {
                __typename
                label
                value
              }
            }
          }
          fragment SucceedsErrorsStatsFragment on SectionsStats {
            __typename
            ... on SucceedsErrorsStats {
              data {
                __typename
                label
                succeeds
                errors
                succeeds_label
                errors_label
              }
            }
          }
          """.trimIndent()
      )

    /**
     * Returned by name(). It matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "PlayerGameStats"
    }
  }
}

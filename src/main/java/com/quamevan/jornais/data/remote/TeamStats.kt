/*
 * Defines a GraphQL query that asks the server for one team's stats by team name and turns the
 * reply into typed Kotlin objects. The query text and its two fragments live in QUERY_DOCUMENT,
 * and the single team argument is exposed through operationVariables and sent with the request
 * body. On reply, every parse overload leads to SimpleOperationResponseParser, which builds Data
 * through responseFieldMapper. Data, TeamStatsEntry, Fragments and Team_info then each read their
 * fields by index from their own FIELDS array. Each marshaller writes the same fields back in that
 * order, so reader, marshaller and FIELDS must change together.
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
import com.quamevan.jornais.data.remote.fragment.SeasonStatsFragment
import com.quamevan.jornais.data.remote.fragment.TeamPlayersFragment
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Being a data class, two TeamStats queries built with the same team compare equal.
 */
data class TeamStats(val team: String) : Query<TeamStats.Data, TeamStats.Data, Operation.Variables> {
  /**
   * valueMap and marshaller both carry the one "team" value. Its key must match the $team variable
   * declared in QUERY_DOCUMENT and the variable reference in Data's field arguments.
   */
  private val operationVariables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("team", team)
          }

    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeString("team", team)
    }
  }

  /**
   * Sends the full query text with the persisted-query flag off. The no-argument overload below
   * does the same with default scalar adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * The other parse overloads all end here, and the parser builds Data through this operation's
   * responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Same mapping as Data.Mapper, starting at the reply's top-level data object.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Wraps the raw bytes in an Okio Buffer so they go through the BufferedSource path.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Unlike the other two overloads, this one lets the caller choose both the persisted-query flag
   * and whether the query text is included.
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

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Returns the fixed OPERATION_ID constant, which is the same for every team value.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Data is both the parsed type and the exposed type, so it is returned unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = operationVariables

  override fun name(): OperationName = OPERATION_NAME

  data class Data(
    val teamStats: TeamStatsEntry?
  ) : Operation.Data {
    /**
     * Writes null when teamStats is null, which matches the optional flag on the field in FIELDS.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(FIELDS[0], teamStats?.marshaller())
    }

    companion object {
      /**
       * The argument map fills the field's team argument from the operation variable named team
       * rather than from a literal value. The true flag marks teamStats as nullable.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forObject("teamStats", "teamStats", mapOf<String, Any>(
                "team" to mapOf<String, Any>(
                    "kind" to "Variable",
                    "variableName" to "team"
                  )
              ), true, null)
          )

      /**
       * readObject runs the lambda only for an object that is present, so a null teamStats in the
       * reply leaves teamStats null.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(teamStats =
          reader.readObject(FIELDS[0]) {
            TeamStatsEntry(it)
          }
            ,)

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }
    }
  }

  data class TeamStatsEntry(
    val __typename: String = "GeneralSportsStats",
    val team_info: Team_info?,
    val fragments: Fragments
  ) {
    /**
     * Writes fields in the same order invoke reads them: __typename, then team_info, then both
     * fragments merged into this same object rather than nested under their own fields.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeObject(FIELDS[1], team_info?.marshaller())
      fragments.marshaller().marshal(writer)
    }

    override fun toString(): String =
        "TeamStats(__typename=$__typename, team_info=$team_info, fragments=$fragments)"

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forObject("team_info", "team_info", null, true, null),
            ResponseField.forString("__typename", "__typename", null, false, null)
          )

      /**
       * __typename is required, so a reply without it throws at the !!. The fragments are read
       * from this same reader, because their fields sit beside team_info in one object.
       */
      operator fun invoke(reader: ResponseReader): TeamStatsEntry = TeamStatsEntry(
          __typename = reader.readString(FIELDS[0])!!,
          team_info = reader.readObject(FIELDS[1]) {
            Team_info(it)
          },
          fragments = Fragments(reader)
      )

      fun Mapper(): ResponseFieldMapper<TeamStatsEntry> = ResponseFieldMapper { TeamStatsEntry(it) }
    }

    /**
     * Both fragments are required, so a reply lacking either one makes invoke throw at its !!.
     */
    data class Fragments(
      val teamPlayersFragment: TeamPlayersFragment,
      val seasonStatsFragment: SeasonStatsFragment
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(teamPlayersFragment.marshaller())
        writer.writeFragment(seasonStatsFragment.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
              ResponseField.forFragment("__typename", "__typename", null),
              ResponseField.forFragment("__typename", "__typename", null)
            )

        /**
         * FIELDS[0] feeds TeamPlayersFragment and FIELDS[1] feeds SeasonStatsFragment. Each
         * fragment is read from the current object rather than from a child object.
         */
        operator fun invoke(reader: ResponseReader): Fragments = Fragments(
            teamPlayersFragment = reader.readFragment<TeamPlayersFragment>(FIELDS[0]) {
              TeamPlayersFragment(it)
            }
            !!,
            seasonStatsFragment = reader.readFragment<SeasonStatsFragment>(FIELDS[1]) {
              SeasonStatsFragment(it)
            }
            !!
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { Fragments(it) }
      }
    }
  }

  /**
   * Only __typename is non-null; name, since, stadium and coach may each be absent and then stay
   * null.
   */
  data class Team_info(
    val __typename: String = "TeamInfo",
    val name: String?,
    val since: String?,
    val stadium: String?,
    val coach: String?
  ) {
    /**
     * Indexes 0 to 4 must match the FIELDS entries below. Reordering one side without the other
     * writes values under the wrong names.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], name)
      writer.writeString(FIELDS[2], since)
      writer.writeString(FIELDS[3], stadium)
      writer.writeString(FIELDS[4], coach)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("name", "name", null, true, null),
            ResponseField.forString("since", "since", null, true, null),
            ResponseField.forString("stadium", "stadium", null, true, null),
            ResponseField.forString("coach", "coach", null, true, null)
          )

      operator fun invoke(reader: ResponseReader): Team_info = Team_info(
          __typename = reader.readString(FIELDS[0])!!,
          name = reader.readString(FIELDS[1]),
          since = reader.readString(FIELDS[2]),
          stadium = reader.readString(FIELDS[3]),
          coach = reader.readString(FIELDS[4])
      )

      fun Mapper(): ResponseFieldMapper<Team_info> = ResponseFieldMapper { Team_info(it) }
    }
  }

  companion object {
    const val OPERATION_ID: String = "d1ebb20c492edcb6f974e4368511944c289bcf8cb960ec74e0151d28e688b2e7"

    /**
     * The ${'$'} puts a literal dollar sign into the raw string, trimMargin cuts each line up to
     * its bar, and the minifier then compacts the text. Both fragments are defined here because
     * the query spreads them.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        |query TeamStats(${'$'}team: String!) {
        |  teamStats(team: ${'$'}team) {
        |    __typename
        |    team_info {
        |      __typename
        |      name
        |      since
        |      stadium
        |      coach
        |    }
        |    ...TeamPlayersFragment
        |    ...SeasonStatsFragment
        |  }
        |}
        |fragment TeamPlayersFragment on GeneralSportsStats {
        |  __typename
        |  team_players {
        |    __typename
        |    id
        |    name
        |    image_src
        |  }
        |}
        |fragment SeasonStatsFragment on GeneralSportsStats {
        |  __typename
        |  season_stats {
        |    __typename
        |    id
        |    championship_name
        |  }
        |}
        """.trimMargin()
    )

    /**
     * The name "TeamStats" matches the query name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "TeamStats"
    }
  }
}

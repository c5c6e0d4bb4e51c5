/*
 * Defines the Apollo GraphQL query that asks for a match's lineup, and turns its answer into a
 * tree of typed objects. Apollo reads the operation name, the document and the variables (source,
 * temporeal_id) to build the request. Each response is read top-down by responseFieldMapper
 * through the companion invoke functions, from Data to Lineup, then to each Team, then to each
 * Player. The marshaller functions write the same tree back out. Each class keeps a private fields
 * array, and its read and write code both index that one array, so the two stay in step.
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
import okio.ByteString.Companion.encodeUtf8

/**
 * The live lineups of a match (temporeal_id) as one source collection (source) keeps them: each
 * team with its players, their roles, substitutions, goals and cards.
 */
data class FetchLineup(
    val source: String,
    val temporeal_id: String
) : Query<FetchLineup.Data, FetchLineup.Data, Operation.Variables> {

    /**
     * Holds no values of its own; both methods read the outer constructor properties, so each
     * copy() builds a new object bound to the copy's values.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // These keys must match the $source and $temporeal_id variables declared in
        // QUERY_DOCUMENT, because the argument maps in Data.fields look values up by these names.
        override fun valueMap(): Map<String, Any> = mapOf("source" to source, "temporeal_id" to temporeal_id)

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("source", source)
            writer.writeString("temporeal_id", temporeal_id)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    override fun wrapData(data: Data?): Data? = data

    /**
     * Data(it) resolves to the companion invoke operator, not the constructor, since it is given a
     * ResponseReader rather than a Lineup.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Uses the same defaults as the overload below: no persisted-query hash only, and the full
     * document text is always sent.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Wraps the bytes in an okio Buffer so that both parse paths end in the one BufferedSource
     * parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * lineup is null when the source keeps no lineups of the match.
     */
    data class Data(val lineup: Lineup?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(fields[0], lineup?.marshaller())
        }

        // The argument map tells Apollo that lineup's arguments come from operation variables. For
        // example, source resolves to whatever valueMap returns under "source".
        companion object {
            private val fields = arrayOf(
                ResponseField.forObject(
                    "lineup", "lineup",
                    mapOf(
                        "source" to mapOf("kind" to "Variable", "variableName" to "source"),
                        "temporeal_id" to mapOf("kind" to "Variable", "variableName" to "temporeal_id")
                    ),
                    true, null
                )
            )

            /**
             * readObject runs the lambda only when the response holds an object, so a JSON null
             * for lineup gives a Data whose lineup is null.
             */
            operator fun invoke(reader: ResponseReader): Data =
                Data(lineup = reader.readObject(fields[0]) { Lineup(it) })
        }
    }

    data class Lineup(
        val __typename: String = "Lineup",
        val home_team: Team?,
        val away_team: Team?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeObject(fields[1], home_team?.marshaller())
            writer.writeObject(fields[2], away_team?.marshaller())
        }

        companion object {
            /**
             * The false on __typename marks it as a required field, while both teams are optional.
             * The read below relies on that order: index 0, then 1, then 2.
             */
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("home_team", "home_team", null, true, null),
                ResponseField.forObject("away_team", "away_team", null, true, null)
            )

            /**
             * The !! throws a NullPointerException if __typename is absent, so that whole lineup
             * fails to parse. A missing team only yields null for that team.
             */
            operator fun invoke(reader: ResponseReader): Lineup = Lineup(
                __typename = reader.readString(fields[0])!!,
                home_team = reader.readObject(fields[1]) { Team(it) },
                away_team = reader.readObject(fields[2]) { Team(it) }
            )
        }
    }

    /**
     * Its fields are those selected by the lineupTeam fragment in QUERY_DOCUMENT, but they are
     * read directly on the object rather than through a fragments wrapper.
     */
    data class Team(
        val __typename: String = "MatchTeam",
        val name: String?,
        val players: List<Player?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeString(fields[1], name)
            // A null players list writes null. A null entry inside the list writes a null object
            // in its slot, so positions are kept.
            writer.writeList(fields[2], players) { list, item -> list?.forEach { item.writeObject(it?.marshaller()) } }
        }

        companion object {
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forList("players", "players", null, true, null)
            )

            /**
             * Both levels are nullable: readList returns null when players is null, and readObject
             * returns null for each null element. This matches List<Player?>?.
             */
            operator fun invoke(reader: ResponseReader): Team = Team(
                __typename = reader.readString(fields[0])!!,
                name = reader.readString(fields[1]),
                players = reader.readList(fields[2]) { item -> item.readObject { Player(it) } }
            )
        }
    }

    /**
     * status is "starter", "substitute" or "coach"; substitution "in" or "out" for a player who
     * came on or left; card "yellow" or "red".
     */
    data class Player(
        val __typename: String = "LineupPlayer",
        val id: Int?,
        val name: String?,
        val position: String?,
        val status: String?,
        val substitution: String?,
        val goals: Int?,
        val card: String?
    ) {
        /**
         * The indices here and in invoke must follow the fields array. Adding a player field means
         * updating the array, both functions and the fragment selection in QUERY_DOCUMENT.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeInt(fields[1], id)
            writer.writeString(fields[2], name)
            writer.writeString(fields[3], position)
            writer.writeString(fields[4], status)
            writer.writeString(fields[5], substitution)
            writer.writeInt(fields[6], goals)
            writer.writeString(fields[7], card)
        }

        companion object {
            /**
             * Every field except __typename is marked optional, so a player can arrive with any of
             * id, name, goals and the rest missing.
             */
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("id", "id", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("position", "position", null, true, null),
                ResponseField.forString("status", "status", null, true, null),
                ResponseField.forString("substitution", "substitution", null, true, null),
                ResponseField.forInt("goals", "goals", null, true, null),
                ResponseField.forString("card", "card", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Player = Player(
                __typename = reader.readString(fields[0])!!,
                id = reader.readInt(fields[1]),
                name = reader.readString(fields[2]),
                position = reader.readString(fields[3]),
                status = reader.readString(fields[4]),
                substitution = reader.readString(fields[5]),
                goals = reader.readInt(fields[6]),
                card = reader.readString(fields[7])
            )
        }
    }

    companion object {
        /**
         * trimMargin strips everything up to and including each leading "|", and ${'$'} inserts a
         * literal dollar sign. The lineupTeam fragment is defined once but spread into both team
         * fields.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query FetchLineup(${'$'}source: String!, ${'$'}temporeal_id: String!) {
        |  lineup(source: ${'$'}source, temporeal_id: ${'$'}temporeal_id) {
        |    __typename
        |    home_team {
        |      ...lineupTeam
        |    }
        |    away_team {
        |      ...lineupTeam
        |    }
        |  }
        |}
        |fragment lineupTeam on MatchTeam {
        |  __typename
        |  name
        |  players {
        |    __typename
        |    id
        |    name
        |    position
        |    status
        |    substitution
        |    goals
        |    card
        |  }
        |}
        """.trimMargin())

        /**
         * The SHA-256 of QUERY_DOCUMENT, as Apollo names a document it may persist.
         */
        val OPERATION_ID: String = QUERY_DOCUMENT.encodeUtf8().sha256().hex()

        /**
         * Must equal the name written after "query" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "FetchLineup"
        }
    }
}

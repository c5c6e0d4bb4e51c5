/*
 * Describes one GraphQL query for the Apollo client. It carries three string variables, builds the
 * request body from them and turns the JSON reply into a tree: Data, then an optional
 * BestMatchPlayer, then a list of Winner items. Every parse overload ends in
 * SimpleOperationResponseParser, which calls responseFieldMapper to build Data. Each nested type
 * reads and writes through a private fields array, indexed by position. Its reader, writer and
 * query text must keep the same field names and order.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three values fill the query's required String! variables. As a data class, two queries with
 * equal values compare equal.
 */
data class BestPlayerOfTheMatch(
    val source: String,
    val temporeal_id: String,
    val user_uid: String
) : Query<BestPlayerOfTheMatch.Data, BestPlayerOfTheMatch.Data, Operation.Variables> {
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call. The keys must match the variable names declared in
        // QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
            this ["source"] = source
            this ["temporeal_id"] = temporeal_id
            this ["user_uid"] = user_uid
        }

        // Writes the same three variables as strings under the same names. They also match the
        // variableName entries in Data.fields.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("source", source)
            writer.writeString("temporeal_id", temporeal_id)
            writer.writeString("user_uid", user_uid)
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * The query's data type and its wrapped type are both Data, so the value passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The parser uses this to build the root object. It defers to Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
        Data(responseReader)
    }

    /**
     * Default request: sends the whole query document, does not use automatic persisted queries
     * and uses the default scalar adapters.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
    )

    /**
     * Same as the default request, except the caller supplies the scalar adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Passes all three options to the composer unchanged.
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
     * Each overload that takes no adapters supplies ScalarTypeAdapters.DEFAULT. A ByteString goes
     * into a Buffer and then into the BufferedSource overload.
     */
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Writes the bytes into a new okio Buffer, because the shared parse path reads from a
     * BufferedSource.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * This overload is where all parsing ends up. The parser reads the source with this operation
     * and its field mapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun toString(): String {
        return "BestPlayerOfTheMatch(source=$source, temporeal_id=$temporeal_id, user_uid=$user_uid)"
    }

    data class Data(
        val bestMatchPlayer: BestMatchPlayer?
    ) : com.apollographql.apollo.api.Operation.Data {
        /**
         * When bestMatchPlayer is null, writeObject is passed a null marshaller instead of a
         * nested object.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(
                fields[0],
                bestMatchPlayer?.marshaller()
            )
        }

        companion object {
            /**
             * Each entry in the argument map binds a field argument to the query variable of the
             * same name through "kind" to "Variable". The true flag marks the field as optional.
             */
            private val fields: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "bestMatchPlayer",
                    "bestMatchPlayer",
                    mapOf<String, Any>(
                        "source" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "source"
                        ),
                        "temporeal_id" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "temporeal_id"
                        ),
                        "user_uid" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "user_uid"
                        )
                    ),
                    true,
                    null
                )
            )

            /**
             * readObject yields a nullable BestMatchPlayer, and Data stores it as is.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                bestMatchPlayer = reader.readObject<BestMatchPlayer>(fields[0]) { reader ->
                    BestMatchPlayer(reader)
                }
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader ->
                invoke(responseReader)
            }
        }
    }

    /**
     * __typename defaults to the schema type name, so a caller who builds one by hand can leave it
     * out.
     */
    data class BestMatchPlayer(
        val __typename: String = "BestMatchPlayer",
        val user_vote: String?,
        val user_team_vote: String?,
        val winners: List<Winner?>?
    ) {
        /**
         * Writes in fields order 0 to 3: the type name, both votes and then the winners list
         * through WinnerListWriter.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeString(fields[1], user_vote)
            writer.writeString(fields[2], user_team_vote)
            writer.writeList(fields[3], winners, WinnerListWriter)
        }

        companion object {
            /**
             * __typename is declared non-null by false. The other three fields may be missing or
             * null.
             */
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("user_vote", "user_vote", null, true, null),
                ResponseField.forString("user_team_vote", "user_team_vote", null, true, null),
                ResponseField.forList("winners", "winners", null, true, null)
            )

            /**
             * The !! on __typename throws NullPointerException if the reply has no type name.
             * Items of winners may themselves be null, so the list type is List<Winner?>.
             */
            operator fun invoke(reader: ResponseReader): BestMatchPlayer {
                return BestMatchPlayer(
                    __typename = reader.readString(fields[0])!!,
                    user_vote = reader.readString(fields[1]),
                    user_team_vote = reader.readString(fields[2]),
                    winners = reader.readList<Winner>(fields[3]) { it.readObject<Winner> { reader ->
                        Winner(reader)
                    } }
                )
            }

            fun Mapper(): ResponseFieldMapper<BestMatchPlayer> = ResponseFieldMapper { responseReader ->
                invoke(responseReader)
            }
        }

        override fun toString(): String {
            return "BestMatchPlayer(__typename=$__typename, user_vote=$user_vote, user_team_vote=$user_team_vote, winners=$winners)"
        }

        // Writes each winner of the list as a nested object
        private object WinnerListWriter : (List<Winner?>?, ResponseWriter.ListItemWriter) -> Unit {
            override fun invoke(list: List<Winner?>?, listItemWriter: ResponseWriter.ListItemWriter) {
                // A null list writes nothing here. A null item is written as an object with a null
                // marshaller.
                list?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
        }
    }

    /**
     * One entry in the winners list: a player, a team and a vote count, each of which may be null.
     */
    data class Winner(
        val __typename: String = "PlayerNameAndTeamName",
        val player: String?,
        val team: String?,
        val votes: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeString(fields[1], player)
            writer.writeString(fields[2], team)
            // votes is a nullable Int, so a missing count is written as null and not as zero.
            writer.writeInt(fields[3], votes)
        }

        companion object {
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("player", "player", null, true, null),
                ResponseField.forString("team", "team", null, true, null),
                ResponseField.forInt("votes", "votes", null, true, null)
            )

            /**
             * Follows the same rule as BestMatchPlayer: a missing __typename throws, and the other
             * fields become null.
             */
            operator fun invoke(reader: ResponseReader): Winner {
                return Winner(
                    __typename = reader.readString(fields[0])!!,
                    player = reader.readString(fields[1]),
                    team = reader.readString(fields[2]),
                    votes = reader.readInt(fields[3])
                )
            }

            fun Mapper(): ResponseFieldMapper<Winner> = ResponseFieldMapper { responseReader ->
                invoke(responseReader)
            }
        }

        override fun toString(): String {
            return "Winner(__typename=$__typename, player=$player, team=$team, votes=$votes)"
        }
    }

    companion object {
        /**
         * Fixed identifier returned by operationId().
         */
        const val OPERATION_ID: String = "355836c6ee1b17adaf7fcdaf85ffc524da2739e70c15e0fb8017cf35015f81b6"

        /**
         * trimMargin removes everything up to each '|', and minify then shrinks the text. ${'$'}
         * puts a literal dollar sign in the string, so Kotlin does not read $source as a template.
         */
        val QUERY_DOCUMENT: String =
            QueryDocumentMinifier.minify("""
        |query BestPlayerOfTheMatch(${'$'}source: String!, ${'$'}temporeal_id: String!, ${'$'}user_uid: String!) {
        |  bestMatchPlayer(source: ${'$'}source, temporeal_id: ${'$'}temporeal_id, user_uid: ${'$'}user_uid) {
        |    __typename
        |    user_vote
        |    user_team_vote
        |    winners {
        |      __typename
        |      player
        |      team
        |      votes
        |    }
        |  }
        |}
        """.trimMargin())

        /**
         * Must equal the operation name in QUERY_DOCUMENT, and name() returns this object.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "BestPlayerOfTheMatch"
        }
    }
}

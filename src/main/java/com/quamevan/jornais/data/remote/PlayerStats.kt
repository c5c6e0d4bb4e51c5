/*
 * Defines an Apollo GraphQL query that fetches one player's stats by a player string, with
 * hand-written mappers and marshallers for the response. A caller builds PlayerStats(player). The
 * composeRequestBody overloads serialize it with the variables map and the minified
 * QUERY_DOCUMENT. Every parse overload ends in SimpleOperationResponseParser, which uses
 * responseFieldMapper() to read the data tree: Data, then the nested PlayerStats, then Player_info
 * and Fragments. Each level reads its own FIELDS array by index, and the marshaller() methods walk
 * the same tree to write the fields back out.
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
 * As a data class, two queries built from the same player string are equal. The player string is
 * the only constructor input and feeds both the variables map and the variables marshaller.
 */
data class PlayerStats(val player:String) : Query<PlayerStats.Data, PlayerStats.Data, Operation.Variables> {

    override fun operationId(): String {
        return OPERATION_ID
    }

    /**
     * Returns the object built at construction, so the single GraphQL variable $player is always
     * present as a String.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun wrapData(data: Data?): Data? {
        return data
    }

    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            // The key must match the $player name declared in QUERY_DOCUMENT; for example,
            // PlayerStats("x") yields {player=x}.
            result["player"] = player
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer -> writer.writeString("player", player) }
        }
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * This is the parser's entry point into the response tree: the reader for the data object is
     * handed straight to Data.invoke.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { Data.invoke(it) }
    }

    /**
     * Inside the query class, the name PlayerStats here resolves to the nested response class, not
     * to the outer query, so playerStats holds response data.
     */
    data class Data(val playerStats:PlayerStats? ) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(FIELDS[0],playerStats?.marshaller()) }
        }

        companion object{
            /**
             * The argument map tells the reader that the player argument comes from the query
             * variable named player. The true flag marks the field optional, which matches the
             * nullable playerStats.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject("playerStats","playerStats", mapOf("player" to
                    mapOf("kind" to "Variable",
                        "variableName" to "player")), true,null)
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data>{invoke(it)}

            /**
             * The nested reader is scoped to the playerStats object, and PlayerStats.invoke reads
             * every later field from inside that object.
             */
            operator fun invoke(reader: ResponseReader)  = Data(reader.readObject(FIELDS[0]) { reader ->
                PlayerStats.invoke(reader) })


        }


    }

    /**
     * __typename defaults to PlayerInfo, but invoke always passes the value read from the
     * response.
     */
    data class Player_info( val __typename: String  = "PlayerInfo",
                       val name: String?,
                       val birth: String?,
                       val height: String?,
                       val weight: String?) {

        override fun toString(): String {
            return "Player_info(__typename=${__typename}, name=$name, birth=$birth, height=$height, weight=$weight)"
        }

        /**
         * Writes in the same order and with the same FIELDS entries that invoke reads, so a
         * marshalled object reads back the same way.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(FIELDS[0], __typename)
                it.writeString(FIELDS[1], name)
                it.writeString(FIELDS[2], birth)
                it.writeString(FIELDS[3], height)
                it.writeString(FIELDS[4], weight)
            }
        }

        companion object {
            /**
             * Only __typename is declared non-optional (false). The other four are optional,
             * matching the nullable constructor parameters.
             */
            private val FIELDS = arrayOf(ResponseField.forString("__typename","__typename",null,false,null),
                ResponseField.forString("name","name",null,true,null),
                ResponseField.forString("birth","birth",null,true,null),
                ResponseField.forString("height","height",null,true,null),
                ResponseField.forString("weight","weight",null,true,null)
            )

            fun Mapper(): ResponseFieldMapper<Player_info> = ResponseFieldMapper<Player_info>{invoke(it)}

            /**
             * The !! on __typename throws if the reader returns null for it, while a missing name,
             * birth, height or weight simply becomes null.
             */
            operator fun invoke(responseReader: ResponseReader) = Player_info(
                responseReader.readString(FIELDS[0])!!,
                responseReader.readString(FIELDS[1]),
                responseReader.readString(FIELDS[2]),
                responseReader.readString(FIELDS[3]),
                responseReader.readString(FIELDS[4])
            )


        }
    }

    /**
     * One object mixes plain fields (__typename, player_info) with two fragments, and all of them
     * come from the same JSON object.
     */
    data class PlayerStats(
        val __typename: String = "GeneralSportsStats",
        val player_info: Player_info?,
        val fragments: Fragments
    ) {
        override fun toString(): String {
            return "PlayerStats(__typename=${__typename}, player_info=$player_info, fragments=$fragments)"
        }

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                with(FIELDS) {
                    it.writeString(get(0), __typename)
                    it.writeObject(get(1), player_info?.marshaller())
                }
                // The fragments are written through the same writer, after the plain fields, so
                // their fields merge into this object instead of forming a nested field.
                fragments.marshaller().marshal(it)
            }
        }

        /**
         * Both fragments are non-null, so building a Fragments needs both to be present.
         */
        data class Fragments(
            val teamPlayersFragment: TeamPlayersFragment,
            val seasonStatsFragment: SeasonStatsFragment
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller {
                    it.writeFragment(teamPlayersFragment.marshaller())
                    it.writeFragment(seasonStatsFragment.marshaller())
                }
            }

            companion object {

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper<Fragments> { invoke(it) }

                // Both fragments are read from the same object as the enclosing type
                private val FIELDS = arrayOf(
                    ResponseField.forFragment("__typename", "__typename", null),
                    ResponseField.forFragment(
                        "__typename",
                        "__typename",
                        null
                    )
                )


                /**
                 * Each !! throws if readFragment yields null. A playerStats object lacking either
                 * fragment therefore fails the whole parse instead of giving a partial Fragments.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(
                        reader.readFragment(FIELDS[0]) {
                            TeamPlayersFragment.invoke(it)
                        }!!,
                        reader.readFragment(FIELDS[1]) {
                            SeasonStatsFragment.invoke(it) }!!
                    )
                }

            }
        }

            companion object {

            fun Mapper(): ResponseFieldMapper<PlayerStats> = ResponseFieldMapper<PlayerStats> {
                invoke(it)
            }

                 /**
                  * invoke reads index 0 for __typename and index 1 for player_info. player_info is
                  * declared optional, so it may come back null.
                  */
                 private val FIELDS = arrayOf(
                        ResponseField.forString("__typename","__typename",null,false,null),
                        ResponseField.forObject("player_info","player_info",null,true,null),
                        ResponseField.forString("__typename","__typename",null,false,null)


                 )

                  /**
                   * Fragments.invoke receives this same reader, not a child reader, which is how
                   * the fragment fields are read from the playerStats object itself.
                   */
                  operator fun invoke(reader: ResponseReader) = PlayerStats(
                      reader.readString(FIELDS[0])!!,
                      reader.readObject<Player_info>(FIELDS[1]){ reader->
                          Player_info.invoke(reader)
                       },
                      Fragments.invoke(reader))


            }
    }




    /**
     * The defaults false and true mean no automatic persisted query and the full document text is
     * sent.
     */
    override fun composeRequestBody(): ByteString {
        return composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Same defaults as the no-argument overload, but with caller-supplied scalar adapters.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return composeRequestBody(false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Parsing chain: ByteString, then a Buffer (which is a BufferedSource), then
     * SimpleOperationResponseParser, using the default scalar adapters.
     */
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> {
        return SimpleOperationResponseParser.parse(
            source = source,
            operation = this,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) :Response<Data>{
        // Buffer.write returns the same Buffer, so the bytes become a readable source without
        // copying them into another type.
        return parse(Buffer().write(byteString),scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource)= parse(source,ScalarTypeAdapters.DEFAULT)

    companion object {
        // Returned by operationId(). The request composer can use it as the query's identifier
        // when autoPersistQueries is true.
        const val OPERATION_ID = "de2ccae52a0f0696921f215477602f07370be91b30127eaee705c407e82201db"
        // Built once when the companion object initializes. The fragment definitions must follow
        // the query because the query spreads both of them, and the server resolves those spreads
        // from the same document.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query PlayerStats(\$player: String!) {\n" +
                    "  playerStats(player: \$player) {\n" +
                    "    __typename\n" +
                    "    player_info {\n" +
                    "      __typename\n" +
                    "      name\n" +
                    "      birth\n" +
                    "      height\n" +
                    "      weight\n" +
                    "    }\n" +
                    "    ...TeamPlayersFragment\n" +
                    "    ...SeasonStatsFragment\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment TeamPlayersFragment on GeneralSportsStats {\n" +
                    "  __typename\n" +
                    "  team_players {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    name\n" +
                    "    image_src\n" +
                    "  }\n" +
                    "}\n" +
                    "fragment SeasonStatsFragment on GeneralSportsStats {\n" +
                    "  __typename\n" +
                    "  season_stats {\n" +
                    "    __typename\n" +
                    "    id\n" +
                    "    championship_name\n" +
                    "  }\n" +
                    "}"
        )

        // Returned by name(). The string matches the operation name written in QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "PlayerStats"
            }
        }
    }
}

/*
 * Defines one GraphQL query that asks the server for the statistics of a single game, keyed by the
 * temporeal_id string, and maps the JSON answer into nested immutable Kotlin data classes. The
 * outer query object supplies the minified document, the operation name and id, and the variables.
 * It hands request building to OperationRequestBodyComposer and response parsing to
 * SimpleOperationResponseParser. Parsing runs top-down: the parser calls responseFieldMapper,
 * which builds Data, then the nested GameStats, its teams and a list of Section wrappers, each
 * filling the typed fragment whose condition matches its __typename. Every nested type pairs a
 * private FIELDS array with a marshaller and a reader-based invoke that must index that array
 * identically.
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
import com.quamevan.jornais.data.remote.type.CustomType
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import kotlin.jvm.Transient

/**
 * The query itself. Because it is a data class, equals and hashCode use only temporeal_id, so two
 * instances built with the same id compare equal even though each owns its own variables object.
 * The type parameters make both the raw and the wrapped result Data, which matches the identity
 * mapping in wrapData.
 */
data class GameStats(val temporeal_id: String) : Query<GameStats.Data, GameStats.Data, Operation.Variables> {
    /**
     * Implemented by each of the five As* fragment classes, so any of them can be held as this
     * type and written back through marshaller() without knowing which fragment it is.
     */
    interface SectionStatsSection {
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * Constants shared by every query instance. They are built once when the class is first used,
     * so the minification below runs one time, not once per request.
     */
    companion object {
        /**
         * Fixed identifier returned by operationId(). When a body is composed with
         * autoPersistQueries true, the composer sends it as the persisted-query hash, so it
         * identifies this document to a server that uses that scheme.
         */
        const val OPERATION_ID: String = "30760caf2707c16b53e1d13b25f1694654dee6de8052eb14ceb978c8675e719f"

        /**
         * The full query text, minified once so indentation and newlines are not sent. The \$
         * escapes stop Kotlin from treating $temporeal_id as a string template, which leaves a
         * literal GraphQL variable reference. Every field selected here needs a matching
         * ResponseField in the FIELDS array of the class that reads it. __typename is requested at
         * every level because each invoke below reads it with !! and Section needs it to choose a
         * fragment.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query GameStats(\$temporeal_id: String!) {\n" +
                "  gameStats(temporeal_id: \$temporeal_id) {\n" +
                "    __typename\n" +
                "    home_team {\n" +
                "      __typename\n" +
                "      name\n" +
                "      logo_url\n" +
                "    }\n" +
                "    away_team {\n" +
                "      __typename\n" +
                "      name\n" +
                "      logo_url\n" +
                "    }\n" +
                "    sections {\n" +
                "      __typename\n" +
                "      ... on SectionPossession {\n" +
                "        home_team {\n" +
                "          __typename\n" +
                "          percentage\n" +
                "          data\n" +
                "        }\n" +
                "        away_team {\n" +
                "          __typename\n" +
                "          percentage\n" +
                "          data\n" +
                "        }\n" +
                "      }\n" +
                "      ... on LiveGameStatistics {\n" +
                "        data {\n" +
                "          __typename\n" +
                "          label\n" +
                "          home_team {\n" +
                "            __typename\n" +
                "            succeeds\n" +
                "            errors\n" +
                "          }\n" +
                "          away_team {\n" +
                "            __typename\n" +
                "            succeeds\n" +
                "            errors\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "      ... on LiveGameSummary {\n" +
                "        data {\n" +
                "          __typename\n" +
                "          label\n" +
                "          home_team_value\n" +
                "          away_team_value\n" +
                "        }\n" +
                "      }\n" +
                "      ... on ChampionshipSummary {\n" +
                "        data {\n" +
                "          __typename\n" +
                "          label\n" +
                "          home_team_value\n" +
                "          away_team_value\n" +
                "        }\n" +
                "      }\n" +
                "      ... on GamesHistory {\n" +
                "        data {\n" +
                "          __typename\n" +
                "          id\n" +
                "          championship_name\n" +
                "          location\n" +
                "          phase\n" +
                "          status\n" +
                "          description\n" +
                "          display_match\n" +
                "          display_penalties\n" +
                "          home_team {\n" +
                "            __typename\n" +
                "            name\n" +
                "            abbr_name\n" +
                "            logo_url\n" +
                "            score\n" +
                "            penalty_score\n" +
                "          }\n" +
                "          away_team {\n" +
                "            __typename\n" +
                "            name\n" +
                "            abbr_name\n" +
                "            logo_url\n" +
                "            score\n" +
                "            penalty_score\n" +
                "          }\n" +
                "          date {\n" +
                "            __typename\n" +
                "            full_date\n" +
                "            short_date\n" +
                "            formatted_match_time\n" +
                "            timestamp\n" +
                "            is_date_defined\n" +
                "          }\n" +
                "          links {\n" +
                "            __typename\n" +
                "            canonical\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "}"
        )

        /**
         * Name returned by name(). It matches the name after the query keyword in QUERY_DOCUMENT,
         * and the composer sends it as the operationName of the request.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "GameStats"
        }
    }

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh map on every call, holding the single entry temporeal_id. The
        // Variable-kind argument in Data's FIELDS refers to this key by name, so renaming one
        // without the other breaks that link.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["temporeal_id"] = temporeal_id
        }

        // Writes the variables object sent with the request. writeString marks the value as a
        // string, so with id "123" the body carries "temporeal_id":"123".
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            it.writeString("temporeal_id", temporeal_id)
        }
    }

    override fun operationId(): String = OPERATION_ID

    /**
     * Returned for every body composed with withQueryDocument true, which covers every call to the
     * first two composeRequestBody overloads.
     */
    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the same object on every call, so callers see one stable variables instance per
     * query.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Identity wrap. The query's result type is the same as its data type, so the parsed Data is
     * handed back unchanged, including null.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * Mapper the parser applies to the response's data object. It defers to Data's invoke, which
     * reads gameStats and recurses into every nested type.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /**
     * Default body: no persisted-query extension, the full minified document included, and the
     * default scalar adapters. The server therefore receives QUERY_DOCUMENT with every request.
     */
    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )
    }

    /**
     * Same defaults as the overload above, but with adapters supplied by the caller. Here the
     * adapters only affect how variables are written, and the single variable is written with
     * writeString.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * Gives full control over the body. With autoPersistQueries true and withQueryDocument false,
     * only the name, the variables and the OPERATION_ID extension are sent, which relies on the
     * server already knowing the document.
     */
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
     * Convenience overload. All four parse variants end in the two-argument BufferedSource
     * version, so changes to parsing belong there.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * The single place where parsing happens. SimpleOperationResponseParser reads the JSON
     * envelope, passes the data object to responseFieldMapper and gathers any errors into the
     * Response. Unreadable input surfaces as IOException.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Copies the bytes into a fresh okio Buffer so the ByteString overloads can reuse the stream
     * parser. The buffer is local and is dropped after parsing.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * Root of the parsed result, holding the single gameStats field. Inside this outer class the
     * bare name GameStats resolves to the nested data class declared below, not to the query. So
     * gameStats is the response payload, and the same resolution applies in invoke.
     */
    data class Data(
        val gameStats: GameStats?
    ) : Operation.Data {
        /**
         * Writes the result back in the library's field form. A null gameStats produces a null
         * marshaller, so the field is written as null.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeObject(FIELDS[0], gameStats?.marshaller())
        }

        companion object {
            /**
             * Describes the gameStats field. The response name and field name are equal. The
             * argument map ties its temporeal_id argument to the operation variable of that name
             * rather than to a literal. The true flag marks the field optional, so null is
             * accepted.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forObject(
                    "gameStats", "gameStats",
                    mapOf("temporeal_id" to mapOf("kind" to "Variable", "variableName" to "temporeal_id")),
                    true, null)
            )

            /**
             * Called by the parser with a reader positioned on the data object. readObject returns
             * null when gameStats is null. Otherwise it calls the nested GameStats invoke with a
             * reader for that object.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val gameStats = reader.readObject<GameStats>(FIELDS[0]) { GameStats(it) }
                return Data(gameStats = gameStats)
            }

            /**
             * Same mapping as responseFieldMapper, placed on the type so a Data object can be read
             * without an instance of the query.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
        }
    }

    /**
     * Payload of the gameStats field: the two teams of the game plus a list of sections whose
     * concrete kind varies. Both the list and its elements are nullable, so a section sent as null
     * stays a null entry instead of being dropped.
     */
    data class GameStats(
        val __typename: String = "GameStats",
        val home_team: Home_team?,
        val away_team: Away_team?,
        val sections: List<Section?>?
    ) {
        /**
         * Writes the four fields in FIELDS order. For sections, a null list is written as null.
         * Each element is written through its own marshaller, and a null element through a null
         * marshaller, which keeps list positions aligned with the parsed data.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeObject(FIELDS[1], home_team?.marshaller())
            it.writeObject(FIELDS[2], away_team?.marshaller())
            it.writeList(FIELDS[3], sections) { values, listItemWriter ->
                values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
            }
        }

        companion object {
            /**
             * The index order here is the contract for both marshaller and invoke: 0 is __typename
             * (required), 1 is home_team, 2 is away_team, 3 is sections. Inserting a field in the
             * middle means renumbering every FIELDS[n] use in this class.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("home_team", "home_team", null, true, null),
                ResponseField.forObject("away_team", "away_team", null, true, null),
                ResponseField.forList("sections", "sections", null, true, null)
            )

            /**
             * Reads __typename with !!, so a response missing it throws NullPointerException
             * instead of building a partial object. Each sections element is read as an object and
             * passed to Section's invoke, so three sections yield three Section wrappers in server
             * order.
             */
            operator fun invoke(reader: ResponseReader): GameStats {
                return GameStats(
                        __typename = reader.readString(FIELDS[0])!!,
                        home_team = reader.readObject<Home_team>(FIELDS[1]) { Home_team(it) },
                        away_team = reader.readObject<Away_team>(FIELDS[2]) { Away_team(it) },
                        sections = reader.readList<Section>(FIELDS[3]) { listItemReader ->
                            listItemReader.readObject<Section> { Section(it) }
                        }
                )
            }

            /**
             * Runs the same invoke that Data uses through readObject, exposed for reading a
             * GameStats object on its own.
             */
            fun Mapper(): ResponseFieldMapper<GameStats> = ResponseFieldMapper.invoke { GameStats(it) }
        }
    }

    /**
     * Team header of the game, holding only name and logo address. The default __typename applies
     * only when an instance is built by hand, because invoke always passes the value read from the
     * response.
     */
    data class Home_team(
        val __typename: String = "GameStatsTeam",
        val name: String?,
        val logo_url: String?
    ) {
        /**
         * Writes the fields in FIELDS order. name and logo_url may be null and are then written as
         * null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], name)
            it.writeString(FIELDS[2], logo_url)
        }

        companion object {
            /**
             * Only __typename is declared non-optional. The other two entries accept null,
             * matching the nullable properties.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("logo_url", "logo_url", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Home_team {
                return Home_team(
                        __typename = reader.readString(FIELDS[0])!!,
                        name = reader.readString(FIELDS[1]),
                        logo_url = reader.readString(FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<Home_team> = ResponseFieldMapper.invoke { Home_team(it) }
        }
    }

    /**
     * Field-for-field twin of Home_team for the away_team selection. A change to either team
     * selection in QUERY_DOCUMENT needs the same change here and in the matching FIELDS.
     */
    data class Away_team(
        val __typename: String = "GameStatsTeam",
        val name: String?,
        val logo_url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], name)
            it.writeString(FIELDS[2], logo_url)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("logo_url", "logo_url", null, true, null)
            )

            /**
             * Works like Home_team's reader. Only __typename is forced with !!, so a missing name
             * or logo_url gives null properties, not an exception.
             */
            operator fun invoke(reader: ResponseReader): Away_team {
                return Away_team(
                        __typename = reader.readString(FIELDS[0])!!,
                        name = reader.readString(FIELDS[1]),
                        logo_url = reader.readString(FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<Away_team> = ResponseFieldMapper.invoke { Away_team(it) }
        }
    }

    /**
     * Wrapper for one element of sections. It keeps the concrete __typename and holds one nullable
     * field per fragment in the query. For a section type the query does not name, no condition
     * matches, every as* field is null and only __typename is kept.
     */
    data class Section(
        val __typename: String = "StatsSection",
        val asSectionPossession: AsSectionPossession?,
        val asLiveGameStatistics: AsLiveGameStatistics?,
        val asLiveGameSummary: AsLiveGameSummary?,
        val asChampionshipSummary: AsChampionshipSummary?,
        val asGamesHistory: AsGamesHistory?
    ) {
        /**
         * Writes __typename, then passes each fragment's marshaller to writeFragment. Fragments
         * that were not matched are null, so writeFragment receives null for them.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeFragment(asSectionPossession?.marshaller())
            it.writeFragment(asLiveGameStatistics?.marshaller())
            it.writeFragment(asLiveGameSummary?.marshaller())
            it.writeFragment(asChampionshipSummary?.marshaller())
            it.writeFragment(asGamesHistory?.marshaller())
        }

        companion object {
            /**
             * Index 0 is the plain __typename. Indices 1 to 5 are fragment entries that all point
             * at __typename and differ only in their type condition, one type name each. Their
             * order must match the readFragment calls in invoke; for example, FIELDS[3] carries
             * LiveGameSummary and feeds asLiveGameSummary.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("SectionPossession")))),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("LiveGameStatistics")))),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("LiveGameSummary")))),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ChampionshipSummary")))),
                ResponseField.forFragment(
                    "__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("GamesHistory"))))
            )

            /**
             * Each readFragment tests its condition against the section's __typename and only then
             * builds the fragment from the same object's fields. For example, a section with
             * __typename "GamesHistory" fills asGamesHistory through FIELDS[5], and the other four
             * calls yield null.
             */
            operator fun invoke(reader: ResponseReader): Section {
                return Section(
                        __typename = reader.readString(FIELDS[0])!!,
                        asSectionPossession = reader.readFragment<AsSectionPossession>(FIELDS[1]) {
                            AsSectionPossession(it)
                        },
                        asLiveGameStatistics = reader.readFragment<AsLiveGameStatistics>(FIELDS[2]) {
                            AsLiveGameStatistics(it)
                        },
                        asLiveGameSummary = reader.readFragment<AsLiveGameSummary>(FIELDS[3]) {
                            AsLiveGameSummary(it)
                        },
                        asChampionshipSummary = reader.readFragment<AsChampionshipSummary>(FIELDS[4]) {
                            AsChampionshipSummary(it)
                        },
                        asGamesHistory = reader.readFragment<AsGamesHistory>(FIELDS[5]) {
                            AsGamesHistory(it)
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<Section> = ResponseFieldMapper.invoke { Section(it) }
        }
    }

    // SectionStatsSection
    data class AsSectionPossession(
        val __typename: String = "SectionPossession",
        val home_team: Home_team1?,
        val away_team: Away_team1?
    ) : SectionStatsSection {
        /**
         * Fragment for sections of type SectionPossession, holding each side's possession figures
         * in Home_team1 and Away_team1. The marshaller writes __typename and both teams in FIELDS
         * order, passing null for an absent team.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeObject(FIELDS[1], home_team?.marshaller())
            it.writeObject(FIELDS[2], away_team?.marshaller())
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("home_team", "home_team", null, true, null),
                ResponseField.forObject("away_team", "away_team", null, true, null)
            )

            /**
             * Reads from the same object as the enclosing Section, so __typename here equals the
             * section's own. The two teams are read into Home_team1 and Away_team1, not into the
             * game-header team types.
             */
            operator fun invoke(reader: ResponseReader): AsSectionPossession {
                return AsSectionPossession(
                        __typename = reader.readString(FIELDS[0])!!,
                        home_team = reader.readObject<Home_team1>(FIELDS[1]) { Home_team1(it) },
                        away_team = reader.readObject<Away_team1>(FIELDS[2]) { Away_team1(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<AsSectionPossession> =
                    ResponseFieldMapper.invoke { AsSectionPossession(it) }
        }
    }

    // SectionStatsSection
    data class AsLiveGameStatistics(
        val __typename: String = "LiveGameStatistics",
        val data: List<Data1?>?
    ) : SectionStatsSection {
        /**
         * Fragment for LiveGameStatistics sections: a list of labelled rows, each comparing the
         * two teams' succeeds and errors counts. Writing walks the list in order and delegates
         * each row to Data1's marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeList(FIELDS[1], data) { values, listItemWriter ->
                values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("data", "data", null, true, null)
            )

            /**
             * Rows are read in server order. A null data list stays null and a null row stays a
             * null entry, so callers must check both levels.
             */
            operator fun invoke(reader: ResponseReader): AsLiveGameStatistics {
                return AsLiveGameStatistics(
                        __typename = reader.readString(FIELDS[0])!!,
                        data = reader.readList<Data1>(FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<Data1> { Data1(it) }
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<AsLiveGameStatistics> =
                    ResponseFieldMapper.invoke { AsLiveGameStatistics(it) }
        }
    }

    // SectionStatsSection
    data class AsLiveGameSummary(
        val __typename: String = "LiveGameSummary",
        val data: List<Data2?>?
    ) : SectionStatsSection {
        /**
         * Fragment for LiveGameSummary sections: a list of rows, each holding a label plus home
         * and away values kept as strings. Rows are written one by one through Data2.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeList(FIELDS[1], data) { values, listItemWriter ->
                values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("data", "data", null, true, null)
            )

            /**
             * Follows the same list-reading pattern as AsLiveGameStatistics, but each row becomes
             * a Data2. Its values are read with readString, so they are kept as the server sent
             * them and are not parsed into numbers.
             */
            operator fun invoke(reader: ResponseReader): AsLiveGameSummary {
                return AsLiveGameSummary(
                        __typename = reader.readString(FIELDS[0])!!,
                        data = reader.readList<Data2>(FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<Data2> { Data2(it) }
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<AsLiveGameSummary> =
                    ResponseFieldMapper.invoke { AsLiveGameSummary(it) }
        }
    }

    // SectionStatsSection
    data class AsChampionshipSummary(
        val __typename: String = "ChampionshipSummary",
        val data: List<Data3?>?
    ) : SectionStatsSection {
        /**
         * Fragment for ChampionshipSummary sections. Its rows match AsLiveGameSummary's field for
         * field but are Data3 objects with their own FIELDS, so a selection change for one
         * fragment does not touch the other.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeList(FIELDS[1], data) { values, listItemWriter ->
                values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("data", "data", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsChampionshipSummary {
                return AsChampionshipSummary(
                        __typename = reader.readString(FIELDS[0])!!,
                        data = reader.readList<Data3>(FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<Data3> { Data3(it) }
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<AsChampionshipSummary> =
                    ResponseFieldMapper.invoke { AsChampionshipSummary(it) }
        }
    }

    // SectionStatsSection
    data class AsGamesHistory(
        val __typename: String = "GamesHistory",
        val data: List<Data4?>?
    ) : SectionStatsSection {
        /**
         * Fragment for GamesHistory sections: a list of past matches, each a Data4 with teams,
         * scores, date and links. Writing walks the list and delegates each match to Data4's
         * marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeList(FIELDS[1], data) { values, listItemWriter ->
                values?.forEach { item -> listItemWriter.writeObject(item?.marshaller()) }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("data", "data", null, true, null)
            )

            /**
             * Each list entry is a full match object. Two past matches give a two-element list of
             * Data4, each read through Data4's invoke, which requires a non-null id.
             */
            operator fun invoke(reader: ResponseReader): AsGamesHistory {
                return AsGamesHistory(
                        __typename = reader.readString(FIELDS[0])!!,
                        data = reader.readList<Data4>(FIELDS[1]) { listItemReader ->
                            listItemReader.readObject<Data4> { Data4(it) }
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<AsGamesHistory> = ResponseFieldMapper.invoke { AsGamesHistory(it) }
        }
    }

    /**
     * Possession figures for one side: a percentage and a two-level integer list. The declared
     * type allows null for the outer list, for each inner list and for each number.
     */
    data class Home_team1(
        val __typename: String = "TeamPossesionStats",
        val percentage: Int?,
        val data: List<List<Int?>?>?
    ) {
        /**
         * Writes data as a list of lists. Each inner list goes through writeList again and each
         * number through writeInt, so [[1, 2], [3]] is written back with the same nesting and
         * order.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeInt(FIELDS[1], percentage)
            it.writeList(FIELDS[2], data) { values, listItemWriter ->
                values?.forEach { intList ->
                    listItemWriter.writeList(intList) { ints, intItemWriter ->
                        ints?.forEach { number -> intItemWriter.writeInt(number) }
                    }
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("percentage", "percentage", null, true, null),
                ResponseField.forList("data", "data", null, true, null)
            )

            /**
             * Reads data with a nested readList whose items are read with readInt. JSON [[10, 20],
             * [30]] becomes a two-element outer list holding [10, 20] and [30].
             */
            operator fun invoke(reader: ResponseReader): Home_team1 {
                return Home_team1(
                        __typename = reader.readString(FIELDS[0])!!,
                        percentage = reader.readInt(FIELDS[1]),
                        data = reader.readList<List<Int?>>(FIELDS[2]) { listItemReader ->
                            listItemReader.readList<Int> { it.readInt() }
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<Home_team1> = ResponseFieldMapper.invoke { Home_team1(it) }
        }
    }

    /**
     * Same structure as Home_team1 for the away side. The nested list reading and writing must be
     * kept identical in both classes.
     */
    data class Away_team1(
        val __typename: String = "TeamPossesionStats",
        val percentage: Int?,
        val data: List<List<Int?>?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeInt(FIELDS[1], percentage)
            it.writeList(FIELDS[2], data) { values, listItemWriter ->
                values?.forEach { intList ->
                    listItemWriter.writeList(intList) { ints, intItemWriter ->
                        ints?.forEach { number -> intItemWriter.writeInt(number) }
                    }
                }
            }
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("percentage", "percentage", null, true, null),
                ResponseField.forList("data", "data", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Away_team1 {
                return Away_team1(
                        __typename = reader.readString(FIELDS[0])!!,
                        percentage = reader.readInt(FIELDS[1]),
                        data = reader.readList<List<Int?>>(FIELDS[2]) { listItemReader ->
                            listItemReader.readList<Int> { it.readInt() }
                        }
                )
            }

            fun Mapper(): ResponseFieldMapper<Away_team1> = ResponseFieldMapper.invoke { Away_team1(it) }
        }
    }

    /**
     * One team's counts within a statistics row: succeeds and errors, both nullable integers read
     * with readInt.
     */
    data class Home_team2(
        val __typename: String = "TeamStatistics",
        val succeeds: Int?,
        val errors: Int?
    ) {
        /**
         * Writes the two counts in FIELDS order. A null count is written as null, not as zero.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeInt(FIELDS[1], succeeds)
            it.writeInt(FIELDS[2], errors)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("succeeds", "succeeds", null, true, null),
                ResponseField.forInt("errors", "errors", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Home_team2 {
                return Home_team2(
                        __typename = reader.readString(FIELDS[0])!!,
                        succeeds = reader.readInt(FIELDS[1]),
                        errors = reader.readInt(FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<Home_team2> = ResponseFieldMapper.invoke { Home_team2(it) }
        }
    }

    /**
     * Away-side counterpart of Home_team2, with identical FIELDS, marshaller and reader.
     */
    data class Away_team2(
        val __typename: String = "TeamStatistics",
        val succeeds: Int?,
        val errors: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeInt(FIELDS[1], succeeds)
            it.writeInt(FIELDS[2], errors)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("succeeds", "succeeds", null, true, null),
                ResponseField.forInt("errors", "errors", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Away_team2 {
                return Away_team2(
                        __typename = reader.readString(FIELDS[0])!!,
                        succeeds = reader.readInt(FIELDS[1]),
                        errors = reader.readInt(FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<Away_team2> = ResponseFieldMapper.invoke { Away_team2(it) }
        }
    }

    /**
     * One row of a LiveGameStatistics section: a label plus each team's counts. For example, a row
     * with home succeeds 5 and errors 2 holds those numbers in its Home_team2.
     */
    data class Data1(
        val __typename: String = "StatisticsData",
        val label: String?,
        val home_team: Home_team2?,
        val away_team: Away_team2?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], label)
            it.writeObject(FIELDS[2], home_team?.marshaller())
            it.writeObject(FIELDS[3], away_team?.marshaller())
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forObject("home_team", "home_team", null, true, null),
                ResponseField.forObject("away_team", "away_team", null, true, null)
            )

            /**
             * Reads the label, then each side's counts through the team2 types. Either side may be
             * null independently of the other.
             */
            operator fun invoke(reader: ResponseReader): Data1 {
                return Data1(
                        __typename = reader.readString(FIELDS[0])!!,
                        label = reader.readString(FIELDS[1]),
                        home_team = reader.readObject<Home_team2>(FIELDS[2]) { Home_team2(it) },
                        away_team = reader.readObject<Away_team2>(FIELDS[3]) { Away_team2(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper.invoke { Data1(it) }
        }
    }

    /**
     * One row of a LiveGameSummary section. Both team values are strings, read as they arrive.
     */
    data class Data2(
        val __typename: String = "SummaryData",
        val label: String?,
        val home_team_value: String?,
        val away_team_value: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], label)
            it.writeString(FIELDS[2], home_team_value)
            it.writeString(FIELDS[3], away_team_value)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forString("home_team_value", "home_team_value", null, true, null),
                ResponseField.forString("away_team_value", "away_team_value", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Data2 {
                return Data2(
                        __typename = reader.readString(FIELDS[0])!!,
                        label = reader.readString(FIELDS[1]),
                        home_team_value = reader.readString(FIELDS[2]),
                        away_team_value = reader.readString(FIELDS[3])
                )
            }

            fun Mapper(): ResponseFieldMapper<Data2> = ResponseFieldMapper.invoke { Data2(it) }
        }
    }

    /**
     * One row of a ChampionshipSummary section. It matches Data2 field for field but has its own
     * __typename default and FIELDS.
     */
    data class Data3(
        val __typename: String = "ChampionshipSummaryData",
        val label: String?,
        val home_team_value: String?,
        val away_team_value: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], label)
            it.writeString(FIELDS[2], home_team_value)
            it.writeString(FIELDS[3], away_team_value)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forString("home_team_value", "home_team_value", null, true, null),
                ResponseField.forString("away_team_value", "away_team_value", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Data3 {
                return Data3(
                        __typename = reader.readString(FIELDS[0])!!,
                        label = reader.readString(FIELDS[1]),
                        home_team_value = reader.readString(FIELDS[2]),
                        away_team_value = reader.readString(FIELDS[3])
                )
            }

            fun Mapper(): ResponseFieldMapper<Data3> = ResponseFieldMapper.invoke { Data3(it) }
        }
    }

    /**
     * One past match in a GamesHistory section. Apart from __typename, id is the only required
     * field; everything else, including both teams, the date and links, may be null.
     */
    data class Data4(
        val __typename: String = "Match",
        val id: String,
        val championship_name: String?,
        val location: String?,
        val phase: String?,
        val status: String?,
        val description: String?,
        val display_match: Boolean?,
        val display_penalties: Boolean?,
        val home_team: Home_team3?,
        val away_team: Away_team3?,
        val date: Date?,
        val links: Links?
    ) {
        /**
         * Writes all thirteen fields in FIELDS order. id goes through writeCustom, so its form
         * comes from the adapter registered for CustomType.ID rather than from plain string
         * writing.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            // The cast is needed because FIELDS is typed as ResponseField. It holds only while
            // index 1 stays the forCustomType entry; otherwise a ClassCastException is thrown here
            // and in invoke.
            it.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
            it.writeString(FIELDS[2], championship_name)
            it.writeString(FIELDS[3], location)
            it.writeString(FIELDS[4], phase)
            it.writeString(FIELDS[5], status)
            it.writeString(FIELDS[6], description)
            it.writeBoolean(FIELDS[7], display_match)
            it.writeBoolean(FIELDS[8], display_penalties)
            it.writeObject(FIELDS[9], home_team?.marshaller())
            it.writeObject(FIELDS[10], away_team?.marshaller())
            it.writeObject(FIELDS[11], date?.marshaller())
            it.writeObject(FIELDS[12], links?.marshaller())
        }

        companion object {
            /**
             * Thirteen entries, indices 0 to 12: __typename, then id (custom ID, required), then
             * seven scalars from championship_name to display_penalties, then the four nested
             * objects home_team, away_team, date and links. Both marshaller and invoke rely on
             * this exact order.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("championship_name", "championship_name", null, true, null),
                ResponseField.forString("location", "location", null, true, null),
                ResponseField.forString("phase", "phase", null, true, null),
                ResponseField.forString("status", "status", null, true, null),
                ResponseField.forString("description", "description", null, true, null),
                ResponseField.forBoolean("display_match", "display_match", null, true, null),
                ResponseField.forBoolean("display_penalties", "display_penalties", null, true, null),
                ResponseField.forObject("home_team", "home_team", null, true, null),
                ResponseField.forObject("away_team", "away_team", null, true, null),
                ResponseField.forObject("date", "date", null, true, null),
                ResponseField.forObject("links", "links", null, true, null)
            )

            /**
             * id is read as a String through the custom scalar adapter and forced with !!, so a
             * match without an id throws instead of producing a Data4. The nested team, date and
             * links objects are each read by their own invoke.
             */
            operator fun invoke(reader: ResponseReader): Data4 {
                return Data4(
                        __typename = reader.readString(FIELDS[0])!!,
                        id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                        championship_name = reader.readString(FIELDS[2]),
                        location = reader.readString(FIELDS[3]),
                        phase = reader.readString(FIELDS[4]),
                        status = reader.readString(FIELDS[5]),
                        description = reader.readString(FIELDS[6]),
                        display_match = reader.readBoolean(FIELDS[7]),
                        display_penalties = reader.readBoolean(FIELDS[8]),
                        home_team = reader.readObject<Home_team3>(FIELDS[9]) { Home_team3(it) },
                        away_team = reader.readObject<Away_team3>(FIELDS[10]) { Away_team3(it) },
                        date = reader.readObject<Date>(FIELDS[11]) { Date(it) },
                        links = reader.readObject<Links>(FIELDS[12]) { Links(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data4> = ResponseFieldMapper.invoke { Data4(it) }
        }
    }

    /**
     * Full team view inside a past match: names, logo, score and penalty_score. score and
     * penalty_score are independent nullable ints, so a missing penalty_score reads as null, not
     * 0.
     */
    data class Home_team3(
        val __typename: String = "MatchTeam",
        val name: String?,
        val abbr_name: String?,
        val logo_url: String?,
        val score: Int?,
        val penalty_score: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], name)
            it.writeString(FIELDS[2], abbr_name)
            it.writeString(FIELDS[3], logo_url)
            it.writeInt(FIELDS[4], score)
            it.writeInt(FIELDS[5], penalty_score)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("abbr_name", "abbr_name", null, true, null),
                ResponseField.forString("logo_url", "logo_url", null, true, null),
                ResponseField.forInt("score", "score", null, true, null),
                ResponseField.forInt("penalty_score", "penalty_score", null, true, null)
            )

            /**
             * Six reads in FIELDS order. Only __typename uses !!, so missing scores or names give
             * null values.
             */
            operator fun invoke(reader: ResponseReader): Home_team3 {
                return Home_team3(
                        __typename = reader.readString(FIELDS[0])!!,
                        name = reader.readString(FIELDS[1]),
                        abbr_name = reader.readString(FIELDS[2]),
                        logo_url = reader.readString(FIELDS[3]),
                        score = reader.readInt(FIELDS[4]),
                        penalty_score = reader.readInt(FIELDS[5])
                )
            }

            fun Mapper(): ResponseFieldMapper<Home_team3> = ResponseFieldMapper.invoke { Home_team3(it) }
        }
    }

    /**
     * Away-side twin of Home_team3. Both classes must change together when the match team
     * selection in QUERY_DOCUMENT changes.
     */
    data class Away_team3(
        val __typename: String = "MatchTeam",
        val name: String?,
        val abbr_name: String?,
        val logo_url: String?,
        val score: Int?,
        val penalty_score: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], name)
            it.writeString(FIELDS[2], abbr_name)
            it.writeString(FIELDS[3], logo_url)
            it.writeInt(FIELDS[4], score)
            it.writeInt(FIELDS[5], penalty_score)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("abbr_name", "abbr_name", null, true, null),
                ResponseField.forString("logo_url", "logo_url", null, true, null),
                ResponseField.forInt("score", "score", null, true, null),
                ResponseField.forInt("penalty_score", "penalty_score", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Away_team3 {
                return Away_team3(
                        __typename = reader.readString(FIELDS[0])!!,
                        name = reader.readString(FIELDS[1]),
                        abbr_name = reader.readString(FIELDS[2]),
                        logo_url = reader.readString(FIELDS[3]),
                        score = reader.readInt(FIELDS[4]),
                        penalty_score = reader.readInt(FIELDS[5])
                )
            }

            fun Mapper(): ResponseFieldMapper<Away_team3> = ResponseFieldMapper.invoke { Away_team3(it) }
        }
    }

    /**
     * Date details for a past match. timestamp is read as a String rather than a number, so it is
     * kept exactly as the server sent it. is_date_defined is a nullable Boolean.
     */
    data class Date(
        val __typename: String = "MatchDate",
        val full_date: String?,
        val short_date: String?,
        val formatted_match_time: String?,
        val timestamp: String?,
        val is_date_defined: Boolean?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], full_date)
            it.writeString(FIELDS[2], short_date)
            it.writeString(FIELDS[3], formatted_match_time)
            it.writeString(FIELDS[4], timestamp)
            it.writeBoolean(FIELDS[5], is_date_defined)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("full_date", "full_date", null, true, null),
                ResponseField.forString("short_date", "short_date", null, true, null),
                ResponseField.forString("formatted_match_time", "formatted_match_time", null, true, null),
                ResponseField.forString("timestamp", "timestamp", null, true, null),
                ResponseField.forBoolean("is_date_defined", "is_date_defined", null, true, null)
            )

            /**
             * Reads the five date fields after __typename in FIELDS order. readBoolean leaves
             * is_date_defined null when the server sends null.
             */
            operator fun invoke(reader: ResponseReader): Date {
                return Date(
                        __typename = reader.readString(FIELDS[0])!!,
                        full_date = reader.readString(FIELDS[1]),
                        short_date = reader.readString(FIELDS[2]),
                        formatted_match_time = reader.readString(FIELDS[3]),
                        timestamp = reader.readString(FIELDS[4]),
                        is_date_defined = reader.readBoolean(FIELDS[5])
                )
            }

            fun Mapper(): ResponseFieldMapper<Date> = ResponseFieldMapper.invoke { Date(it) }
        }
    }

    /**
     * Link data for a past match. Only the canonical address is selected.
     */
    data class Links(
        val __typename: String = "Links",
        val canonical: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], canonical)
        }

        companion object {
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("canonical", "canonical", null, true, null)
            )

            /**
             * Reads __typename with !! and canonical as an optional string, so a missing canonical
             * gives null.
             */
            operator fun invoke(reader: ResponseReader): Links {
                return Links(
                        __typename = reader.readString(FIELDS[0])!!,
                        canonical = reader.readString(FIELDS[1])
                )
            }

            fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper.invoke { Links(it) }
        }
    }
}

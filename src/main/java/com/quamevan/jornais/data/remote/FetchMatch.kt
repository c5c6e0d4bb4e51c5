/*
 * Defines a GraphQL query that fetches one match by id, along with the typed model its JSON
 * response is parsed into and written back out from. The outer class gives the Apollo runtime the
 * query text, the operation name and id, the single id variable, and the entry points for building
 * a request body and parsing a response. Every parse overload ends in
 * SimpleOperationResponseParser, which starts from Data, reads match, and then reads its nested
 * Links, team, Date and Live_video objects. Each nested class reads and writes through one private
 * FIELDS array, so its reader and its marshaller agree only while both follow that array's order.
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
import com.quamevan.jornais.data.remote.fragment.Team
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The only constructor property is id, so equals, hashCode and copy depend on id alone, and two
 * queries for the same id compare equal.
 */
data class FetchMatch(val id: String)   : Query<FetchMatch.Data, FetchMatch.Data, Operation.Variables> {

    // The only query variable is the match id
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call, holding id under the key "id". That key must match the
        // $id variable declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["id"] = this@FetchMatch.id
        }

        // Writes id as a string, matching the String! type in the query. Because id is a non-null
        // Kotlin String, the required variable is always supplied.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("id", this@FetchMatch.id)
            }
        }
    }

    /**
     * Returns the one variables object created with this FetchMatch, not a new copy per call.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    /**
     * Each call builds a new mapper. The mapper keeps no state and only calls Data.invoke on the
     * reader it is given.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    /**
     * Data is both the raw and the wrapped data type, so the value passes through unchanged, null
     * included.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Uses the default scalar adapters and goes through the overload below. That overload turns
     * off automatic query persistence and includes the full query document.
     */
    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    /**
     * All request-body overloads end here, passing this operation to OperationRequestBodyComposer
     * along with the caller's flags and adapters.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * The fixed flags false and true mean the body carries the whole query document rather than
     * depending on automatic persistence.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    /**
     * Uses the default adapters. The bytes then pass through the ByteString overload into the
     * BufferedSource overload.
     */
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Copies the bytes into a new okio Buffer so the BufferedSource overload can do all the
     * parsing.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    /**
     * The parser reads the JSON from source and builds the result through this operation's
     * responseFieldMapper, which starts at Data.Mapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    override fun toString(): String {
        return "FetchMatch(id=${id})"
    }


    /**
     * Holds constants shared by every FetchMatch instance, so the query text is minified only
     * once, when the companion is initialized.
     */
    companion object {
        const val OPERATION_ID = "b3270fab605b707aef54bbab85e1bca93daebc9ce6a13596d24f8f0a0922ad08"

        /**
         * In the raw string, ${"$"} produces a literal dollar sign, since a bare $id would start a
         * Kotlin string template. Each __typename selected here is read with !! by the matching
         * class below. The team fragment is spread into home_team and away_team and is parsed by
         * the imported Team class.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            query FetchMatch(${"$"}id: String!) {
              match(id: ${"$"}id) {
                __typename
                title
                location
                referee
                championship_name
                championship_slug
                phase
                links {
                  __typename
                  canonical
                }
                home_team {
                  __typename
                  ...team
                }
                away_team {
                  __typename
                  ...team
                }
                date {
                  __typename
                  is_hour_defined
                  short_date
                  full_date
                  formatted_date
                }
                status
                temporeal_sources
                live_video {
                  __typename
                  provider
                  data {
                    __typename
                    video_id
                  }
                }
              }
            }
            fragment team on MatchTeam {
              __typename
              logo_url
              abbr_name
              name
            }
            """.trimIndent())

        /**
         * The name returned here must match the query name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "FetchMatch"
            }
        }

    }

    /**
     * The root of the response. match is nullable, so a null match in the JSON gives Data(null)
     * instead of failing the parse.
     */
    data class Data(val match: Match?) : Operation.Data {
        /**
         * Writes match through its own marshaller, or writes null when match is null.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(FIELDS[0], match?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map marks id as coming from the operation variable "id", not from a
             * literal value. The true flag marks match as nullable.
             */
            private val FIELDS = arrayOf(ResponseField.forObject("match", "match", mapOf<String, Any>("id" to mapOf<String, Any>("kind" to "Variable", "variableName" to "id")), true, null))

            /**
             * Reads the match object and hands its nested reader to Match.invoke.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(reader.readObject<Match>(FIELDS[0]) { reader -> Match.invoke(reader) })
            }

            /**
             * Returns a new stateless adapter that calls invoke for each reader it gets.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The __typename default applies only when a Match is built by hand. invoke always passes the
     * value read from the response.
     */
    data class Match(
        val __typename: String = "Match",
        val title: String?,
        val location: String?,
        val referee: String?,
        val championship_name: String?,
        val championship_slug: String?,
        val phase: String?,
        val links: Links?,
        val home_team: Home_team?,
        val away_team: Away_team?,
        val date: Date?,
        val status: String?,
        val temporeal_sources: List<String?>?,
        val live_video: Live_video?
    ) {
        /**
         * Writes all fourteen fields in FIELDS order. Nested objects are written through their own
         * marshallers, and absent ones are written as null.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], title)
                writer.writeString(FIELDS[2], location)
                writer.writeString(FIELDS[3], referee)
                writer.writeString(FIELDS[4], championship_name)
                writer.writeString(FIELDS[5], championship_slug)
                writer.writeString(FIELDS[6], phase)
                writer.writeObject(FIELDS[7], links?.marshaller())
                writer.writeObject(FIELDS[8], home_team?.marshaller())
                writer.writeObject(FIELDS[9], away_team?.marshaller())
                writer.writeObject(FIELDS[10], date?.marshaller())
                writer.writeString(FIELDS[11], status)
                // Writes each list entry as a string, including null entries. When the list itself
                // is null, the lambda iterates nothing.
                writer.writeList(FIELDS[12], temporeal_sources) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeString(it) }
                }
                writer.writeObject(FIELDS[13], live_video?.marshaller())
            }
        }

        companion object {
            /**
             * Index position is what links reader, marshaller and constructor. For example,
             * FIELDS[12] is temporeal_sources in all three places. Only index 0 (__typename) is
             * non-nullable. A new field needs the same index in this array, in invoke, and in
             * marshaller.
             */
            private val FIELDS =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("title", "title", null, true, null), ResponseField.forString("location", "location", null, true, null), ResponseField.forString("referee", "referee", null, true, null), ResponseField.forString("championship_name", "championship_name", null, true, null), ResponseField.forString("championship_slug", "championship_slug", null, true, null), ResponseField.forString("phase", "phase", null, true, null), ResponseField.forObject("links", "links", null, true, null), ResponseField.forObject("home_team", "home_team", null, true, null), ResponseField.forObject("away_team", "away_team", null, true, null), ResponseField.forObject("date", "date", null, true, null), ResponseField.forString("status", "status", null, true, null), ResponseField.forList("temporeal_sources", "temporeal_sources", null, true, null), ResponseField.forObject("live_video", "live_video", null, true, null))

            /**
             * Arguments are positional and follow FIELDS order. The !! on __typename throws
             * NullPointerException if the response leaves it out or sets it to null.
             */
            operator fun invoke(reader: ResponseReader): Match {
                return Match(
                    reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readString(FIELDS[4]),
                    reader.readString(FIELDS[5]),
                    reader.readString(FIELDS[6]),
                    reader.readObject<Links>(FIELDS[7]) { reader -> Links.invoke(reader) },
                    reader.readObject<Home_team>(FIELDS[8]) { reader -> Home_team.invoke(reader) },
                    reader.readObject<Away_team>(FIELDS[9]) { reader -> Away_team.invoke(reader) },
                    reader.readObject<Date>(FIELDS[10]) { reader -> Date.invoke(reader) },
                    reader.readString(FIELDS[11]),
                    reader.readList<String>(FIELDS[12]) { listItemReader ->
                        listItemReader.readString()
                    },
                    reader.readObject<Live_video>(FIELDS[13]) { reader -> Live_video.invoke(reader) })
            }

            /**
             * Returns a new adapter that delegates to invoke.
             */
            fun Mapper(): ResponseFieldMapper<Match> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Holds the links selection. Only canonical is fetched.
     */
    data class Links(
        val __typename: String = "Links",
        val canonical: String?
    ) {
        /**
         * Writes __typename, then canonical, in FIELDS order.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], canonical)
            }
        }

        companion object {
            private val FIELDS =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("canonical", "canonical", null, true, null))

            /**
             * A missing __typename throws NullPointerException through !!. A null canonical is
             * kept as null.
             */
            operator fun invoke(reader: ResponseReader): Links {
                return Links(reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Links> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The team's own data is not stored as fields here. It lives in fragments.team, which is
     * parsed from the same JSON object as __typename.
     */
    data class Home_team(
        val __typename: String = "MatchTeam",
        val fragments: Fragments
    ) {
        /**
         * Writes __typename and then lets the fragment marshaller write to the same writer. As a
         * result, the fragment's fields appear in this same object rather than in a nested one.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        /**
         * Wraps the Team fragment that the query spreads into home_team.
         */
        data class Fragments(
            val team: Team
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                // writeFragment merges the Team fields into the current object that is being
                // written.
                return ResponseFieldMarshaller { writer -> writer.writeFragment(team.marshaller()) }
            }

            companion object {
                private val FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * Reads Team from the current object by way of the __typename fragment descriptor.
                 * The !! turns a null fragment result into a NullPointerException.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(reader.readFragment<Team>(FIELDS[0]) { reader ->
                        Team.invoke(reader)
                    }!!)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> invoke(reader) }
                }
            }
        }

        companion object {
            private val FIELDS =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads __typename first, then passes the same reader to Fragments.invoke, so both
             * values come from one JSON object.
             */
            operator fun invoke(reader: ResponseReader): Home_team {
                return Home_team(reader.readString(FIELDS[0])!!, Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<Home_team> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Goes through the same steps as Home_team, but as its own type with its own FIELDS and
     * Fragments. A change made to one side's parsing does not carry over to the other.
     */
    data class Away_team(
        val __typename: String = "MatchTeam",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        /**
         * Wraps the Team fragment that the query spreads into away_team.
         */
        data class Fragments(
            val team: Team
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer -> writer.writeFragment(team.marshaller()) }
            }

            companion object {
                private val FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                /**
                 * As with the home side, a null Team result becomes a NullPointerException through
                 * !!.
                 */
                operator fun invoke(reader: ResponseReader): Fragments {
                    return Fragments(reader.readFragment<Team>(FIELDS[0]) { reader ->
                        Team.invoke(reader)
                    }!!)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> invoke(reader) }
                }
            }
        }

        companion object {
            private val FIELDS =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("__typename", "__typename", null, false, null))

            /**
             * Reads __typename, then reads the fragment from the same reader.
             */
            operator fun invoke(reader: ResponseReader): Away_team {
                return Away_team(reader.readString(FIELDS[0])!!, Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<Away_team> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The three date values are kept as the strings served in the response. Nothing here parses
     * them into date types.
     */
    data class Date(
        val __typename: String = "MatchDate",
        val is_hour_defined: Boolean?,
        val short_date: String?,
        val full_date: String?,
        val formatted_date: String?
    ) {
        /**
         * Writes the fields in FIELDS order. Index 1 uses writeBoolean to match its forBoolean
         * descriptor.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeBoolean(FIELDS[1], is_hour_defined)
                writer.writeString(FIELDS[2], short_date)
                writer.writeString(FIELDS[3], full_date)
                writer.writeString(FIELDS[4], formatted_date)
            }
        }

        companion object {
            private val FIELDS =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forBoolean("is_hour_defined", "is_hour_defined", null, true, null), ResponseField.forString("short_date", "short_date", null, true, null), ResponseField.forString("full_date", "full_date", null, true, null), ResponseField.forString("formatted_date", "formatted_date", null, true, null))

            /**
             * readBoolean at FIELDS[1] pairs with the forBoolean descriptor. Every other field is
             * read as a string, and __typename is required through !!.
             */
            operator fun invoke(reader: ResponseReader): Date {
                return Date(
                    reader.readString(FIELDS[0])!!, reader.readBoolean(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readString(FIELDS[4]))
            }

            fun Mapper(): ResponseFieldMapper<Date> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Its nested object type is Data1, which is separate from the root FetchMatch.Data.
     */
    data class Live_video(
        val __typename: String = "MatchVideo",
        val provider: String?,
        val data: Data1?
    ) {
        /**
         * Writes __typename, then provider, then the nested data object, or null when data is
         * absent.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], provider)
                writer.writeObject(FIELDS[2], data?.marshaller())
            }
        }

        companion object {
            private val FIELDS =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("provider", "provider", null, true, null), ResponseField.forObject("data", "data", null, true, null))

            /**
             * Reads provider and hands the nested data reader to Data1.invoke. A missing
             * __typename throws through !!.
             */
            operator fun invoke(reader: ResponseReader): Live_video {
                return Live_video(
                    reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]),
                    reader.readObject<Data1>(FIELDS[2]) { reader -> Data1.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Live_video> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Carries only video_id, which is nullable, so a video without an id still parses.
     */
    data class Data1(
        val __typename: String = "MatchVideoData",
        val video_id: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], video_id)
            }
        }

        companion object {
            private val FIELDS =
                arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("video_id", "video_id", null, true, null))

            /**
             * Follows the same pattern as Links: __typename is required through !!, and video_id
             * may be null.
             */
            operator fun invoke(reader: ResponseReader): Data1 {
                return Data1(reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]))
            }

            /**
             * Returns a new adapter that delegates to invoke.
             */
            fun Mapper(): ResponseFieldMapper<Data1> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

}

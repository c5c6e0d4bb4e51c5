/*
 * Defines a GraphQL query, its variables, and typed result classes that fetch every match for one
 * team through the Apollo client runtime. The query instance carries the team variable, turns
 * itself into a request body through OperationRequestBodyComposer, and funnels every parse
 * overload into SimpleOperationResponseParser. The parser hands a ResponseReader to Data's
 * companion invoke, which walks the matches list and builds Match, team, date and links objects in
 * turn. Each nested class keeps a private RESPONSE_FIELDS array whose order must match both its
 * reader-based invoke and its marshaller, so adding a field means editing all three together with
 * QUERY_DOCUMENT.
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
import com.quamevan.jornais.data.remote.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Equality and hashing come only from team, because variables is declared in the body rather than
 * the constructor; two queries for the same team therefore compare equal.
 */
data class TeamMatches(val team: String) : Query<TeamMatches.Data, TeamMatches.Data, Operation.Variables> {
    /**
     * Built once per query; both methods read team from the enclosing instance, so the value sent
     * and the value reported always agree.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Writes team as a GraphQL String under the name "team", matching the non-null $team
        // declared in QUERY_DOCUMENT.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller.invoke { writer ->
                writer.writeString("team", this@TeamMatches.team)
            }
        }

        // A linked map keeps insertion order; with a single entry this yields {"team" to team}.
        override fun valueMap(): Map<String, Any> {
            return linkedMapOf("team" to this@TeamMatches.team)
        }
    }

    /**
     * Passes false for autoPersistQueries and true for withQueryDocument, so the full query text
     * goes into the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

    /**
     * Every other parse overload ends up here; the parser reads the JSON and builds Data through
     * responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * Data(it) receives a ResponseReader, not a list, so it resolves to the companion's operator
     * invoke rather than the primary constructor.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

    /**
     * Same as the adapter-taking overload, but with ScalarTypeAdapters.DEFAULT.
     */
    override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into a fresh okio Buffer so the BufferedSource overload can read them.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * The only overload that lets the caller choose persisted-query mode and whether the document
     * text is included.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun name(): OperationName = OPERATION_NAME

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    /**
     * Returns the same object, because this query uses Data both as its own data and as its
     * wrapped result type.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * matches is null when the field itself is null, and single entries can be null as well, so
     * callers must check at both levels.
     */
    data class Data(val matches: List<Match?>?) : Operation.Data {
        /**
         * Null entries are still written, as null objects, so list positions match those in the
         * response.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeList(RESPONSE_FIELDS[0], this@Data.matches) { value, listItemWriter ->
                value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
            }
        }

        companion object {
            /**
             * The argument map points to the variable named "team" instead of a literal value, so
             * the runtime resolves the argument from the query's variables when it reads or writes
             * this field.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forList("matches", "matches", mapOf("team" to mapOf(
                    "kind" to "Variable", 
                    "variableName" to "team")), true, null))

            /**
             * Each list element goes through readObject and then Match.invoke; a null element
             * stays null without calling the mapper.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(reader.readList<Match>(RESPONSE_FIELDS[0]) { reader ->
                    reader.readObject<Match>() { reader ->
                        Match.invoke(reader)
                    }
                })
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * __typename and id are the only non-null fields; all other fields may be absent in a
     * response.
     */
    data class Match(
        val __typename: String = "Match", 
        val id: String, 
        val championship_name: String?, 
        val location: String?, 
        val phase: String?, 
        val status: String?, 
        val description: String?, 
        val display_match: Boolean?, 
        val display_penalties: Boolean?, 
        val home_team: Home_team?, 
        val away_team: Away_team?, 
        val date: Date?, 
        val links: Links?
    ) {
        /**
         * Writes fields in the same index order as RESPONSE_FIELDS, which is needed to turn a
         * Match back into response form.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Match.__typename)
            // The cast holds only while index 1 stays the forCustomType entry; reordering the
            // array makes this throw ClassCastException.
            writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@Match.id)
            writer.writeString(RESPONSE_FIELDS[2], this@Match.championship_name)
            writer.writeString(RESPONSE_FIELDS[3], this@Match.location)
            writer.writeString(RESPONSE_FIELDS[4], this@Match.phase)
            writer.writeString(RESPONSE_FIELDS[5], this@Match.status)
            writer.writeString(RESPONSE_FIELDS[6], this@Match.description)
            writer.writeBoolean(RESPONSE_FIELDS[7], this@Match.display_match)
            writer.writeBoolean(RESPONSE_FIELDS[8], this@Match.display_penalties)
            // Nested objects that are null are written as null, without a marshaller.
            writer.writeObject(RESPONSE_FIELDS[9], this@Match.home_team?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[10], this@Match.away_team?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[11], this@Match.date?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[12], this@Match.links?.marshaller())
        }

        companion object {
            /**
             * Index 1 is declared as CustomType.ID, which the reader converts through the scalar
             * adapters, so a mapping for ID must yield a String for the read in invoke.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null), ResponseField.forString("championship_name", "championship_name", null, true, null), ResponseField.forString("location", "location", null, true, null), ResponseField.forString("phase", "phase", null, true, null), ResponseField.forString("status", "status", null, true, null), ResponseField.forString("description", "description", null, true, null), ResponseField.forBoolean("display_match", "display_match", null, true, null), ResponseField.forBoolean("display_penalties", "display_penalties", null, true, null), ResponseField.forObject("home_team", "home_team", null, true, null), ResponseField.forObject("away_team", "away_team", null, true, null), ResponseField.forObject("date", "date", null, true, null), ResponseField.forObject("links", "links", null, true, null))

            operator fun invoke(reader: ResponseReader): Match {
                // The !! on __typename and id throws NullPointerException when a response omits
                // either one, which aborts building the whole Data; nested objects are built only
                // when non-null.
                return Match(reader.readString(RESPONSE_FIELDS[0])!!, reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!, reader.readString(RESPONSE_FIELDS[2]), reader.readString(RESPONSE_FIELDS[3]), reader.readString(RESPONSE_FIELDS[4]), reader.readString(RESPONSE_FIELDS[5]), reader.readString(RESPONSE_FIELDS[6]), reader.readBoolean(RESPONSE_FIELDS[7]), reader.readBoolean(RESPONSE_FIELDS[8]), reader.readObject<Home_team>(RESPONSE_FIELDS[9]) { reader ->
                    Home_team.invoke(reader)
                }, reader.readObject<Away_team>(RESPONSE_FIELDS[10]) { reader ->
                    Away_team.invoke(reader)
                }, reader.readObject<Date>(RESPONSE_FIELDS[11]) { reader ->
                    Date.invoke(reader)
                }, reader.readObject<Links>(RESPONSE_FIELDS[12]) { reader ->
                    Links.invoke(reader)
                })
            }

            fun Mapper(): ResponseFieldMapper<Match> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Shares the MatchTeam typename and field layout with Away_team, so a change to one class
     * normally needs the same change in the other.
     */
    data class Home_team(
        val __typename: String = "MatchTeam", 
        val name: String?, 
        val abbr_name: String?, 
        val logo_url: String?, 
        val score: Int?, 
        val penalty_score: Int?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Home_team.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Home_team.name)
            writer.writeString(RESPONSE_FIELDS[2], this@Home_team.abbr_name)
            writer.writeString(RESPONSE_FIELDS[3], this@Home_team.logo_url)
            // score and penalty_score are nullable Ints, so a missing score stays null rather than
            // becoming 0.
            writer.writeInt(RESPONSE_FIELDS[4], this@Home_team.score)
            writer.writeInt(RESPONSE_FIELDS[5], this@Home_team.penalty_score)
        }

        companion object {
            /**
             * Only __typename is non-null here, so invoke asserts that field and nothing else.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("name", "name", null, true, null), ResponseField.forString("abbr_name", "abbr_name", null, true, null), ResponseField.forString("logo_url", "logo_url", null, true, null), ResponseField.forInt("score", "score", null, true, null), ResponseField.forInt("penalty_score", "penalty_score", null, true, null))

            /**
             * Arguments follow RESPONSE_FIELDS index order, which must also match the constructor
             * parameter order.
             */
            operator fun invoke(reader: ResponseReader): Home_team {
                return Home_team(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]), reader.readString(RESPONSE_FIELDS[2]), reader.readString(RESPONSE_FIELDS[3]), reader.readInt(RESPONSE_FIELDS[4]), reader.readInt(RESPONSE_FIELDS[5]))
            }

            fun Mapper(): ResponseFieldMapper<Home_team> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Same layout as Home_team, read from the away_team field of a match.
     */
    data class Away_team(
        val __typename: String = "MatchTeam", 
        val name: String?, 
        val abbr_name: String?, 
        val logo_url: String?, 
        val score: Int?, 
        val penalty_score: Int?
    ) {
        /**
         * Writes in the same order as Home_team's marshaller, from index 0 to 5.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Away_team.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Away_team.name)
            writer.writeString(RESPONSE_FIELDS[2], this@Away_team.abbr_name)
            writer.writeString(RESPONSE_FIELDS[3], this@Away_team.logo_url)
            writer.writeInt(RESPONSE_FIELDS[4], this@Away_team.score)
            writer.writeInt(RESPONSE_FIELDS[5], this@Away_team.penalty_score)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("name", "name", null, true, null), ResponseField.forString("abbr_name", "abbr_name", null, true, null), ResponseField.forString("logo_url", "logo_url", null, true, null), ResponseField.forInt("score", "score", null, true, null), ResponseField.forInt("penalty_score", "penalty_score", null, true, null))

            operator fun invoke(reader: ResponseReader): Away_team {
                // Only __typename is asserted with !!, so a response missing it throws
                // NullPointerException.
                return Away_team(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]), reader.readString(RESPONSE_FIELDS[2]), reader.readString(RESPONSE_FIELDS[3]), reader.readInt(RESPONSE_FIELDS[4]), reader.readInt(RESPONSE_FIELDS[5]))
            }

            fun Mapper(): ResponseFieldMapper<Away_team> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Every date value is kept as the string the server sends, timestamp included; the two flags
     * show whether the date and the hour are set.
     */
    data class Date(
        val __typename: String = "MatchDate", 
        val full_date: String?, 
        val short_date: String?, 
        val formatted_match_time: String?, 
        val timestamp: String?, 
        val is_date_defined: Boolean?, 
        val is_hour_defined: Boolean?
    ) {
        /**
         * Writes the four strings first and then the two flags, matching indexes 1 to 6.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Date.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Date.full_date)
            writer.writeString(RESPONSE_FIELDS[2], this@Date.short_date)
            writer.writeString(RESPONSE_FIELDS[3], this@Date.formatted_match_time)
            writer.writeString(RESPONSE_FIELDS[4], this@Date.timestamp)
            writer.writeBoolean(RESPONSE_FIELDS[5], this@Date.is_date_defined)
            writer.writeBoolean(RESPONSE_FIELDS[6], this@Date.is_hour_defined)
        }

        companion object {
            /**
             * Indexes 5 and 6 are declared as booleans; the matching reads in invoke must use
             * readBoolean.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("full_date", "full_date", null, true, null), ResponseField.forString("short_date", "short_date", null, true, null), ResponseField.forString("formatted_match_time", "formatted_match_time", null, true, null), ResponseField.forString("timestamp", "timestamp", null, true, null), ResponseField.forBoolean("is_date_defined", "is_date_defined", null, true, null), ResponseField.forBoolean("is_hour_defined", "is_hour_defined", null, true, null))

            operator fun invoke(reader: ResponseReader): Date {
                // Keeps the constructor order: typename, four strings, then is_date_defined and
                // is_hour_defined.
                return Date(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]), reader.readString(RESPONSE_FIELDS[2]), reader.readString(RESPONSE_FIELDS[3]), reader.readString(RESPONSE_FIELDS[4]), reader.readBoolean(RESPONSE_FIELDS[5]), reader.readBoolean(RESPONSE_FIELDS[6]))
            }

            fun Mapper(): ResponseFieldMapper<Date> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Holds a single optional canonical string beside its typename.
     */
    data class Links(
        val __typename: String = "Links", 
        val canonical: String?
    ) {
        /**
         * Only two fields, written at indexes 0 and 1.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Links.__typename)
            writer.writeString(RESPONSE_FIELDS[1], this@Links.canonical)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("canonical", "canonical", null, true, null))

            operator fun invoke(reader: ResponseReader): Links {
                // A response without __typename makes !! throw here, even though canonical may be
                // null.
                return Links(reader.readString(RESPONSE_FIELDS[0])!!, reader.readString(RESPONSE_FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    companion object {
        /**
         * Fixed constant returned by operationId(); nothing in this class computes it from the
         * document.
         */
        const val OPERATION_ID: String = "3157b4b58f7653179ae24730debe54b8dce9dca5fffdeabe8db9ab2206353fe5"

        /**
         * ${'$'} puts a literal dollar sign into the raw string, so the server sees $team; the
         * text is minified once, when the companion is first loaded, and its selections must list
         * the same fields as the RESPONSE_FIELDS arrays.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""query TeamMatches(${'$'}team: String!) {
  matches(team: ${'$'}team) {
    __typename
    id
    championship_name
    location
    phase
    status
    description
    display_match
    display_penalties
    home_team {
      __typename
      name
      abbr_name
      logo_url
      score
      penalty_score
    }
    away_team {
      __typename
      name
      abbr_name
      logo_url
      score
      penalty_score
    }
    date {
      __typename
      full_date
      short_date
      formatted_match_time
      timestamp
      is_date_defined
      is_hour_defined
    }
    links {
      __typename
      canonical
    }
  }
}""")

        /**
         * Returned by name(); "TeamMatches" matches the operation name declared at the start of
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "TeamMatches"
        }
    }
}

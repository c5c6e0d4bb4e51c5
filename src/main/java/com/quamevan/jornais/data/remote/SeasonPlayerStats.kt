/*
 * Builds a GraphQL query request on the Apollo API that asks the server for one season's player
 * stats by id and turns the JSON response into nested Kotlin data classes. The outer query object
 * holds the id, exposes it as its only variable, and composes request bodies from the minified
 * QUERY_DOCUMENT. Parsing runs top down: Data reads the seasonPlayerStats object,
 * SeasonPlayerStats reads its scalar fields and the sections list, each Section reads its
 * __typename and then its Fragments from the same object. At every level the reads and the
 * marshaller writes index into that level's RESPONSE_FIELDS array, so entries, indexes and call
 * order have to stay aligned.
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
import java.util.LinkedHashMap

/**
 * The query class itself; its id is sent as the $id variable, which the document declares as a
 * non-null String!, and it is captured by the variables object below.
 */
data class SeasonPlayerStats(val id: String) : Query<com.quamevan.jornais.data.remote.SeasonPlayerStats.Data, com.quamevan.jornais.data.remote.SeasonPlayerStats.Data, Operation.Variables>
{
    /**
     * Returns the same hex string as OPERATION_ID in the companion, but as a separate literal, so
     * editing one leaves the other unchanged.
     */
    override fun operationId() = "21ab0cf2c00e6e0a9b10f3c5a6fcb29843af6f48b0ec0efbedae98a4ce38e570"

    override fun queryDocument() = QUERY_DOCUMENT

    override fun name() = OPERATION_NAME

    @Transient
    private val variables = object : Operation.Variables()
    {
        // A LinkedHashMap keeps insertion order; with one entry the map is always {"id" -> id},
        // e.g. id "abc" gives {"id"="abc"}.
        override fun valueMap(): Map<String, Any?> = LinkedHashMap<String, Any?>().apply { put("id", id) }

        // Writes the variable under the same "id" key that the document's $id and the field
        // argument in Data refer to.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller{ writer -> writer.writeString("id", id) }
    }

    override fun variables() = variables

    /**
     * The other three parse overloads end here: a ByteString is first copied into an okio Buffer,
     * and a missing adapter set becomes ScalarTypeAdapters.DEFAULT. The parser then builds Data
     * through responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
            SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(source: BufferedSource) =
            parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters) =
            parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(byteString: ByteString) =
            parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Default body: includes the full query text and turns automatic persisted queries off.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = false,
                    withQueryDocument = true,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    override fun composeRequestBody(): ByteString =
            composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Same composer, but the caller chooses whether to send the query text and whether to use
     * persisted queries.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString =
            OperationRequestBodyComposer.compose(
                    operation = this,
                    autoPersistQueries = autoPersistQueries,
                    withQueryDocument = withQueryDocument,
                    scalarTypeAdapters = scalarTypeAdapters
            )

    /**
     * Hook the response parser calls to turn the root response object into Data.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
            ResponseFieldMapper { responseReader -> Data.invoke(responseReader) }

    /**
     * Data serves as both the raw and the wrapped result type, so it is returned unchanged, null
     * included.
     */
    override fun wrapData(data: Data?) = data

    /**
     * Root of the response; seasonPlayerStats is null when the server returns null for that field,
     * which RESPONSE_FIELDS marks as optional.
     */
    data class Data(
        val seasonPlayerStats: SeasonPlayerStats?
    ) :
            Operation.Data
    {
        // Writes the object back under the seasonPlayerStats field, or null when there is none.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], seasonPlayerStats?.marshaller())
        }

        companion object
        {
            // The argument map marks id as a Variable named "id", so its value comes from the
            // operation's variables at run time rather than being a literal in the field
            // definition.
            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(
                            ResponseField.forObject(
                                    "seasonPlayerStats",
                                    "seasonPlayerStats",
                                    mapOf(
                                            "id" to mapOf(
                                                    "kind" to "Variable",
                                                    "variableName" to "id"
                                            )
                                    ),
                                    true,
                                    null
                            )
                    )

            // Same result as calling invoke directly, wrapped as a ResponseFieldMapper for APIs
            // that expect one.
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { responseReader -> invoke(responseReader)
            }

            operator fun invoke(reader: ResponseReader): Data
            {
                // In this scope SeasonPlayerStats means the nested data class, not the query;
                // readObject yields null for a null field and runs the reader only for a present
                // object.
                val seasonPlayerStats = reader.readObject<SeasonPlayerStats>(RESPONSE_FIELDS[0], SeasonPlayerStatsReader)
                return Data(
                        seasonPlayerStats = seasonPlayerStats
                )
            }

            // Adapter object so readObject can take the nested class's invoke as a function value.
            private object SeasonPlayerStatsReader : Function1<ResponseReader, com.quamevan.jornais.data.remote.SeasonPlayerStats.SeasonPlayerStats>
            {
                override fun invoke(reader: ResponseReader): SeasonPlayerStats
                {
                    return SeasonPlayerStats.invoke(reader)
                }

            }

        }

    }

    /**
     * Shares its simple name with the enclosing query; the __typename default only applies when
     * the class is built by hand, because invoke always passes the value read from the response.
     */
    data class SeasonPlayerStats(
        val __typename: String = "SeasonStats",
        val id: String?,
        val championship_name: String?,
        val sections: List<Section?>?
    )
    {
        /**
         * Writes in RESPONSE_FIELDS order 0 to 3, matching the read order in invoke.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], id)
            writer.writeString(RESPONSE_FIELDS[2], championship_name)
            writer.writeList(RESPONSE_FIELDS[3], sections, SectionListWriter)
        }


        /**
         * Called by writeList with the list and an item writer; a null list writes no items, and a
         * null Section is written as a null object.
         */
        private object SectionListWriter : Function2<List<Section?>?, ResponseWriter.ListItemWriter, Unit>
        {
            fun writeSections(sections:List<Section?>?, listItemWriter:ResponseWriter.ListItemWriter) {
                if (sections != null) {
                    for (item in sections) {
                        listItemWriter.writeObject(item?.marshaller())
                    }
                }
            }

            override fun invoke(p1: List<Section?>?, p2: ResponseWriter.ListItemWriter)
            {
                writeSections(p1, p2)
            }

        }

        companion object
        {
            // Only __typename is declared non-optional (false); id, championship_name and sections
            // may be null in the response.
            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(
                            ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forString("id", "id", null, true, null),
                            ResponseField.forString("championship_name", "championship_name", null, true, null),
                            ResponseField.forList("sections", "sections", null, true, null)
                    )

            fun Mapper(): ResponseFieldMapper<SeasonPlayerStats> = ResponseFieldMapper { responseReader -> invoke(responseReader)
            }

            operator fun invoke(reader: ResponseReader): com.quamevan.jornais.data.remote.SeasonPlayerStats.SeasonPlayerStats
            {
                // The !! throws a NullPointerException if __typename comes back null, since the
                // field is declared required.
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val id = reader.readString(RESPONSE_FIELDS[1])
                val championship_name = reader.readString(RESPONSE_FIELDS[2])
                // readList calls SectionListReader once per element and keeps the element order;
                // the whole list may be null.
                val sections = reader.readList<Section>(RESPONSE_FIELDS[3], SectionListReader)
                return SeasonPlayerStats(
                        __typename = __typename,
                        id = id,
                        championship_name = championship_name,
                        sections = sections
                )
            }

            // Each list element is read as an object and handed to Section.invoke through the
            // nested SectionReader.
            private object SectionListReader : Function1<ResponseReader.ListItemReader, com.quamevan.jornais.data.remote.SeasonPlayerStats.Section>
            {
                override fun invoke(reader: ResponseReader.ListItemReader): Section
                {
                    return reader.readObject<Section> { reader2 ->
                        SectionReader.invoke(reader2)
                    }

                }

                private object SectionReader : Function1<ResponseReader, com.quamevan.jornais.data.remote.SeasonPlayerStats.Section>
                {
                    override fun invoke(reader: ResponseReader): Section
                    {
                        return Section.invoke(reader)
                    }

                }

            }

        }

    }

    /**
     * One entry of the sections list; its stats come only through the three fragments, not through
     * fields of its own.
     */
    data class Section(
        val __typename: String = "SectionsStats",
        val fragments: Fragments
    )
    {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            // Fragment fields are written into the same writer as __typename because fragment
            // spreads merge into the section object instead of nesting under a key.
            fragments.marshaller().marshal(writer)
        }


        companion object
        {
            private val RESPONSE_FIELDS: Array<ResponseField> =
                    arrayOf(
                            ResponseField.forString("__typename", "__typename", null, false, null),
                            ResponseField.forString("__typename", "__typename", null, false, null)
                    )

            fun Mapper(): ResponseFieldMapper<Section> = ResponseFieldMapper { responseReader -> invoke(responseReader)
            }

            // Reads __typename first, then builds Fragments from the same reader, so the fragments
            // see the same section object.
            operator fun invoke(reader: ResponseReader): com.quamevan.jornais.data.remote.SeasonPlayerStats.Section
            {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val fragments = Fragments.invoke(reader)
                return Section(
                        __typename = __typename,
                        fragments = fragments
                )
            }

        }

        /**
         * generalStatsFragment is nullable because its read carries a type condition; the other
         * two are read with no condition and are non-null.
         */
        data class Fragments(
            val generalStatsFragment: GeneralStatsFragment?,
            val succeedsErrorsStatsFragment: SucceedsErrorsStatsFragment,
            val seasonStatsSectionFragment: SeasonStatsSectionFragment
        )
        {
            fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
                writer.writeFragment(generalStatsFragment?.marshaller())
                writer.writeFragment(succeedsErrorsStatsFragment.marshaller())
                writer.writeFragment(seasonStatsSectionFragment.marshaller())
            }


            companion object
            {
                // The typeCondition on entry 0 lets the reader build GeneralStatsFragment only
                // when the section's __typename is GeneralStats. For example, a section whose
                // __typename is SeasonStatsSection leaves generalStatsFragment null, while entries
                // 1 and 2, having no conditions, are still read.
                private val RESPONSE_FIELDS: Array<ResponseField> =
                        arrayOf(
                                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("GeneralStats")))),
                                ResponseField.forFragment("__typename", "__typename", null),
                                ResponseField.forFragment("__typename", "__typename", null)
                        )

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader -> invoke(responseReader)
                }

                operator fun invoke(reader: ResponseReader): com.quamevan.jornais.data.remote.SeasonPlayerStats.Section.Fragments
                {
                    val generalStatsFragment = reader.readFragment<GeneralStatsFragment>(RESPONSE_FIELDS[0], GeneralStatsReader)
                    // The !! on both reads throws a NullPointerException if the reader returns
                    // null for either fragment.
                    val succeedsErrorsStatsFragment = reader.readFragment<SucceedsErrorsStatsFragment>(RESPONSE_FIELDS[1], SucceedsErrorsStatsReader)!!
                    val seasonStatsSectionFragment = reader.readFragment<SeasonStatsSectionFragment>(RESPONSE_FIELDS[2], SeasonStatsSectionReader)!!
                    return Fragments(
                            generalStatsFragment = generalStatsFragment,
                            succeedsErrorsStatsFragment = succeedsErrorsStatsFragment,
                            seasonStatsSectionFragment = seasonStatsSectionFragment
                    )
                }

                // GeneralStatsReader, SucceedsErrorsStatsReader and SeasonStatsSectionReader each
                // only forward to the matching fragment's invoke, so readFragment can take them as
                // function values.
                private object GeneralStatsReader : Function1<ResponseReader, GeneralStatsFragment>
                {
                    override fun invoke(reader: ResponseReader): GeneralStatsFragment
                    {
                        return GeneralStatsFragment.invoke(reader)
                    }

                }
                private object SucceedsErrorsStatsReader : Function1<ResponseReader, SucceedsErrorsStatsFragment>
                {
                    override fun invoke(reader: ResponseReader): SucceedsErrorsStatsFragment
                    {
                        return SucceedsErrorsStatsFragment.invoke(reader)
                    }

                }
                private object SeasonStatsSectionReader : Function1<ResponseReader, SeasonStatsSectionFragment>
                {
                    override fun invoke(reader: ResponseReader): SeasonStatsSectionFragment
                    {
                        return SeasonStatsSectionFragment.invoke(reader)
                    }

                }

            }

        }

    }

    companion object
    {
        // Constant form of the value operationId() returns.
        const val OPERATION_ID = "21ab0cf2c00e6e0a9b10f3c5a6fcb29843af6f48b0ec0efbedae98a4ce38e570"

        // QueryDocumentMinifier collapses the whitespace before sending, and \$ escapes Kotlin
        // string templates so the document holds a literal $id. The three fragment definitions
        // follow the query and are pulled in by the ...Name spreads inside sections, and their
        // selections decide which JSON keys the fragment classes can read.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "query SeasonPlayerStats(\$id: String!) {\n" +
                        "  seasonPlayerStats(id: \$id) {\n" +
                        "    __typename\n" +
                        "    id\n" +
                        "    championship_name\n" +
                        "    sections {\n" +
                        "      __typename\n" +
                        "      ...GeneralStatsFragment\n" +
                        "      ...SucceedsErrorsStatsFragment\n" +
                        "      ...SeasonStatsSectionFragment\n" +
                        "    }\n" +
                        "  }\n" +
                        "}\n" +
                        "fragment GeneralStatsFragment on GeneralStats {\n" +
                        "  __typename\n" +
                        "  ... on GeneralStats {\n" +
                        "    type\n" +
                        "    data {\n" +
                        "      __typename\n" +
                        "      label\n" +
                        "      value\n" +
                        "    }\n" +
                        "  }\n" +
                        "}\n" +
                        "fragment SucceedsErrorsStatsFragment on SectionsStats {\n" +
                        "  __typename\n" +
                        "  ... on SucceedsErrorsStats {\n" +
                        "    data {\n" +
                        "      __typename\n" +
                        "      label\n" +
                        "      succeeds\n" +
                        "      errors\n" +
                        "      succeeds_label\n" +
                        "      errors_label\n" +
                        "    }\n" +
                        "  }\n" +
                        "}\n" +
                        "fragment SeasonStatsSectionFragment on SectionsStats {\n" +
                        "  __typename\n" +
                        "  ... on SeasonStatsSection {\n" +
                        "    type\n" +
                        "    data {\n" +
                        "      __typename\n" +
                        "      label\n" +
                        "      value\n" +
                        "      featured\n" +
                        "    }\n" +
                        "  }\n" +
                        "}"
        )

        // Reported by name(); the text matches the operation name written in QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName
        {
            override fun name() = "SeasonPlayerStats"
        }

    }

}

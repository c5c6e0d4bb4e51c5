/*
 * Builds a GraphQL query that fetches narration entries by source and temporeal_id, and turns the
 * server's JSON reply back into nested Kotlin values. To send the request, the client calls
 * composeRequestBody, which uses QUERY_DOCUMENT, OPERATION_ID, OPERATION_NAME and the variables
 * object. Every parse overload ends in SimpleOperationResponseParser, which calls
 * responseFieldMapper. From there Data reads a list of Narration, and each Narration reads its own
 * list of Attachment. Each nested type has a private fields array whose indexes its marshaller and
 * invoke share, so reading and writing follow one order.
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
 * The live narration of a match (temporeal_id) as one source collection (source) keeps it: its
 * entries in their order, each with its event, minute, text and attached images.
 */
data class FetchNarration(
    val source: String,
    val temporeal_id: String
) : Query<FetchNarration.Data, FetchNarration.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // valueMap and marshaller must use the same two names that QUERY_DOCUMENT declares as
        // variables. If a name changes in only one place, the server receives an undeclared or
        // missing variable. Both values are non-null Strings, which matches String! in the
        // document.
        override fun valueMap(): Map<String, Any> = mapOf("source" to source, "temporeal_id" to temporeal_id)

        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeString("source", source)
            writer.writeString("temporeal_id", temporeal_id)
        }
    }

    /**
     * OPERATION_ID is derived from the minified QUERY_DOCUMENT, so any edit to the query text
     * changes the id sent to the server.
     */
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    override fun variables(): Operation.Variables = variables

    /**
     * The data type and the wrapped type are the same here, so parsed Data passes through
     * unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The response parser calls this with a reader over the reply's data object; Data.invoke then
     * reads the narrations list from it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * Uses the defaults of no automatic persisted query and the full document in the body. All
     * request-body overloads end in the three-argument form.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    /**
     * OperationRequestBodyComposer writes the JSON body from this operation's name, its variables
     * marshaller and, when withQueryDocument is true, QUERY_DOCUMENT. autoPersistQueries asks it
     * to add the persisted-query hash.
     */
    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * Falls back to the default scalar adapters, which this query can use because it selects no
     * custom scalar.
     */
    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Wraps the bytes in an Okio Buffer, so every byte-based parse ends in the BufferedSource
     * overload.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * The parser reads the JSON reply from source and builds its data through this query's
     * responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * narrations is empty when the source keeps no narration of the match.
     */
    data class Data(val narrations: List<Narration?>?) : Operation.Data {
        // Writes narrations back in response shape. A null element is passed to writeObject as a
        // null marshaller, so list positions are kept.
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(fields[0], narrations) { list, item -> list?.forEach { item.writeObject(it?.marshaller()) } }
        }

        companion object {
            /**
             * The argument map names operation variables rather than literal values. They are
             * resolved against variables() when the field is looked up, so the same field under a
             * different source or temporeal_id is kept apart.
             */
            private val fields = arrayOf(
                ResponseField.forList(
                    "narrations", "narrations",
                    mapOf(
                        "source" to mapOf("kind" to "Variable", "variableName" to "source"),
                        "temporeal_id" to mapOf("kind" to "Variable", "variableName" to "temporeal_id")
                    ),
                    true, null
                )
            )

            /**
             * readObject builds each list element with Narration.invoke. An element that is JSON
             * null stays null in the list.
             */
            operator fun invoke(reader: ResponseReader): Data =
                Data(narrations = reader.readList(fields[0]) { item -> item.readObject { Narration(it) } })
        }
    }

    /**
     * event is the kind of the entry ("goal", "yellow_card", "red_card", "substitution", "whistle",
     * or empty for a plain comment); time is the minute, shown when display_time; title is the
     * event's own text.
     */
    data class Narration(
        val __typename: String = "Narration",
        val id: Long?,
        val event: String?,
        val period_name: String?,
        val period_order: Int?,
        val source: String?,
        val temporeal_id: String?,
        val text: String?,
        val team_name: String?,
        val title: String?,
        val time: Int?,
        val ordering: Long?,
        val display_time: Boolean?,
        val attachments: List<Attachment?>?
    ) {
        /**
         * Writes in the order of the companion's fields array. Indexes 0 to 13 must stay aligned
         * with that array, with invoke and with the selection in QUERY_DOCUMENT.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeLong(fields[1], id)
            writer.writeString(fields[2], event)
            writer.writeString(fields[3], period_name)
            writer.writeInt(fields[4], period_order)
            writer.writeString(fields[5], source)
            writer.writeString(fields[6], temporeal_id)
            writer.writeString(fields[7], text)
            writer.writeString(fields[8], team_name)
            writer.writeString(fields[9], title)
            writer.writeInt(fields[10], time)
            writer.writeLong(fields[11], ordering)
            writer.writeBoolean(fields[12], display_time)
            writer.writeList(fields[13], attachments) { list, item -> list?.forEach { item.writeObject(it?.marshaller()) } }
        }

        companion object {
            /**
             * __typename is the only field declared non-optional; every other entry accepts a
             * missing or null value.
             */
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forLong("id", "id", null, true, null),
                ResponseField.forString("event", "event", null, true, null),
                ResponseField.forString("period_name", "period_name", null, true, null),
                ResponseField.forInt("period_order", "period_order", null, true, null),
                ResponseField.forString("source", "source", null, true, null),
                ResponseField.forString("temporeal_id", "temporeal_id", null, true, null),
                ResponseField.forString("text", "text", null, true, null),
                ResponseField.forString("team_name", "team_name", null, true, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forInt("time", "time", null, true, null),
                ResponseField.forLong("ordering", "ordering", null, true, null),
                ResponseField.forBoolean("display_time", "display_time", null, true, null),
                ResponseField.forList("attachments", "attachments", null, true, null)
            )

            /**
             * __typename is read with !!, so a reply without it throws a NullPointerException
             * instead of building a Narration. Every other field may be null; for example, "time":
             * null gives time = null, and display_time is left to the caller to check.
             */
            operator fun invoke(reader: ResponseReader): Narration = Narration(
                __typename = reader.readString(fields[0])!!,
                id = reader.readLong(fields[1]),
                event = reader.readString(fields[2]),
                period_name = reader.readString(fields[3]),
                period_order = reader.readInt(fields[4]),
                source = reader.readString(fields[5]),
                temporeal_id = reader.readString(fields[6]),
                text = reader.readString(fields[7]),
                team_name = reader.readString(fields[8]),
                title = reader.readString(fields[9]),
                time = reader.readInt(fields[10]),
                ordering = reader.readLong(fields[11]),
                display_time = reader.readBoolean(fields[12]),
                attachments = reader.readList(fields[13]) { item -> item.readObject { Attachment(it) } }
            )
        }
    }

    /**
     * One entry of a narration's attachments, read from the nested attachments selection. type,
     * url, legend and credits are all optional strings.
     */
    data class Attachment(
        val __typename: String = "NarrationAttachment",
        val type: String?,
        val url: String?,
        val legend: String?,
        val credits: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(fields[0], __typename)
            writer.writeString(fields[1], type)
            writer.writeString(fields[2], url)
            writer.writeString(fields[3], legend)
            writer.writeString(fields[4], credits)
        }

        companion object {
            private val fields = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("type", "type", null, true, null),
                ResponseField.forString("url", "url", null, true, null),
                ResponseField.forString("legend", "legend", null, true, null),
                ResponseField.forString("credits", "credits", null, true, null)
            )

            /**
             * As with Narration, a missing __typename throws through !!, while the four other
             * fields become null.
             */
            operator fun invoke(reader: ResponseReader): Attachment = Attachment(
                __typename = reader.readString(fields[0])!!,
                type = reader.readString(fields[1]),
                url = reader.readString(fields[2]),
                legend = reader.readString(fields[3]),
                credits = reader.readString(fields[4])
            )
        }
    }

    companion object {
        /**
         * trimMargin first strips the "|" margins. QueryDocumentMinifier then compacts the
         * whitespace, so the stored text, and the hash taken from it, is a single compact form.
         * ${'$'} puts a literal dollar sign in the raw string, because a bare $ would start a
         * Kotlin template.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query FetchNarration(${'$'}source: String!, ${'$'}temporeal_id: String!) {
        |  narrations(source: ${'$'}source, temporeal_id: ${'$'}temporeal_id) {
        |    __typename
        |    id
        |    event
        |    period_name
        |    period_order
        |    source
        |    temporeal_id
        |    text
        |    team_name
        |    title
        |    time
        |    ordering
        |    display_time
        |    attachments {
        |      __typename
        |      type
        |      url
        |      legend
        |      credits
        |    }
        |  }
        |}
        """.trimMargin())

        /**
         * The SHA-256 of QUERY_DOCUMENT, as Apollo names a document it may persist.
         */
        val OPERATION_ID: String = QUERY_DOCUMENT.encodeUtf8().sha256().hex()

        /**
         * This name is sent with the request and must equal the name after "query" in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "FetchNarration"
        }
    }
}

/*
 * Defines a GraphQL mutation that sends one SportsFanMessageInput as the `message` variable and
 * reads back the `sportsFanMessage` object the server returns. To build a request, the outer class
 * hands its id, minified query text, name and variables to Apollo's OperationRequestBodyComposer.
 * Responses go the other way: parse passes the bytes to SimpleOperationResponseParser, which
 * builds Data through Data.Mapper, and Data in turn builds SportsFanMessage through its invoke.
 * The marshallers on Data and SportsFanMessage write the same fields back out, in the order their
 * FIELDS arrays declare them.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.quamevan.jornais.data.remote.type.SportsFanMessageInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only `message` is a constructor property, so equality, hashing and copy depend on it alone.
 */
data class SendMessageFan(
    val message: SportsFanMessageInput
) : Mutation<SendMessageFan.Data, SendMessageFan.Data, Operation.Variables> {
    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    /**
     * Returns the parsed Data unchanged, which is why the first two type parameters are both Data.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = _variables

    @Transient
    private val _variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any> {
            // A new map is built on every call, with a single entry whose key matches the
            // `$message` variable in QUERY_DOCUMENT.
            val result = mutableMapOf<String, Any>()
            result["message"] = message
            return result
        }

        // Writes the input under the same `message` key, delegating field layout to the input
        // type's own marshaller.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeObject("message", message.marshaller())
            }
        }
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Takes the caller's scalar adapters but fixes the flags, so the body carries the full query
     * text.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * The only overload that passes both flags through from the caller.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean,
                                    withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Same fixed flags as the first overload, with ScalarTypeAdapters.DEFAULT filled in.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * The only parse overload that does the work; the other three funnel into it, for example
     * parse(bytes) goes to parse(bytes, DEFAULT), then to parse(Buffer, DEFAULT), then here.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data>  =
        parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> =
        parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * Copies the bytes into an okio Buffer, which is a BufferedSource, so they can reach the
     * overload above.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    companion object {
        const val OPERATION_ID: String =
                "f94f499121b052e74020e1f30e3d297a45accac74eab6d66d52a2126e572b367"

        // trimMargin strips everything up to each `|`, and `${'$'}` puts a literal dollar sign
        // into the string, which Kotlin would otherwise read as a template. Minification runs
        // once, when the companion is initialised.
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
          |mutation SendMessageFan(${'$'}message: SportsFanMessageInput!) {
          |  sportsFanMessage(message: ${'$'}message) {
          |    __typename
          |    text
          |    temporeal_id
          |    user_name
          |    device_uid
          |    comment_id
          |    source
          |  }
          |}
        """.trimMargin()
        )

        // The name returned here matches the operation name written in QUERY_DOCUMENT.
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "SendMessageFan"
        }
    }

    data class Data(
        val sportsFanMessage: SportsFanMessage?
    ) : Operation.Data {
        /**
         * Passes null to writeObject when sportsFanMessage is absent.
         */
        override fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller { writer ->
                writer.writeObject(
                    FIELDS[0],
                    sportsFanMessage?.marshaller()
                )
            }

        companion object {
            /**
             * A single nullable object field whose `message` argument is bound to the operation
             * variable of the same name.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject("sportsFanMessage", "sportsFanMessage",
                    mapOf<String, Any?>(
                        "message" to mapOf("kind" to "Variable", "variableName" to "message")
                    ), true, null)
                )

            /**
             * readObject calls the lambda with a reader scoped to the nested object. The result
             * can be null, which the nullable property accepts.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                Data(
                    sportsFanMessage = readObject<SportsFanMessage>(FIELDS[0]) {
                        SportsFanMessage(reader = it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader -> Data(reader) }
        }
    }

    /**
     * The default for __typename applies only to direct construction; invoke always supplies the
     * value it read.
     */
    data class SportsFanMessage(
        val __typename: String = "SportsFanMessage",
        val text: String?,
        val temporeal_id: String?,
        val user_name: String?,
        val device_uid: String?,
        val comment_id: String?,
        val source: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller =
            ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                // Each index must stay aligned with the matching entry in FIELDS, or values would
                // be written under the wrong names.
                writer.writeString(FIELDS[1], text)
                writer.writeString(FIELDS[2], temporeal_id)
                writer.writeString(FIELDS[3], user_name)
                writer.writeString(FIELDS[4], device_uid)
                writer.writeString(FIELDS[5], comment_id)
                writer.writeString(FIELDS[6], source)
            }

        companion object {
            /**
             * Only __typename is declared non-nullable; the six other strings are nullable.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("text", "text", null, true, null),
                ResponseField.forString("temporeal_id", "temporeal_id", null, true, null),
                ResponseField.forString("user_name", "user_name", null, true, null),
                ResponseField.forString("device_uid", "device_uid", null, true, null),
                ResponseField.forString("comment_id", "comment_id", null, true, null),
                ResponseField.forString("source", "source", null, true, null)
            )

            /**
             * The `!!` on __typename throws NullPointerException if the reader returns null,
             * matching its non-nullable flag.
             */
            operator fun invoke(reader: ResponseReader): SportsFanMessage = reader.run {
                SportsFanMessage(
                    __typename = readString(FIELDS[0])!!,
                    text = readString(FIELDS[1]),
                    temporeal_id = readString(FIELDS[2]),
                    user_name = readString(FIELDS[3]),
                    device_uid = readString(FIELDS[4]),
                    comment_id = readString(FIELDS[5]),
                    source = readString(FIELDS[6])
                )
            }

            /**
             * Wraps the same conversion as invoke in a ResponseFieldMapper.
             */
            fun Mapper(): ResponseFieldMapper<SportsFanMessage> = ResponseFieldMapper { reader -> SportsFanMessage(reader) }
        }
    }
}

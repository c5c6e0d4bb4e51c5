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
import com.quamevan.jornais.data.remote.fragment.AreaFields
import com.quamevan.jornais.data.remote.fragment.CardFields
import com.quamevan.jornais.data.remote.fragment.CoverFields
import com.quamevan.jornais.data.remote.fragment.MenuTopicFields
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Fetches one page of a tag's cover together with the hot-news menu of a product. slug (the tag)
 * and page feed only tagCover; product feeds only menu.
 */
data class FetchLatestContentsByTag(
    val slug: String,
    val page: Int,
    val product: String
) : Query<FetchLatestContentsByTag.Data, FetchLatestContentsByTag.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A new map is built on each call, so callers that mutate it do not affect later calls.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            this["slug"] = this@FetchLatestContentsByTag.slug
            this["page"] = this@FetchLatestContentsByTag.page
            this["product"] = this@FetchLatestContentsByTag.product
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("slug", this@FetchLatestContentsByTag.slug)
                writer.writeInt("page", this@FetchLatestContentsByTag.page)
                writer.writeString("product", this@FetchLatestContentsByTag.product)
            }
        }
    }

    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return Data.Mapper()
    }

    /**
     * Data serves as both the raw and the wrapped result, so it is passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Sends the full query document and does not use automatic persisted queries.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * Wraps the bytes in an okio Buffer so both parse paths share the BufferedSource parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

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

    companion object {
        /**
         * The SHA-256 hex digest of QUERY_DOCUMENT, fragments included. It must be regenerated
         * whenever the query text or any appended fragment definition changes.
         */
        const val OPERATION_ID = "3962a9d887376692b828272ca81577cd97561f1e8e596f9996be1479a952c768"

        /**
         * ${"$"} puts a literal dollar sign into the raw string. The fragment definitions are
         * appended after the query, in the order coverFields, areaFields, cardFields,
         * MenuTopicFields, and minify then collapses the whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            query FetchLatestContentsByTag(${"$"}slug: String!, ${"$"}page: Int!, ${"$"}product: String!) {
              tagCover(slug: ${"$"}slug, page: ${"$"}page) {
                __typename
                ...coverFields
              }
              menu(product: ${"$"}product) {
                __typename
                ...MenuTopicFields
              }
            }
            """.trimIndent() + "\n" +
                CoverFields.FRAGMENT_DEFINITION + "\n" +
                AreaFields.FRAGMENT_DEFINITION + "\n" +
                CardFields.FRAGMENT_DEFINITION + "\n" +
                MenuTopicFields.FRAGMENT_DEFINITION)

        /**
         * Returns the same name that appears after "query" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "FetchLatestContentsByTag"
            }
        }
    }

    /**
     * Both root fields are nullable and read separately, so a null tagCover does not stop the menu
     * from being read.
     */
    data class Data(
        val tagCover: TagCover?,
        val menu: Menu?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(FIELDS[0], tagCover?.marshaller())
                writer.writeObject(FIELDS[1], menu?.marshaller())
            }
        }

        companion object {
            /**
             * The argument maps repeat the arguments written in QUERY_DOCUMENT: each names the
             * operation variable its value is taken from.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject("tagCover", "tagCover", mapOf<String, Any>(
                    "slug" to mapOf<String, Any>("kind" to "Variable", "variableName" to "slug"),
                    "page" to mapOf<String, Any>("kind" to "Variable", "variableName" to "page")), true, null),
                ResponseField.forObject("menu", "menu", mapOf<String, Any>(
                    "product" to mapOf<String, Any>("kind" to "Variable", "variableName" to "product")), true, null)
            )

            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    reader.readObject<TagCover>(FIELDS[0]) { reader -> TagCover.invoke(reader) },
                    reader.readObject<Menu>(FIELDS[1]) { reader -> Menu.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Only __typename sits directly on this object. Every other field comes from the coverFields
     * fragment, reached as fragments.coverFields.
     */
    data class TagCover(
        val __typename: String = "Cover",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                // The fragment writes its fields into the same writer, beside __typename.
                fragments.marshaller().marshal(writer)
            }
        }

        data class Fragments(
            val coverFields: CoverFields
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer -> writer.writeFragment(coverFields.marshaller()) }
            }

            companion object {
                private val FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The fragment is read from the same object as __typename. If it yields
                    // nothing, the !! throws and the tag cover fails to parse.
                    return Fragments(reader.readFragment<CoverFields>(FIELDS[0]) { reader ->
                        CoverFields.invoke(reader)
                    }!!)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> invoke(reader) }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null))

            operator fun invoke(reader: ResponseReader): TagCover {
                return TagCover(reader.readString(FIELDS[0])!!, Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<TagCover> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Like TagCover, all fields besides __typename come from a fragment, here MenuTopicFields.
     */
    data class Menu(
        val __typename: String = "Menu",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                fragments.marshaller().marshal(writer)
            }
        }

        data class Fragments(
            val menuTopicFields: MenuTopicFields
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                return ResponseFieldMarshaller { writer -> writer.writeFragment(menuTopicFields.marshaller()) }
            }

            companion object {
                private val FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): Fragments {
                    // Same rule as for the tag cover: a missing fragment throws rather than yielding
                    // null.
                    return Fragments(reader.readFragment<MenuTopicFields>(FIELDS[0]) { reader ->
                        MenuTopicFields.invoke(reader)
                    }!!)
                }

                fun Mapper(): ResponseFieldMapper<Fragments> {
                    return ResponseFieldMapper { reader -> invoke(reader) }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null))

            operator fun invoke(reader: ResponseReader): Menu {
                return Menu(reader.readString(FIELDS[0])!!, Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<Menu> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

}

/*
 * Defines a GraphQL query that fetches one catalog entry by its id, along with its nested
 * advertiser, featured, image and exhibition objects, and maps it to and from Kotlin data classes.
 * An OfferDetails instance carries the id as its only variable. composeRequestBody turns the query
 * text and that variable into a request body, and parse sends the response through
 * responseFieldMapper into Data.invoke, which descends into Catalog.invoke and the nested invoke
 * functions. Each nested class keeps a private responseFields array whose indices are shared by
 * its marshaller and its invoke reader, and those entries must match the selections in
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
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Detalhamento da oferta
 */
@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_PARAMETER", "UNUSED_VARIABLE", "RemoveExplicitTypeArguments",
        "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
/**
 * The id is the only constructor property, so two queries with the same id are equal as data
 * classes, and the variables object below takes no part in equals or hashCode.
 */
data class OfferDetails(val id: String) : Query<OfferDetails.Data, OfferDetails.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> {
            // A new mutable map is built on each call, so a caller changing the returned map does
            // not affect later calls.
            val result = mutableMapOf<String, Any?>()
            result["id"] = id
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            // The query declares the variable as String!, and the non-null Kotlin type of id means
            // a value is always written.
            return InputFieldMarshaller.invoke { writer: InputFieldWriter ->
                writer.writeString("id", id)
            }
        }
    }

    /**
     * Default path with autoPersistQueries false and withQueryDocument true, so the body carries
     * the full query text instead of depending on a server-side persisted copy.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return composeRequestBody(false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Delegates to the library composer, which serializes this operation's query document and
        // variables using the given scalar adapters.
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    /**
     * A two-step default: ScalarTypeAdapters.DEFAULT first, then the false/true flags from the
     * single-argument overload.
     */
    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

    /**
     * Every parse overload ends here; the library parser reads the JSON from source and builds the
     * data through responseFieldMapper.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
            = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

    /**
     * Wraps the bytes in an okio Buffer, which is a BufferedSource, so byte input goes through the
     * same stream parser.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data>
            = parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The reader passed in here is positioned at the root data object, and Data.invoke reads
     * "catalog" from it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data.invoke(it) }

    /**
     * Data is both the raw and the wrapped type, so nothing is converted and null passes straight
     * through.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun operationId(): String = OPERATION_ID

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the same instance on every call.
     */
    override fun variables(): Operation.Variables = variables

    /**
     * Root of the result. catalog is nullable, so a response with no entry for the id still maps
     * to a Data value.
     */
    data class Data(val catalog: Catalog?) : Operation.Data {

        override fun marshaller(): ResponseFieldMarshaller {
            // Writes catalog with the same descriptor used for reading, so a Data read from a
            // response can be written back in the same shape. A null catalog is written as null.
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeObject(responseFields[0], catalog?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map binds the catalog field's id argument to the query variable named
             * id, not to a literal. The true flag marks catalog as nullable.
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forObject("catalog", "catalog", mapOf<String, Any>(
                    "id" to mapOf<String, Any>(
                        "kind" to "Variable",
                        "variableName" to "id")), true, null)
            )

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { Data.invoke(it) }
            }

            /**
             * Reads catalog through responseFields[0] and builds the nested value with
             * Catalog.invoke. For example, {"catalog": null} yields Data(catalog = null).
             */
            operator fun invoke(reader: ResponseReader): Data{
                return Data(
                    catalog = reader.readObject<Catalog>(responseFields[0]) { reader ->
                        Catalog.invoke(reader)
                    }
                )
            }
        }
    }

    /**
     * Detalhamento da oferta
     */
    data class Catalog(
        val __typename: String = "Catalog",
        val id: String,
        val headline: String?,
        val embed_code: String?,
        val published_first: String?,
        val advertiser: Advertiser?,
        val featured: Featured?,
        val description: String?,
        val featured_image: Featured_image?,
        val exhibition: Exhibition?,
        val rules: String?,
        val canonical: String?
    ) {

        /**
         * Writes the fields in the same index order as responseFields. Each index must name the
         * descriptor of the property written with it; reordering the array without updating these
         * calls would write values under the wrong keys.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(responseFields[0], __typename)
                writer.writeString(responseFields[1], id)
                writer.writeString(responseFields[2], headline)
                writer.writeString(responseFields[3], embed_code)
                writer.writeString(responseFields[4], published_first)
                // Nested objects are written through their own marshallers, and a null reference
                // is written as null.
                writer.writeObject(responseFields[5], advertiser?.marshaller())
                writer.writeObject(responseFields[6], featured?.marshaller())
                writer.writeString(responseFields[7], description)
                writer.writeObject(responseFields[8], featured_image?.marshaller())
                writer.writeObject(responseFields[9], exhibition?.marshaller())
                writer.writeString(responseFields[10], rules)
                writer.writeString(responseFields[11], canonical)
            }
        }

        companion object {
            /**
             * Indices 0 and 1 (__typename and id) are declared non-optional and are read with !!;
             * every other entry is optional and maps to a nullable property. Adding a field means
             * updating this array, the marshaller, invoke and QUERY_DOCUMENT together.
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null,
                        false, null),
                ResponseField.forString("headline", "headline", null, true,
                        null),
                ResponseField.forString("embed_code", "embed_code", null,
                        true, null),
                ResponseField.forString("published_first", "published_first", null,
                        true, null),
                ResponseField.forObject("advertiser", "advertiser", null,
                        true, null),
                ResponseField.forObject("featured", "featured", null,
                        true, null),
                ResponseField.forString("description", "description", null,
                        true, null),
                ResponseField.forObject("featured_image", "featured_image", null,
                        true, null),
                ResponseField.forObject("exhibition", "exhibition", null,
                        true, null),
                ResponseField.forString("rules", "rules", null,
                        true, null),
                ResponseField.forString("canonical", "canonical", null,
                        true, null)
            )

            /**
             * Wraps Catalog.invoke as a ResponseFieldMapper for callers that need a mapper object
             * instead of the invoke function.
             */
            fun Mapper(): ResponseFieldMapper<Catalog> {
                return ResponseFieldMapper { Catalog.invoke(it) }
            }

            /**
             * For example, {"__typename":"Catalog","id":"42","headline":null,...} yields
             * Catalog(id = "42", headline = null, ...). A null id makes the !! throw a
             * NullPointerException from this call. The "Catalog" default for __typename never
             * applies here, because the value read from the response is always passed.
             */
            operator fun invoke(reader: ResponseReader): Catalog{
                return Catalog(
                    __typename = reader.readString(responseFields[0])!!,
                    id = reader.readString(responseFields[1])!!,
                    headline = reader.readString(responseFields[2]),
                    embed_code = reader.readString(responseFields[3]),
                    published_first = reader.readString(responseFields[4]),
                    advertiser = reader.readObject<Advertiser>(responseFields[5]) { reader ->
                        Advertiser.invoke(reader)
                    },
                    featured = reader.readObject<Featured>(responseFields[6]) { reader ->
                        Featured.invoke(reader)
                    },
                    description = reader.readString(responseFields[7]),
                    featured_image = reader.readObject<Featured_image>(responseFields[8]) { reader ->
                        Featured_image.invoke(reader)
                    },
                    exhibition = reader.readObject<Exhibition>(responseFields[9]) { reader ->
                        Exhibition.invoke(reader)
                    },
                    rules = reader.readString(responseFields[10]),
                    canonical = reader.readString(responseFields[11])
                )
            }
        }
    }

    /**
     * Only __typename is required here; name and id are both nullable, unlike Catalog.id.
     */
    data class Advertiser(
        val __typename: String = "Advertiser",
        val name: String?,
        val id: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(responseFields[0], __typename)
                writer.writeString(responseFields[1], name)
                writer.writeString(responseFields[2], id)
            }
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null,
                        true, null),
                ResponseField.forString("id", "id", null,
                        true, null)
            )

            fun Mapper(): ResponseFieldMapper<Advertiser> {
                return ResponseFieldMapper { Advertiser.invoke(it) }
            }

            operator fun invoke(reader: ResponseReader): Advertiser{
                return Advertiser(
                    __typename = reader.readString(responseFields[0])!!,
                    name = reader.readString(responseFields[1]),
                    id = reader.readString(responseFields[2])
                )
            }
        }
    }

    /**
     * enabled is read as a Boolean, so JSON true or false maps directly and null stays null.
     * from_date and to_date remain raw strings, and no date parsing is done.
     */
    data class Featured(
        val __typename: String = "FeaturedCatalog",
        val enabled: Boolean?,
        val from_date: String?,
        val to_date: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(responseFields[0], __typename)
                // Index 1 holds the Boolean descriptor, so it is written with writeBoolean to pair
                // with forBoolean in responseFields.
                writer.writeBoolean(responseFields[1], enabled)
                writer.writeString(responseFields[2], from_date)
                writer.writeString(responseFields[3], to_date)
            }
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forBoolean("enabled", "enabled", null,
                        true, null),
                ResponseField.forString("from_date", "from_date", null,
                        true, null),
                ResponseField.forString("to_date", "to_date", null,
                        true, null)
            )

            fun Mapper(): ResponseFieldMapper<Featured> {
                return ResponseFieldMapper { Featured.invoke(it) }
            }

            operator fun invoke(reader: ResponseReader): Featured{
                return Featured(
                    __typename = reader.readString(responseFields[0])!!,
                    enabled = reader.readBoolean(responseFields[1]),
                    from_date = reader.readString(responseFields[2]),
                    to_date = reader.readString(responseFields[3])
                )
            }
        }
    }

    /**
     * src stays a nullable string exactly as received.
     */
    data class Featured_image(
        val __typename: String = "Image",
        val src: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(responseFields[0], __typename)
                writer.writeString(responseFields[1], src)
            }
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("src", "src", null,
                        true, null)
            )

            fun Mapper(): ResponseFieldMapper<Featured_image> {
                return ResponseFieldMapper { Featured_image.invoke(it) }
            }

            operator fun invoke(reader: ResponseReader): Featured_image{
                return Featured_image(
                    __typename = reader.readString(responseFields[0])!!,
                    src = reader.readString(responseFields[1])
                )
            }
        }
    }

    /**
     * Carries the same two date strings as Featured but without the enabled flag. The
     * "ExhibitionCatalog" default for __typename applies only to instances built by hand.
     */
    data class Exhibition(
        val __typename: String = "ExhibitionCatalog",
        val from_date: String?,
        val to_date: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(responseFields[0], __typename)
                writer.writeString(responseFields[1], from_date)
                writer.writeString(responseFields[2], to_date)
            }
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("from_date", "from_date", null,
                        true, null),
                ResponseField.forString("to_date", "to_date", null,
                        true, null)
            )

            fun Mapper(): ResponseFieldMapper<Exhibition> {
                return ResponseFieldMapper { Exhibition.invoke(it) }
            }

            /**
             * __typename is the only field read with !!; both dates may be null.
             */
            operator fun invoke(reader: ResponseReader): Exhibition{
                return Exhibition(
                    __typename = reader.readString(responseFields[0])!!,
                    from_date = reader.readString(responseFields[1]),
                    to_date = reader.readString(responseFields[2])
                )
            }
        }
    }

    companion object {
        /**
         * operationId() returns this string unchanged. It is a constant that is not computed from
         * QUERY_DOCUMENT at runtime, so editing the query text leaves it as it is.
         */
        const val OPERATION_ID: String = "5e1c7b7846d1f8634fa955dcb0c239f22938a2b86b0af270b67cb95a6eeb7ee7"

        /**
         * ${'$'} puts a literal dollar sign into the raw string, trimMargin strips everything up
         * to each leading "|", and minify then collapses the whitespace. The result is built once,
         * when the companion is initialized. Every selection and its nesting must match the
         * responseFields arrays, because the readers look up results by those names.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                """
                |query OfferDetails(${'$'}id: String!) {
                |  catalog(id: ${'$'}id) {
                |    __typename
                |    id
                |    headline
                |    embed_code
                |    published_first
                |    advertiser {
                |      __typename
                |      name
                |      id
                |    }
                |    featured {
                |      __typename
                |      enabled
                |      from_date
                |      to_date
                |    }
                |    description
                |    featured_image {
                |      __typename
                |      src
                |    }
                |    exhibition {
                |      __typename
                |      from_date
                |      to_date
                |    }
                |    rules
                |    canonical
                |  }
                |}
                """.trimMargin()
                )

        /**
         * name() returns "OfferDetails", the same name that follows the query keyword in
         * QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "OfferDetails"
        }
    }
}

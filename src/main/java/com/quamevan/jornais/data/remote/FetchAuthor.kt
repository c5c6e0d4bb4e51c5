/*
 * Defines a GraphQL query that fetches one author by id through the Apollo runtime. A FetchAuthor
 * instance holds the authorId variable and supplies the query text, its hash and its name. It
 * builds request bodies with OperationRequestBodyComposer and hands response streams to
 * SimpleOperationResponseParser. Reading starts at responseFieldMapper, which builds Data; Data
 * reads Author, and Author reads Photo. Each nested class has its own FIELDS array, and both
 * invoke (reading) and marshaller (writing) index into it, so those indices must stay aligned with
 * each other and with the selections in QUERY_DOCUMENT.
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

/**
 * As a data class, two queries with the same authorId are equal. The variables object is not a
 * constructor property, so it takes no part in equals, hashCode or copy.
 */
data class FetchAuthor(val authorId: String) :
    Query<FetchAuthor.Data, FetchAuthor.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a fresh map on each call with the single key authorId. That key must match the
        // $authorId variable declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any?> {
            val result = mutableMapOf<String, Any?>()
            result["authorId"] = this@FetchAuthor.authorId
            return result
        }

        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller {
                // Writes the same value under the same variable name, this time as a string input
                // field.
                it.writeString("authorId", this@FetchAuthor.authorId)
            }
        }
    }

    /**
     * Returns a fixed hash constant. Editing QUERY_DOCUMENT does not change this literal.
     */
    override fun operationId() = OPERATION_ID

    override fun queryDocument() = QUERY_DOCUMENT

    override fun variables() = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // Entry point of the read chain: the reader positioned at the response root is passed to
        // Data's companion invoke.
        return ResponseFieldMapper { Data(it) }
    }

    /**
     * The raw and wrapped data types are both Data, so the value is returned unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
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

    override fun composeRequestBody(): ByteString {
        // With these defaults there is no automatic persisting, the full query text is included,
        // and the default scalar adapters are used.
        return this.composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Uses the same defaults as the no-argument overload, but the caller supplies the scalar
        // adapters.
        return this.composeRequestBody(false, true, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(
        source: BufferedSource,
        scalarTypeAdapters: ScalarTypeAdapters
    ): Response<Data> {
        // Parsing is delegated to the library parser with this operation. Read failures surface as
        // IOException.
        return SimpleOperationResponseParser.parse(
            source,
            this,
            scalarTypeAdapters
        )
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Wraps the bytes in an okio Buffer so the BufferedSource overload can do the work.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        // The other overloads all end in the BufferedSource overload, filling in
        // ScalarTypeAdapters.DEFAULT where none is given.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun name(): OperationName {
        return OPERATION_NAME
    }

    /**
     * The __typename default applies only when a Photo is built in code; the reader path always
     * passes the value it read.
     */
    data class Photo(
        val __typename: String = "Image",
        val src: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(FIELDS[0], __typename)
                it.writeString(FIELDS[1], src)
            }
        }

        companion object {
            /**
             * __typename is declared non-optional and src optional, matching the nullability of
             * the constructor parameters.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("src", "src", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Photo {
                return Photo(
                    __typename = reader.readString(FIELDS[0])!!,
                    src = reader.readString(FIELDS[1])
                )
            }

            /**
             * Wraps invoke so a Photo can be read wherever a ResponseFieldMapper is expected.
             */
            fun Mapper(): ResponseFieldMapper<Photo> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }

        }
    }

    data class Author(
        val __typename: String = "Author",
        val id: String,
        val email: String?,
        val name: String?,
        val photo: Photo?,
        val twitter: String?,
        val facebook: String?,
        val job_title: String?,
        val page_link: String?,
        val description: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                it.writeString(FIELDS[0], __typename)
                // id is a custom ID scalar, so it is written through the custom-type path. The
                // cast depends on FIELDS[1] staying a forCustomType entry.
                it.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
                it.writeString(FIELDS[2], email)
                it.writeString(FIELDS[3], name)
                // Nests Photo's own marshaller. When photo is null, null is written for the field.
                it.writeObject(FIELDS[4], photo?.marshaller())
                it.writeString(FIELDS[5], twitter)
                it.writeString(FIELDS[6], facebook)
                it.writeString(FIELDS[7], job_title)
                it.writeString(FIELDS[8], page_link)
                it.writeString(FIELDS[9], description)
            }
        }

        companion object {
            /**
             * Ten entries, in the order used at indices 0–9 by both invoke and marshaller. Adding
             * or reordering a field means updating both, plus the query text.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("email", "email", null, true, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forObject("photo", "photo", null, true, null),
                ResponseField.forString("twitter", "twitter", null, true, null),
                ResponseField.forString("facebook", "facebook", null, true, null),
                ResponseField.forString("job_title", "job_title", null, true, null),
                ResponseField.forString("page_link", "page_link", null, true, null),
                ResponseField.forString("description", "description", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Author {
                return Author(
                    __typename = reader.readString(FIELDS[0])!!,
                    id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                    email = reader.readString(FIELDS[2]),
                    name = reader.readString(FIELDS[3]),
                    photo = reader.readObject(FIELDS[4]) { Photo.invoke(it) },
                    twitter = reader.readString(FIELDS[5]),
                    facebook = reader.readString(FIELDS[6]),
                    job_title = reader.readString(FIELDS[7]),
                    page_link = reader.readString(FIELDS[8]),
                    description = reader.readString(FIELDS[9])
                )
            }

            fun Mapper(): ResponseFieldMapper<Author> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }
    }

    data class Data(
        val author: Author?
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller {
                // author is optional, so a null author writes null and reads back as a null
                // Data.author.
                it.writeObject(FIELDS[0], author?.marshaller())
            }
        }

        companion object {
            /**
             * The argument map binds the field's authorId argument to the operation variable named
             * authorId, not to a literal value.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject(
                    "author", "author", mapOf(
                        "authorId" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "authorId"
                        )
                    ), true, null
                )
            )

            operator fun invoke(reader: ResponseReader): Data {
                // A missing or null author in the response gives Data(author = null) rather than
                // an exception.
                return Data(
                    author = reader.readObject(FIELDS[0]) { Author.invoke(it) }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper {
                    invoke(it)
                }
            }
        }
    }

    companion object {

        const val OPERATION_ID =
            "46a6d161b0b901e06e6f82b290ef6ce1064fd09ed49ed9870f37c6332dc80054"
        /**
         * Collapses the whitespace in the query text once, when the companion object is
         * initialized. ${'$'} emits a literal dollar sign so Kotlin does not treat $authorId as
         * string interpolation.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            """
          query FetchAuthor(${'$'}authorId: String!) {
            author(authorId: ${'$'}authorId) {
              __typename
              id
              email
              name
              photo {
                __typename
                src
              }
              twitter
              facebook
              job_title
              page_link
              description
            }
          }
        """.trimIndent()
        )
        /**
         * Returns the same name as declared after the query keyword in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "FetchAuthor"
            }
        }
    }

}

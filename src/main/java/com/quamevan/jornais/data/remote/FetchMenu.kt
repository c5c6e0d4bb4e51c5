/*
 * Describes one GraphQL query that fetches a menu for a product slug, and maps its JSON response
 * into nested immutable classes: Data holds an optional Menu, which holds Groups, and each Group
 * has Links and child items that carry an Image and Links1. The outer class gives the Apollo
 * runtime the query text, variables and name. It builds request bodies through
 * OperationRequestBodyComposer and parses responses through SimpleOperationResponseParser, which
 * reaches Data.invoke via responseFieldMapper. Each nested class reads and writes its fields
 * through a private FIELDS array. The order of that array must match the positions used in invoke
 * and marshaller, and its selections mirror QUERY_DOCUMENT.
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
import java.io.IOException
import java.util.LinkedHashMap

/**
 * slug is the only constructor property, so data-class equals, hashCode, toString and copy depend
 * on it alone; the same value is sent as $slug and bound to the menu field's product argument.
 */
data class FetchMenu(val slug: String) : Query<FetchMenu.Data, FetchMenu.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables =
        object : Operation.Variables() {
            override fun valueMap(): Map<String, Any?> {
                val map = LinkedHashMap<String, Any?>()
                // The key must equal the $slug name declared in QUERY_DOCUMENT; renaming only one
                // side leaves the query variable unbound.
                map["slug"] = slug
                return map
            }

            override fun marshaller(): InputFieldMarshaller {
                // Writes slug as a string input; the query declares it String!, and the Kotlin
                // type already rules out null here.
                return InputFieldMarshaller.invoke { writer -> writer.writeString("slug", slug) }
            }
        }

    override fun variables(): Operation.Variables = variables

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun operationId(): String = OPERATION_ID

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns data unchanged, so the wrapped type and Data are the same for this query.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun responseFieldMapper(): ResponseFieldMapper<FetchMenu.Data> {
        // The parser calls this mapper to build the root Data from the response's data object.
        return ResponseFieldMapper.invoke { responseReader -> FetchMenu.Data.invoke(responseReader) }
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<FetchMenu.Data> {
        // Every other parse overload ends up here, after converting its input or supplying default
        // adapters.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<FetchMenu.Data> {
        // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<FetchMenu.Data> {
        // Uses ScalarTypeAdapters.DEFAULT; the query selects only built-in String scalars, so no
        // custom adapter is needed.
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<FetchMenu.Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Composes a body without automatic persisted-query mode and with the full query document
        // included.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    data class Data(val menu: Menu?) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            // A null menu makes menu?.marshaller() null, so the field is written as a null object
            // rather than skipped.
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(FIELDS[0], menu?.marshaller())
            }
        }

        companion object {
            /**
             * A single entry maps the response key menu and passes the product argument from the
             * variable slug; the true flag marks it optional, so a response with a null menu
             * yields Data(menu = null).
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject(
                    "menu",
                    "menu",
                    mapOf(
                        "product" to mapOf(
                            "kind" to "Variable",
                            "variableName" to "slug"
                        )
                    ),
                    true,
                    null
                )
            )

            /**
             * Hands a nested reader for the menu object to Menu.invoke; the result becomes the
             * only property of Data.
             */
            operator fun invoke(reader: ResponseReader): FetchMenu.Data {
                return FetchMenu.Data(
                    menu = reader.readObject<FetchMenu.Menu>(FIELDS[0]) { responseReader1 ->
                        Menu.invoke(responseReader1)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper.invoke { responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    /**
     * The default __typename only applies when a Menu is built by hand; invoke always takes it
     * from the response.
     */
    data class Menu(val __typename: String = "Menu", val product: String, val groups: List<Group?>?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)

                writer.writeString(FIELDS[1], product)

                // writeList passes the whole groups list and an item writer; each element becomes
                // one list entry, and a null Group is written as a null object, so list length and
                // positions are kept.
                writer.writeList(FIELDS[2], groups) { it, writer1 -> it?.forEach { it ->
                    writer1.writeObject(it?.marshaller())
                }
                }
            }
        }

        companion object {
            /**
             * Index order is the contract here: invoke reads positionally and marshaller writes by
             * index, so swapping entries 0 and 1 would put the typename into product.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("product", "product", null, false, null),
                ResponseField.forList("groups", "groups", null, true, null)
            )

            /**
             * The !! on __typename and product throws NullPointerException when the response omits
             * them, matching their non-null flags; groups itself may be null and may hold null
             * items.
             */
            operator fun invoke(reader: ResponseReader): Menu {
                return Menu(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1])!!,
                    reader.readList<FetchMenu.Group>(FIELDS[2]) { responseReader1 ->
                        responseReader1.readObject<FetchMenu.Group> { responseReader2 ->
                            Group.invoke(responseReader2)
                        }
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Menu> {
                return ResponseFieldMapper.invoke { responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    /**
     * A top-level menu entry; its links use Links, which carries only canonical because the query
     * selects just that field at this level.
     */
    data class Group(
        val __typename: String = "MenuItem",
        val title: String,
        val links: Links?,
        val menus_children: List<Menus_children?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], title)
                writer.writeObject(FIELDS[2], links?.marshaller())
                writer.writeList(FIELDS[3], menus_children) { it, writer2 ->
                    it?.forEach {
                        writer2.writeObject(it?.marshaller())
                    }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forObject("links", "links", null, true, null),
                ResponseField.forList("menus_children", "menus_children", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Group {
                // Uses named arguments, so the mapping does not depend on constructor order,
                // unlike Menu and Menus_children.
                return Group(
                    __typename = reader.readString(FIELDS[0])!!,
                    title = reader.readString(FIELDS[1])!!,
                    links = reader.readObject<Links>(FIELDS[2]) { responseReader1 ->
                        Links.invoke(responseReader1)
                    },
                    menus_children = reader.readList<Menus_children>(FIELDS[3]) { responseReader1 ->
                        responseReader1.readObject<Menus_children> { responseReader2 ->
                            Menus_children.invoke(responseReader2)
                        }
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Group> {
                return ResponseFieldMapper.invoke { responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    /**
     * A child entry under a Group; its links use Links1, which adds the two android fields
     * selected only at this depth.
     */
    data class Menus_children(
        val __typename: String = "MenuItem",
        val title: String,
        val image: Image?,
        val links: Links1?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], title)
                writer.writeObject(FIELDS[2], image?.marshaller())
                writer.writeObject(FIELDS[3], links?.marshaller())
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forObject("image", "image", null, true, null),
                ResponseField.forObject("links", "links", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Menus_children {
                // Arguments are positional and must follow the constructor order: __typename,
                // title, image, links.
                return Menus_children(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1])!!,
                    reader.readObject<Image>(FIELDS[2]) { responseReader1 ->
                        Image.invoke(responseReader1)
                    },
                    reader.readObject<Links1>(FIELDS[3]) { responseReader1 ->
                        Links1.invoke(responseReader1)
                    }
                )
            }

            fun Mapper(): ResponseFieldMapper<Menus_children> {
                return ResponseFieldMapper.invoke { responseReader ->
                    invoke(responseReader)
                }
            }
        }
    }

    /**
     * Only __typename is required; the three link fields are nullable both in the class and in
     * FIELDS.
     */
    data class Links1(
        val __typename: String = "MenuLink",
        val canonical: String?,
        val android_app_id: String?,
        val android_app_data_url: String?
    ) {

        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], canonical)
                writer.writeString(FIELDS[2], android_app_id)
                writer.writeString(FIELDS[3], android_app_data_url)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("canonical", "canonical", null, true, null),
                ResponseField.forString("android_app_id", "android_app_id", null, true, null),
                ResponseField.forString(
                    "android_app_data_url",
                    "android_app_data_url",
                    null,
                    true,
                    null
                )
            )

            /**
             * Only FIELDS[0] gets !!; a missing canonical or android value stays null instead of
             * throwing.
             */
            operator fun invoke(reader: ResponseReader): Links1 {
                return Links1(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3])
                )
            }

            fun Mapper(): ResponseFieldMapper<Links1> {
                return ResponseFieldMapper.invoke { responseReader -> invoke(responseReader) }
            }
        }
    }

    /**
     * src is optional, so an image object without a source still parses.
     */
    data class Image(
        val __typename: String = "Image",
        val src: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], src)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("src", "src", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Image {
                // Positional: typename first, then src; a null typename throws.
                return Image(reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Image> {
                return ResponseFieldMapper.invoke { responseReader -> invoke(responseReader) }
            }
        }
    }

    /**
     * Same shape as the canonical part of Links1, kept separate because the two link selections
     * differ in the query.
     */
    data class Links(val __typename: String = "MenuLink", val canonical: String?) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], canonical)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("canonical", "canonical", null, true, null)

            )

            operator fun invoke(reader: ResponseReader): Links {
                // A null __typename throws; a null canonical is kept.
                return Links(reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Links> {
                return ResponseFieldMapper.invoke { responseReader -> invoke(responseReader) }
            }
        }
    }

    companion object {
        /**
         * Reports the operation as FetchMenu, the same name the query document declares.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name() = "FetchMenu"
        }

        /**
         * Compacts the query text once, when the companion is initialized; \$ escapes Kotlin
         * string templates so $slug reaches the server literally.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            "query FetchMenu(\$slug: String!) {\n" +
                    "  menu(product: \$slug) {\n" +
                    "    __typename\n" +
                    "    product\n" +
                    "    groups {\n" +
                    "      __typename\n" +
                    "      title\n" +
                    "      links {\n" +
                    "        __typename\n" +
                    "        canonical\n" +
                    "      }\n" +
                    "      menus_children {\n" +
                    "        __typename\n" +
                    "        title\n" +
                    "        image {\n" +
                    "          __typename\n" +
                    "          src\n" +
                    "        }\n" +
                    "        links {\n" +
                    "          __typename\n" +
                    "          canonical\n" +
                    "          android_app_id\n" +
                    "          android_app_data_url\n" +
                    "        }\n" +
                    "      }\n" +
                    "    }\n" +
                    "  }\n" +
                    "}"
        )

        /**
         * Fixed identifier returned unchanged by operationId(); it stays paired with
         * QUERY_DOCUMENT and is not derived from it at runtime.
         */
        const val OPERATION_ID = "80b4dfe6b9d2e811ffef05b9f056920526bd1e71494346eed5bfa6fd27162079"
    }
}

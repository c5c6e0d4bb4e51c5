/*
 * Sends one GraphQL query that asks for a single article and a product's menu in the same round
 * trip, and turns the JSON answer into a tree of immutable Kotlin data classes. The outer query
 * class supplies the variables, the query text, its id and name, and builds the request body;
 * parse hands the response bytes to SimpleOperationResponseParser, which calls Data.Mapper to
 * build the result. From there each nested class's companion invoke reads its own FIELDS array and
 * calls the invoke of each child object, while each marshaller writes the same FIELDS back out in
 * the same order. The FIELDS arrays, constructor parameter order, marshaller order and the
 * selection set in QUERY_DOCUMENT describe one shape and must be changed together.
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
import com.quamevan.jornais.data.remote.fragment.MenuTopicFields
import com.quamevan.jornais.data.remote.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Fetches one article by its friendly title (the last segment of the article URL) together with
 * the hot-news menu of a product. friendlyTitle feeds only article and product feeds only menu.
 */
data class FetchArticleDetail(
    val friendlyTitle: String,
    val product: String
) : Query<FetchArticleDetail.Data, FetchArticleDetail.Data, Operation.Variables> {

    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // A new map is built on each call, so callers that mutate it do not affect later calls.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            // The keys are the variable names declared in QUERY_DOCUMENT without the dollar sign,
            // and they are the same names that the argument maps in Data.FIELDS give as
            // variableName.
            this["friendlyTitle"] = this@FetchArticleDetail.friendlyTitle
            this["product"] = this@FetchArticleDetail.product
        }

        // The marshaller writes the same two values as valueMap into the variables part of the
        // request body, so adding or renaming a variable means changing valueMap, this marshaller
        // and QUERY_DOCUMENT together.
        override fun marshaller(): InputFieldMarshaller {
            return InputFieldMarshaller { writer ->
                writer.writeString("friendlyTitle", this@FetchArticleDetail.friendlyTitle)
                // Both values are non-null Strings, matching the String! types declared in the
                // query, so writeString is never handed a null from here.
                writer.writeString("product", this@FetchArticleDetail.product)
            }
        }
    }

    /**
     * Returns the one instance built with the query, so repeated calls share a single object whose
     * values always reflect the constructor arguments.
     */
    override fun variables(): Operation.Variables {
        return variables
    }

    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        // A new mapper is returned on each call; it keeps no state and only forwards the reader to
        // Data.invoke, which starts the top-down read of the whole tree.
        return Data.Mapper()
    }

    /**
     * Data serves as both the raw and the wrapped result, so it is passed through unchanged.
     */
    override fun wrapData(data: Data?): Data? {
        return data
    }

    /**
     * Uses the default scalar adapters, which already map the ID scalar read by Article and
     * Author to String.
     */
    override fun composeRequestBody(): ByteString {
        return composeRequestBody(ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Passes the caller's three choices through unchanged; this is the only override here that
        // lets automatic persisted queries be switched on or the query text be left out of the
        // body.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    /**
     * Sends the full query document and does not use automatic persisted queries.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // The false and true given here are autoPersistQueries and withQueryDocument, in the same
        // positions as in the three-argument overload above.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        // Both single-argument parse methods fall back to ScalarTypeAdapters.DEFAULT, so adapters
        // registered elsewhere are not applied on this path; pass them explicitly through the
        // two-argument forms when custom scalars are needed.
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
        // The parser builds the result through responseFieldMapper, so any change to Data.Mapper
        // affects every parse overload, since all four end up here.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun operationId(): String {
        return OPERATION_ID
    }

    override fun queryDocument(): String {
        // Returns the minified text, which is the exact string OPERATION_ID must be computed from
        // and the text placed in the request body when withQueryDocument is true.
        return QUERY_DOCUMENT
    }

    override fun name(): OperationName {
        // Shares the one OPERATION_NAME object, so name().name() returns FetchArticleDetail for
        // every instance, whatever its arguments.
        return OPERATION_NAME
    }

    /**
     * Holds values that depend only on the query text and never on friendlyTitle or product, so
     * they are built once and shared by all instances.
     */
    companion object {
        /**
         * The SHA-256 hex digest of QUERY_DOCUMENT, fragment included. It must be regenerated
         * whenever the query text or the appended fragment definition changes.
         */
        const val OPERATION_ID = "ec0dc9315b47ccbe2ff32a6a8918ecb6430d28f4ce6298dbd1c94ef7a565794b"

        /**
         * ${"$"} puts a literal dollar sign into the raw string. The MenuTopicFields definition is
         * appended after the query, and minify then collapses the whitespace. The selection set
         * must match the FIELDS arrays of the nested classes field for field.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            query FetchArticleDetail(${"$"}friendlyTitle: String!, ${"$"}product: String!) {
              article(friendly_title: ${"$"}friendlyTitle) {
                __typename
                id
                type
                canonical
                content_type
                created_timestamp
                updated_timestamp
                headline {
                  __typename
                  text
                }
                deck {
                  __typename
                  text
                }
                support_line {
                  __typename
                  text
                }
                meta {
                  __typename
                  content_type {
                    __typename
                    label
                  }
                  model_type {
                    __typename
                    label
                  }
                  format_type {
                    __typename
                    label
                  }
                }
                seo {
                  __typename
                  title
                }
                classification {
                  __typename
                  name
                  exhibition_name
                  description
                  path
                  templates {
                    __typename
                    gzhapp {
                      __typename
                      primary_color
                      secondary_color
                      header_theme
                      header_logo
                    }
                  }
                  images {
                    __typename
                    cover {
                      __typename
                      src
                    }
                    profile {
                      __typename
                      src
                    }
                  }
                }
                authors {
                  __typename
                  id
                  name
                  complement
                  photo {
                    __typename
                    src
                  }
                  job_title
                  page_link
                  email
                }
                tags {
                  __typename
                  name
                  slug
                }
                article_body_components {
                  __typename
                  type
                  html
                  data {
                    __typename
                    ... on ArticleBodyComponentReferences {
                      references {
                        __typename
                        id
                        title
                        url
                      }
                    }
                    ... on ArticleBodyComponentEmbed {
                      embed
                      embed_type
                    }
                    ... on ArticleBodyComponentImage {
                      label
                      author
                      agency
                      width
                      height
                      src
                    }
                    ... on ArticleBodyComponentGallery {
                      images {
                        __typename
                        label
                        author
                        agency
                        src
                      }
                    }
                    ... on ArticleBodyComponentQuote {
                      image {
                        __typename
                        src
                      }
                      author
                      support_text
                      text
                      direction
                      link {
                        __typename
                        label
                        url
                      }
                    }
                    ... on ArticleBodyComponentReadMore {
                      title
                      contents {
                        __typename
                        headline {
                          __typename
                          text
                        }
                        img {
                          __typename
                          src
                        }
                        video_thumb
                        links {
                          __typename
                          canonical
                        }
                        authors {
                          __typename
                          name
                        }
                      }
                    }
                    ... on ArticleBodyComponentTrustBox {
                      options {
                        __typename
                        answer
                        question
                      }
                    }
                  }
                }
              }
              menu(product: ${"$"}product) {
                __typename
                ...MenuTopicFields
              }
            }
            """.trimIndent() + "\n" +
                MenuTopicFields.FRAGMENT_DEFINITION)

        /**
         * Returns the same name that appears after "query" in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "FetchArticleDetail"
            }
        }
    }

    /**
     * Both root fields are nullable and read separately, so a null menu does not stop the article
     * from being read.
     */
    data class Data(
        val article: Article?,
        val menu: Menu?
    ) : Operation.Data {
        /**
         * Writes article and then menu in FIELDS order; when a root field is null, writeObject is
         * handed a null marshaller instead of the field being left out.
         */
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(FIELDS[0], article?.marshaller())
                writer.writeObject(FIELDS[1], menu?.marshaller())
            }
        }

        /**
         * FIELDS[0] is article and FIELDS[1] is menu. Both invoke and marshaller index into this
         * array by position, so reordering it without changing them would read and write the wrong
         * fields.
         */
        companion object {
            /**
             * The argument maps repeat the arguments written in QUERY_DOCUMENT: each names the
             * operation variable its value is taken from.
             */
            private val FIELDS = arrayOf(
                ResponseField.forObject("article", "article", mapOf<String, Any>(
                    "friendly_title" to mapOf<String, Any>("kind" to "Variable", "variableName" to "friendlyTitle")), true, null),
                ResponseField.forObject("menu", "menu", mapOf<String, Any>(
                    "product" to mapOf<String, Any>("kind" to "Variable", "variableName" to "product")), true, null)
            )

            /**
             * Reads the two root objects in turn. readObject returns null when the JSON value is
             * null, so Data(null, null) is a valid result. Each lambda's reader shadows the outer
             * one and is scoped to that nested object, so Article.invoke sees only the article's
             * own fields.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    reader.readObject<Article>(FIELDS[0]) { reader -> Article.invoke(reader) },
                    reader.readObject<Menu>(FIELDS[1]) { reader -> Menu.invoke(reader) })
            }

            /**
             * Wraps invoke as a ResponseFieldMapper; this is the mapper that responseFieldMapper
             * returns to the parser.
             */
            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * All fields besides __typename come from the MenuTopicFields fragment, reached as
     * fragments.menuTopicFields.
     */
    data class Menu(
        val __typename: String = "Menu",
        val fragments: Fragments
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                // The fragment writes its fields into the same writer, beside __typename.
                fragments.marshaller().marshal(writer)
            }
        }

        /**
         * Groups the named fragments spread into menu. The query spreads only MenuTopicFields, so
         * there is one property; adding another spread to the menu selection needs a matching
         * property, reader call and writer call here.
         */
        data class Fragments(
            val menuTopicFields: MenuTopicFields
        ) {
            fun marshaller(): ResponseFieldMarshaller {
                // writeFragment lets MenuTopicFields write its own fields at the same level as
                // __typename, so the written menu object stays flat instead of nesting the
                // fragment under a key of its own.
                return ResponseFieldMarshaller { writer -> writer.writeFragment(menuTopicFields.marshaller()) }
            }

            companion object {
                /**
                 * The fragment entry reuses the __typename key and has no type conditions, so
                 * readFragment applies MenuTopicFields to a menu object of any type.
                 */
                private val FIELDS = arrayOf(ResponseField.forFragment("__typename", "__typename", null))

                operator fun invoke(reader: ResponseReader): Fragments {
                    // The fragment is read from the same object as __typename. If it yields
                    // nothing, the !! throws and the menu fails to parse.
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
            /**
             * Lists only __typename; the fields that come from the fragment are described by
             * MenuTopicFields itself and not repeated here.
             */
            private val FIELDS = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null))

            operator fun invoke(reader: ResponseReader): Menu {
                // __typename is read first and must be present, because the !! throws otherwise.
                // The same reader is then passed to Fragments.invoke, so both read from one JSON
                // object.
                return Menu(reader.readString(FIELDS[0])!!, Fragments.invoke(reader))
            }

            fun Mapper(): ResponseFieldMapper<Menu> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Every field but __typename and id is nullable. ArticleDetailMapper reads created_timestamp
     * and updated_timestamp as epoch seconds held in strings.
     */
    data class Article(
        val __typename: String = "Article",
        val id: String,
        val type: String?,
        val canonical: String?,
        val content_type: String?,
        val created_timestamp: String?,
        val updated_timestamp: String?,
        val headline: Headline?,
        val deck: Deck?,
        val support_line: Support_line?,
        val meta: Meta?,
        val seo: Seo?,
        val classification: Classification?,
        val authors: List<Author?>?,
        val tags: List<Tag?>?,
        val article_body_components: List<Article_body_component?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // Writes the sixteen fields in FIELDS order, indexing by position. Entries 0 to 6 are
            // scalars, 7 to 12 nested objects and 13 to 15 lists, and each call must use the
            // writer method that matches its entry's kind.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                // The cast holds only because FIELDS[1] is built with forCustomType; if that entry
                // became a plain string field, this line and the matching read in invoke would
                // throw ClassCastException.
                writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(FIELDS[2], type)
                writer.writeString(FIELDS[3], canonical)
                writer.writeString(FIELDS[4], content_type)
                writer.writeString(FIELDS[5], created_timestamp)
                writer.writeString(FIELDS[6], updated_timestamp)
                writer.writeObject(FIELDS[7], headline?.marshaller())
                writer.writeObject(FIELDS[8], deck?.marshaller())
                writer.writeObject(FIELDS[9], support_line?.marshaller())
                writer.writeObject(FIELDS[10], meta?.marshaller())
                writer.writeObject(FIELDS[11], seo?.marshaller())
                writer.writeObject(FIELDS[12], classification?.marshaller())
                // writeList calls the lambda with the list. value?.forEach writes nothing for a
                // null list, and a null item still gets writeObject(null), so nulls inside the
                // list keep their positions. For example, [a, null, b] is written as three items.
                writer.writeList(FIELDS[13], authors) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
                writer.writeList(FIELDS[14], tags) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
                writer.writeList(FIELDS[15], article_body_components) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        companion object {
            /**
             * The fourth argument of each entry is the optional flag. It is false only for
             * __typename and id, and those two are the only values invoke forces with !!.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("type", "type", null, true, null),
                ResponseField.forString("canonical", "canonical", null, true, null),
                ResponseField.forString("content_type", "content_type", null, true, null),
                ResponseField.forString("created_timestamp", "created_timestamp", null, true, null),
                ResponseField.forString("updated_timestamp", "updated_timestamp", null, true, null),
                ResponseField.forObject("headline", "headline", null, true, null),
                ResponseField.forObject("deck", "deck", null, true, null),
                ResponseField.forObject("support_line", "support_line", null, true, null),
                ResponseField.forObject("meta", "meta", null, true, null),
                ResponseField.forObject("seo", "seo", null, true, null),
                ResponseField.forObject("classification", "classification", null, true, null),
                ResponseField.forList("authors", "authors", null, true, null),
                ResponseField.forList("tags", "tags", null, true, null),
                ResponseField.forList("article_body_components", "article_body_components", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Article {
                // Arguments are read in constructor order, which is also FIELDS order.
                // readCustomType<String> depends on the adapter for CustomType.ID producing a
                // String, and the !! throws when id is null, so an article without an id fails the
                // whole article read.
                return Article(
                    reader.readString(FIELDS[0])!!,
                    reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readString(FIELDS[4]),
                    reader.readString(FIELDS[5]),
                    reader.readString(FIELDS[6]),
                    reader.readObject<Headline>(FIELDS[7]) { reader -> Headline.invoke(reader) },
                    reader.readObject<Deck>(FIELDS[8]) { reader -> Deck.invoke(reader) },
                    reader.readObject<Support_line>(FIELDS[9]) { reader -> Support_line.invoke(reader) },
                    reader.readObject<Meta>(FIELDS[10]) { reader -> Meta.invoke(reader) },
                    reader.readObject<Seo>(FIELDS[11]) { reader -> Seo.invoke(reader) },
                    reader.readObject<Classification>(FIELDS[12]) { reader -> Classification.invoke(reader) },
                    reader.readList<Author>(FIELDS[13]) { listItemReader ->
                        listItemReader.readObject<Author> { reader -> Author.invoke(reader) }
                    },
                    reader.readList<Tag>(FIELDS[14]) { listItemReader ->
                        listItemReader.readObject<Tag> { reader -> Tag.invoke(reader) }
                    },
                    reader.readList<Article_body_component>(FIELDS[15]) { listItemReader ->
                        listItemReader.readObject<Article_body_component> { reader -> Article_body_component.invoke(reader) }
                    })
            }

            fun Mapper(): ResponseFieldMapper<Article> {
                // Wraps invoke in the same way as every Mapper function below; each keeps no state
                // and may be created freely.
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Holds only __typename and text. Deck, Support_line and Headline1 have the same shape but are
     * separate classes, one for each place in the selection set, so changing the fields selected
     * at one place does not change the others.
     */
    data class Headline(
        val __typename: String = "ArticleText",
        val text: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], text)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("text", "text", null, true, null)
            )

            /**
             * The constructor default ArticleText only applies when a Headline is built directly
             * in code; invoke always passes the __typename read from the response.
             */
            operator fun invoke(reader: ResponseReader): Headline {
                return Headline(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Headline> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Read from the article's deck field. A deck that is null in the response leaves Article.deck
     * null, which is different from a Deck whose text is null.
     */
    data class Deck(
        val __typename: String = "ArticleText",
        val text: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], text)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("text", "text", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Deck {
                return Deck(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Deck> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Read from support_line. As with the other text holders, the object itself and its text can
     * each be null on their own, so callers need two null checks.
     */
    data class Support_line(
        val __typename: String = "ArticleText",
        val text: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], text)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("text", "text", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Support_line {
                return Support_line(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Support_line> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Three labelled items, each read as its own object, so a missing item leaves only that
     * property null and does not affect the other two.
     */
    data class Meta(
        val __typename: String = "ArticleMeta",
        val content_type: Content_type?,
        val model_type: Model_type?,
        val format_type: Format_type?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], content_type?.marshaller())
                writer.writeObject(FIELDS[2], model_type?.marshaller())
                writer.writeObject(FIELDS[3], format_type?.marshaller())
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("content_type", "content_type", null, true, null),
                ResponseField.forObject("model_type", "model_type", null, true, null),
                ResponseField.forObject("format_type", "format_type", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Meta {
                // Reads __typename and then the three items in FIELDS order; each nested lambda
                // gets a reader scoped to that item's object.
                return Meta(
                    reader.readString(FIELDS[0])!!,
                    reader.readObject<Content_type>(FIELDS[1]) { reader -> Content_type.invoke(reader) },
                    reader.readObject<Model_type>(FIELDS[2]) { reader -> Model_type.invoke(reader) },
                    reader.readObject<Format_type>(FIELDS[3]) { reader -> Format_type.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Meta> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Not the same as Article.content_type, which is a plain string on the article itself; this
     * one is the labelled object inside meta and carries only label.
     */
    data class Content_type(
        val __typename: String = "ArticleMetaItem",
        val label: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], label)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Content_type {
                return Content_type(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Content_type> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Same shape as Content_type and Format_type, but a separate class for the model_type item in
     * meta.
     */
    data class Model_type(
        val __typename: String = "ArticleMetaItem",
        val label: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], label)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Model_type {
                return Model_type(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Model_type> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Same shape as Content_type and Model_type, but a separate class for the format_type item in
     * meta.
     */
    data class Format_type(
        val __typename: String = "ArticleMetaItem",
        val label: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], label)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Format_type {
                return Format_type(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Format_type> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Only the title is selected from the SEO object, so any other SEO field must be added to the
     * query text, this FIELDS array, the constructor and the marshaller together.
     */
    data class Seo(
        val __typename: String = "ArticleSEO",
        val title: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], title)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Seo {
                return Seo(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Seo> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * path is read as a list of non-null strings: a null item in the response throws.
     */
    data class Classification(
        val __typename: String = "Classification",
        val name: String?,
        val exhibition_name: String?,
        val description: String?,
        val path: List<String>?,
        val templates: Templates?,
        val images: Images?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // Writes the scalar fields, then path as a list of strings, then the two nested
            // objects, all in FIELDS order.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], name)
                writer.writeString(FIELDS[2], exhibition_name)
                writer.writeString(FIELDS[3], description)
                // Because path holds non-null strings once read, each item written here is a real
                // string; a null list writes nothing through the lambda.
                writer.writeList(FIELDS[4], path) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeString(it) }
                }
                writer.writeObject(FIELDS[5], templates?.marshaller())
                writer.writeObject(FIELDS[6], images?.marshaller())
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("exhibition_name", "exhibition_name", null, true, null),
                ResponseField.forString("description", "description", null, true, null),
                ResponseField.forList("path", "path", null, true, null),
                ResponseField.forObject("templates", "templates", null, true, null),
                ResponseField.forObject("images", "images", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Classification {
                // The ?.map runs after readList has built the list. A null path stays null. For
                // example, ["news", "sport"] becomes listOf("news", "sport"), while ["news", null]
                // throws at the second item and the exception leaves Classification.invoke and the
                // Article being read with it.
                return Classification(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readList<String>(FIELDS[4]) { listItemReader ->
                        listItemReader.readString()
                    }?.map { it!! },
                    reader.readObject<Templates>(FIELDS[5]) { reader -> Templates.invoke(reader) },
                    reader.readObject<Images>(FIELDS[6]) { reader -> Images.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Classification> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * A wrapper with a single template; a response with no gzhapp template gives a Templates whose
     * gzhapp is null.
     */
    data class Templates(
        val __typename: String = "ClassificationTemplates",
        val gzhapp: Gzhapp?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], gzhapp?.marshaller())
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("gzhapp", "gzhapp", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Templates {
                return Templates(
                    reader.readString(FIELDS[0])!!,
                    reader.readObject<Gzhapp>(FIELDS[1]) { reader -> Gzhapp.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Templates> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Four display strings for one template, each optional, so callers must handle any of them
     * being null even when the template object itself is present.
     */
    data class Gzhapp(
        val __typename: String = "ClassificationTemplate",
        val primary_color: String?,
        val secondary_color: String?,
        val header_theme: String?,
        val header_logo: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], primary_color)
                writer.writeString(FIELDS[2], secondary_color)
                writer.writeString(FIELDS[3], header_theme)
                writer.writeString(FIELDS[4], header_logo)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("primary_color", "primary_color", null, true, null),
                ResponseField.forString("secondary_color", "secondary_color", null, true, null),
                ResponseField.forString("header_theme", "header_theme", null, true, null),
                ResponseField.forString("header_logo", "header_logo", null, true, null)
            )

            /**
             * Reads the four strings in FIELDS order; none is forced, so only a missing __typename
             * makes this read fail.
             */
            operator fun invoke(reader: ResponseReader): Gzhapp {
                return Gzhapp(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readString(FIELDS[4]))
            }

            fun Mapper(): ResponseFieldMapper<Gzhapp> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Holds two optional images, cover and profile, each read as its own object with its own src.
     */
    data class Images(
        val __typename: String = "ClassificationImages",
        val cover: Cover?,
        val profile: Profile?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], cover?.marshaller())
                writer.writeObject(FIELDS[2], profile?.marshaller())
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("cover", "cover", null, true, null),
                ResponseField.forObject("profile", "profile", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Images {
                return Images(
                    reader.readString(FIELDS[0])!!,
                    reader.readObject<Cover>(FIELDS[1]) { reader -> Cover.invoke(reader) },
                    reader.readObject<Profile>(FIELDS[2]) { reader -> Profile.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Images> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The cover image of a classification, with only src selected.
     */
    data class Cover(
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

            operator fun invoke(reader: ResponseReader): Cover {
                return Cover(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Cover> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The profile image of a classification; the same shape as Cover but read from the profile
     * field.
     */
    data class Profile(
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

            operator fun invoke(reader: ResponseReader): Profile {
                return Profile(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Profile> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The full author shown with the article. Author1, inside read-more contents, carries only
     * name, so the two cannot be used in place of each other.
     */
    data class Author(
        val __typename: String = "Author",
        val id: String,
        val name: String?,
        val complement: String?,
        val photo: Photo?,
        val job_title: String?,
        val page_link: String?,
        val email: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                // The same custom-type cast as in Article; FIELDS[1] must stay a forCustomType
                // entry for this to hold.
                writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
                writer.writeString(FIELDS[2], name)
                writer.writeString(FIELDS[3], complement)
                writer.writeObject(FIELDS[4], photo?.marshaller())
                writer.writeString(FIELDS[5], job_title)
                writer.writeString(FIELDS[6], page_link)
                writer.writeString(FIELDS[7], email)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("complement", "complement", null, true, null),
                ResponseField.forObject("photo", "photo", null, true, null),
                ResponseField.forString("job_title", "job_title", null, true, null),
                ResponseField.forString("page_link", "page_link", null, true, null),
                ResponseField.forString("email", "email", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Author {
                // Only __typename and id are forced with !!. A missing id makes this author fail
                // to parse, and the failure is not turned into a null list entry.
                return Author(
                    reader.readString(FIELDS[0])!!,
                    reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!,
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readObject<Photo>(FIELDS[4]) { reader -> Photo.invoke(reader) },
                    reader.readString(FIELDS[5]),
                    reader.readString(FIELDS[6]),
                    reader.readString(FIELDS[7]))
            }

            fun Mapper(): ResponseFieldMapper<Author> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * An author's photo, with only src selected.
     */
    data class Photo(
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

            operator fun invoke(reader: ResponseReader): Photo {
                return Photo(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Photo> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * A tag with a name and a slug, both optional.
     */
    data class Tag(
        val __typename: String = "Tag",
        val name: String?,
        val slug: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], name)
                writer.writeString(FIELDS[2], slug)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null),
                ResponseField.forString("slug", "slug", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Tag {
                return Tag(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]))
            }

            fun Mapper(): ResponseFieldMapper<Tag> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }


    /**
     * One block of the article body. type says how it is laid out; text blocks carry html, and
     * "atomic" blocks may also carry data.
     */
    data class Article_body_component(
        val __typename: String = "ArticleBodyComponent",
        val type: String?,
        val html: String?,
        val data: Data1?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            // Writes type and html as strings and then the data object; data delegates to Data1's
            // marshaller, which writes the fields of whichever fragment matched.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], type)
                writer.writeString(FIELDS[2], html)
                writer.writeObject(FIELDS[3], data?.marshaller())
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("type", "type", null, true, null),
                ResponseField.forString("html", "html", null, true, null),
                ResponseField.forObject("data", "data", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Article_body_component {
                // data is read as one object whose concrete kind is worked out inside
                // Data1.invoke; a block whose data is null leaves the property null, and its type
                // and html are still kept.
                return Article_body_component(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readObject<Data1>(FIELDS[3]) { reader -> Data1.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<Article_body_component> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The data of a body block. Named Data1 because Data is the query's top-level result; the
     * GraphQL field is still called data. Its concrete kind shows in __typename and in which as*
     * property is set.
     */
    data class Data1(
        val __typename: String = "ArticleBodyComponentData",
        val asArticleBodyComponentReferences: AsArticleBodyComponentReferences?,
        val asArticleBodyComponentEmbed: AsArticleBodyComponentEmbed?,
        val asArticleBodyComponentImage: AsArticleBodyComponentImage?,
        val asArticleBodyComponentGallery: AsArticleBodyComponentGallery?,
        val asArticleBodyComponentQuote: AsArticleBodyComponentQuote?,
        val asArticleBodyComponentReadMore: AsArticleBodyComponentReadMore?,
        val asArticleBodyComponentTrustBox: AsArticleBodyComponentTrustBox?
    ) {
        /**
         * writeFragment receives null for every branch that did not match. Only the matching
         * fragment adds fields beyond __typename.
         */
        fun marshaller(): ResponseFieldMarshaller {
            // __typename comes first, then the seven fragments in the same order as FIELDS 1 to 7;
            // each writeFragment with a null marshaller writes nothing.
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeFragment(asArticleBodyComponentReferences?.marshaller())
                writer.writeFragment(asArticleBodyComponentEmbed?.marshaller())
                writer.writeFragment(asArticleBodyComponentImage?.marshaller())
                writer.writeFragment(asArticleBodyComponentGallery?.marshaller())
                writer.writeFragment(asArticleBodyComponentQuote?.marshaller())
                writer.writeFragment(asArticleBodyComponentReadMore?.marshaller())
                writer.writeFragment(asArticleBodyComponentTrustBox?.marshaller())
            }
        }

        companion object {
            /**
             * Entries 1 to 7 are not separate response fields. Each is a fragment keyed on
             * __typename with a type condition, and readFragment yields an object only when the
             * data's __typename matches that condition, so at most one as* property is non-null.
             * A type named in none of the conditions leaves all seven null.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentReferences")))),
                ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentEmbed")))),
                ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentImage")))),
                ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentGallery")))),
                ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentQuote")))),
                ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentReadMore")))),
                ResponseField.forFragment("__typename", "__typename",
                    listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentTrustBox"))))
            )

            operator fun invoke(reader: ResponseReader): Data1 {
                // Each readFragment checks its entry's type condition against the __typename of
                // this data object. For example, data whose __typename is
                // ArticleBodyComponentQuote gives null for the first four calls, an
                // AsArticleBodyComponentQuote for the fifth, and null for the last two.
                return Data1(
                    reader.readString(FIELDS[0])!!,
                    reader.readFragment<AsArticleBodyComponentReferences>(FIELDS[1]) { reader ->
                        AsArticleBodyComponentReferences.invoke(reader)
                    },
                    reader.readFragment<AsArticleBodyComponentEmbed>(FIELDS[2]) { reader ->
                        AsArticleBodyComponentEmbed.invoke(reader)
                    },
                    reader.readFragment<AsArticleBodyComponentImage>(FIELDS[3]) { reader ->
                        AsArticleBodyComponentImage.invoke(reader)
                    },
                    reader.readFragment<AsArticleBodyComponentGallery>(FIELDS[4]) { reader ->
                        AsArticleBodyComponentGallery.invoke(reader)
                    },
                    reader.readFragment<AsArticleBodyComponentQuote>(FIELDS[5]) { reader ->
                        AsArticleBodyComponentQuote.invoke(reader)
                    },
                    reader.readFragment<AsArticleBodyComponentReadMore>(FIELDS[6]) { reader ->
                        AsArticleBodyComponentReadMore.invoke(reader)
                    },
                    reader.readFragment<AsArticleBodyComponentTrustBox>(FIELDS[7]) { reader ->
                        AsArticleBodyComponentTrustBox.invoke(reader)
                    })
            }

            fun Mapper(): ResponseFieldMapper<Data1> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Read from the same data object as Data1, so its __typename is the concrete type name of the
     * block's data and not that of a nested object.
     */
    data class AsArticleBodyComponentReferences(
        val __typename: String = "ArticleBodyComponentReferences",
        val references: List<Reference?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeList(FIELDS[1], references) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("references", "references", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentReferences {
                // references is read as a list of objects; a null list and null entries are both
                // kept as null.
                return AsArticleBodyComponentReferences(
                    reader.readString(FIELDS[0])!!,
                    reader.readList<Reference>(FIELDS[1]) { listItemReader ->
                        listItemReader.readObject<Reference> { reader -> Reference.invoke(reader) }
                    })
            }

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentReferences> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * id here is a plain nullable string, unlike Article.id and Author.id, which use the ID custom
     * type and are required.
     */
    data class Reference(
        val __typename: String = "ArticleReference",
        val id: String?,
        val title: String?,
        val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], id)
                writer.writeString(FIELDS[2], title)
                writer.writeString(FIELDS[3], url)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("url", "url", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Reference {
                return Reference(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]))
            }

            fun Mapper(): ResponseFieldMapper<Reference> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * embed and embed_type are kept as the raw strings from the response; nothing in these classes
     * interprets them.
     */
    data class AsArticleBodyComponentEmbed(
        val __typename: String = "ArticleBodyComponentEmbed",
        val embed: String?,
        val embed_type: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], embed)
                writer.writeString(FIELDS[2], embed_type)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("embed", "embed", null, true, null),
                ResponseField.forString("embed_type", "embed_type", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentEmbed {
                return AsArticleBodyComponentEmbed(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]))
            }

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentEmbed> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The single-image fragment is the only image shape here that selects width and height;
     * gallery items do not have them.
     */
    data class AsArticleBodyComponentImage(
        val __typename: String = "ArticleBodyComponentImage",
        val label: String?,
        val author: String?,
        val agency: String?,
        val width: Int?,
        val height: Int?,
        val src: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], label)
                writer.writeString(FIELDS[2], author)
                writer.writeString(FIELDS[3], agency)
                // writeInt takes a nullable Int, so a missing width or height is written as null
                // and not as zero.
                writer.writeInt(FIELDS[4], width)
                writer.writeInt(FIELDS[5], height)
                writer.writeString(FIELDS[6], src)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forString("author", "author", null, true, null),
                ResponseField.forString("agency", "agency", null, true, null),
                ResponseField.forInt("width", "width", null, true, null),
                ResponseField.forInt("height", "height", null, true, null),
                ResponseField.forString("src", "src", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentImage {
                // width and height are read with readInt; a null JSON value gives a null Int
                // instead of a default of zero.
                return AsArticleBodyComponentImage(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readInt(FIELDS[4]),
                    reader.readInt(FIELDS[5]),
                    reader.readString(FIELDS[6]))
            }

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentImage> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * A gallery holds a list of Image items, each with its own label, author, agency and src.
     */
    data class AsArticleBodyComponentGallery(
        val __typename: String = "ArticleBodyComponentGallery",
        val images: List<Image?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeList(FIELDS[1], images) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("images", "images", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentGallery {
                // The list and its entries may each be null; the entries are read in response
                // order.
                return AsArticleBodyComponentGallery(
                    reader.readString(FIELDS[0])!!,
                    reader.readList<Image>(FIELDS[1]) { listItemReader ->
                        listItemReader.readObject<Image> { reader -> Image.invoke(reader) }
                    })
            }

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentGallery> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Gallery items share the ArticleBodyComponentImage __typename default with the single-image
     * fragment but carry no width or height, so the two classes are not interchangeable.
     */
    data class Image(
        val __typename: String = "ArticleBodyComponentImage",
        val label: String?,
        val author: String?,
        val agency: String?,
        val src: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], label)
                writer.writeString(FIELDS[2], author)
                writer.writeString(FIELDS[3], agency)
                writer.writeString(FIELDS[4], src)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forString("author", "author", null, true, null),
                ResponseField.forString("agency", "agency", null, true, null),
                ResponseField.forString("src", "src", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Image {
                return Image(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readString(FIELDS[4]))
            }

            fun Mapper(): ResponseFieldMapper<Image> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The quote's image is an Image1 object with a src, not a bare string, and link is a nested
     * object with its own label and url.
     */
    data class AsArticleBodyComponentQuote(
        val __typename: String = "ArticleBodyComponentQuote",
        val image: Image1?,
        val author: String?,
        val support_text: String?,
        val text: String?,
        val direction: String?,
        val link: Link?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], image?.marshaller())
                writer.writeString(FIELDS[2], author)
                writer.writeString(FIELDS[3], support_text)
                writer.writeString(FIELDS[4], text)
                writer.writeString(FIELDS[5], direction)
                writer.writeObject(FIELDS[6], link?.marshaller())
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("image", "image", null, true, null),
                ResponseField.forString("author", "author", null, true, null),
                ResponseField.forString("support_text", "support_text", null, true, null),
                ResponseField.forString("text", "text", null, true, null),
                ResponseField.forString("direction", "direction", null, true, null),
                ResponseField.forObject("link", "link", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentQuote {
                // Reads the image object first and the link object last, matching FIELDS; the four
                // strings between them are all optional.
                return AsArticleBodyComponentQuote(
                    reader.readString(FIELDS[0])!!,
                    reader.readObject<Image1>(FIELDS[1]) { reader -> Image1.invoke(reader) },
                    reader.readString(FIELDS[2]),
                    reader.readString(FIELDS[3]),
                    reader.readString(FIELDS[4]),
                    reader.readString(FIELDS[5]),
                    reader.readObject<Link>(FIELDS[6]) { reader -> Link.invoke(reader) })
            }

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentQuote> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The image shown beside a quote, with only src selected.
     */
    data class Image1(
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

            operator fun invoke(reader: ResponseReader): Image1 {
                return Image1(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Image1> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * A quote's link, holding a label and a url, both optional.
     */
    data class Link(
        val __typename: String = "QuoteLink",
        val label: String?,
        val url: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], label)
                writer.writeString(FIELDS[2], url)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forString("url", "url", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Link {
                return Link(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]))
            }

            fun Mapper(): ResponseFieldMapper<Link> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * A title and a list of teaser contents; each content is an ArticleContent with nested
     * headline, image, links and author objects.
     */
    data class AsArticleBodyComponentReadMore(
        val __typename: String = "ArticleBodyComponentReadMore",
        val title: String?,
        val contents: List<Content?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], title)
                writer.writeList(FIELDS[2], contents) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forList("contents", "contents", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentReadMore {
                return AsArticleBodyComponentReadMore(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readList<Content>(FIELDS[2]) { listItemReader ->
                        listItemReader.readObject<Content> { reader -> Content.invoke(reader) }
                    })
            }

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentReadMore> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * video_thumb is a nullable Boolean, so null and false are separate values callers may need to
     * tell apart.
     */
    data class Content(
        val __typename: String = "ArticleContent",
        val headline: Headline1?,
        val img: Img?,
        val video_thumb: Boolean?,
        val links: Links?,
        val authors: List<Author1?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeObject(FIELDS[1], headline?.marshaller())
                writer.writeObject(FIELDS[2], img?.marshaller())
                // writeBoolean takes the nullable value, so a missing video_thumb is written as
                // null and not as false.
                writer.writeBoolean(FIELDS[3], video_thumb)
                writer.writeObject(FIELDS[4], links?.marshaller())
                writer.writeList(FIELDS[5], authors) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("headline", "headline", null, true, null),
                ResponseField.forObject("img", "img", null, true, null),
                ResponseField.forBoolean("video_thumb", "video_thumb", null, true, null),
                ResponseField.forObject("links", "links", null, true, null),
                ResponseField.forList("authors", "authors", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Content {
                // Mixes object, boolean and list reads in FIELDS order; each nested object gets a
                // reader scoped to itself.
                return Content(
                    reader.readString(FIELDS[0])!!,
                    reader.readObject<Headline1>(FIELDS[1]) { reader -> Headline1.invoke(reader) },
                    reader.readObject<Img>(FIELDS[2]) { reader -> Img.invoke(reader) },
                    reader.readBoolean(FIELDS[3]),
                    reader.readObject<Links>(FIELDS[4]) { reader -> Links.invoke(reader) },
                    reader.readList<Author1>(FIELDS[5]) { listItemReader ->
                        listItemReader.readObject<Author1> { reader -> Author1.invoke(reader) }
                    })
            }

            fun Mapper(): ResponseFieldMapper<Content> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The headline of a read-more item, the same shape as Headline but read inside contents.
     */
    data class Headline1(
        val __typename: String = "ArticleText",
        val text: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], text)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("text", "text", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Headline1 {
                return Headline1(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Headline1> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * The image of a read-more item, with only src selected.
     */
    data class Img(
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

            operator fun invoke(reader: ResponseReader): Img {
                return Img(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Img> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * Holds only the canonical link of a read-more item.
     */
    data class Links(
        val __typename: String = "Links",
        val canonical: String?
    ) {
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
                return Links(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Links> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * An author of a read-more item, with only name selected, unlike the full Author of the
     * article.
     */
    data class Author1(
        val __typename: String = "Author",
        val name: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], name)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("name", "name", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Author1 {
                return Author1(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]))
            }

            fun Mapper(): ResponseFieldMapper<Author1> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * A trust box holds a list of options, each pairing a question with an answer.
     */
    data class AsArticleBodyComponentTrustBox(
        val __typename: String = "ArticleBodyComponentTrustBox",
        val options: List<Option?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeList(FIELDS[1], options) { value, listItemWriter ->
                    value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
                }
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("options", "options", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentTrustBox {
                // The options list and its entries may each be null; entries keep the order of the
                // response.
                return AsArticleBodyComponentTrustBox(
                    reader.readString(FIELDS[0])!!,
                    reader.readList<Option>(FIELDS[1]) { listItemReader ->
                        listItemReader.readObject<Option> { reader -> Option.invoke(reader) }
                    })
            }

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentTrustBox> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }

    /**
     * One question and its answer; both are optional strings read in FIELDS order, answer first.
     */
    data class Option(
        val __typename: String = "TrustBoxOption",
        val answer: String?,
        val question: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], answer)
                writer.writeString(FIELDS[2], question)
            }
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("answer", "answer", null, true, null),
                ResponseField.forString("question", "question", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Option {
                return Option(
                    reader.readString(FIELDS[0])!!,
                    reader.readString(FIELDS[1]),
                    reader.readString(FIELDS[2]))
            }

            fun Mapper(): ResponseFieldMapper<Option> {
                return ResponseFieldMapper { reader -> invoke(reader) }
            }
        }
    }


}

/*
 * Sends a GraphQL query for a match summary, keyed by three string variables (source,
 * temporeal_id, status), and turns the JSON reply into a tree of immutable Kotlin data classes. On
 * the request side, the composeRequestBody overloads give this object to
 * OperationRequestBodyComposer, which takes the document, name and variables from queryDocument(),
 * name() and variables(). On the response side, every parse overload ends in
 * SimpleOperationResponseParser, which uses responseFieldMapper() to build Data, and each nested
 * type reads its own fields through its companion invoke(reader). Each nested type also has a
 * marshaller() that writes the same fields back in the same order, so every responseFields array,
 * reader, writer and the selection in QUERY_DOCUMENT must change together.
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The three constructor properties are the query's variables and also make up the data-class
 * identity, so two instances with equal variables are equal. Data fills both data type parameters,
 * which is why wrapData can return its argument unchanged.
 */
data class MatchSummary(
    val source: kotlin.String,
    val temporeal_id: kotlin.String,
    val status: kotlin.String
) : Query<MatchSummary.Data, MatchSummary.Data, Operation.Variables> {
    /**
     * Default body: auto-persisted queries off, the full query document included, and the default
     * scalar adapters.
     */
    override fun composeRequestBody(): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    /**
     * Same defaults as the no-argument overload, except that the caller's scalar adapters are used
     * to serialize variables.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Passes both flags through unchanged, so the composer alone decides, from these values,
     * whether the document text and persisted-query data go into the body.
     */
    override fun composeRequestBody(
        autoPersistQueries: kotlin.Boolean,
        withQueryDocument: kotlin.Boolean,
        scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString =
        OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )

    /**
     * Data is both the raw and the wrapped type here, so no conversion is needed.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * The parse overloads form a chain: ByteString with default adapters, then ByteString with
     * given adapters, then BufferedSource, then the parser; each step only fills in a default or
     * converts the input.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data>
        = parse(byteString = byteString, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    /**
     * Writing the bytes into a new okio Buffer lets byte input share the single BufferedSource
     * path below.
     */
    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = parse(source = Buffer().write(byteString), scalarTypeAdapters =
    scalarTypeAdapters)

    /**
     * Uses ScalarTypeAdapters.DEFAULT when the caller gives no adapters.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data>
        = parse(source = source, scalarTypeAdapters = ScalarTypeAdapters.DEFAULT)

    /**
     * The only overload that parses; the parser calls back into responseFieldMapper() of this
     * operation to build Data from the JSON reader.
     */
    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
        Response<Data> = SimpleOperationResponseParser.parse(
        source = source,
        operation = this,
        scalarTypeAdapters = scalarTypeAdapters
    )

    /**
     * Entry point for mapping the response: the root reader goes to Data.invoke, which descends
     * through every nested type.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
        Data(it)
    }

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Returns the fixed constant from the companion; it does not depend on the variables.
     */
    override fun operationId(): kotlin.String = OPERATION_ID

    /**
     * Returns the minified document built once in the companion, not the indented source text.
     */
    override fun queryDocument(): kotlin.String = QUERY_DOCUMENT

    /**
     * Returns the same Variables object on each call; it reads the properties when asked, so it
     * always reflects this instance's values.
     */
    override fun variables(): Operation.Variables = variablesValue

    @Transient
    private val variablesValue: Operation.Variables = object : Operation.Variables() {
        // Keys must match the $source, $temporeal_id and $status names in QUERY_DOCUMENT and the
        // variable references in Data's responseFields; all three values are non-null strings.
        override fun valueMap(): Map<String, Any> = mapOf(
            "source" to this@MatchSummary.source,
            "temporeal_id" to this@MatchSummary.temporeal_id,
            "status" to this@MatchSummary.status
        )

        // Writes the same three variables as strings, in declaration order, for the request body.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
            writer.writeString("source", this@MatchSummary.source)
            writer.writeString("temporeal_id", this@MatchSummary.temporeal_id)
            writer.writeString("status", this@MatchSummary.status)
        }
    }

    /**
     * Fragment types that the data of a body component can resolve to.
     */
    interface DataArticleBodyComponentDatum {
        /**
         * Both fragment types implement this, so Data1 can write whichever one it holds through
         * the same call.
         */
        fun marshaller(): ResponseFieldMarshaller
    }

    /**
     * The links part of a read-more content item; only canonical is selected, and it may be null.
     */
    data class Links(
        val __typename: kotlin.String = "Links",
        val canonical: kotlin.String?
    ) {
        /**
         * Writes the fields in the same order as responseFields, index 0 for the type name and
         * index 1 for canonical.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Links.__typename)
            writer.writeString(responseFields[1], this@Links.canonical)
        }

        companion object {
            /**
             * The fourth argument is the optional flag: __typename is required (false) and
             * canonical may be absent (true).
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("canonical", "canonical", null, true, null)
            )

            /**
             * The `!!` throws NullPointerException if a response omits __typename; a missing
             * canonical simply stays null.
             */
            operator fun invoke(reader: ResponseReader): Links =
                Links(reader.readString(responseFields[0])!!,
                    canonical = reader.readString(responseFields[1]))

            /**
             * Wraps invoke as a ResponseFieldMapper for callers that expect the mapper form rather
             * than the operator.
             */
            fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * The image of a content item; src is optional and __typename is required, as in Links.
     */
    data class Img(
        val __typename: kotlin.String = "Image",
        val src: kotlin.String?
    ) {
        /**
         * Writes __typename, then src, matching responseFields order.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Img.__typename)
            writer.writeString(responseFields[1], this@Img.src)
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("src", "src", null, true, null)
            )

            /**
             * `!!` on __typename fails fast on a malformed reply; src may be null.
             */
            operator fun invoke(reader: ResponseReader): Img =
                Img(reader.readString(responseFields[0])!!,
                    src = reader.readString(responseFields[1]))

            fun Mapper(): ResponseFieldMapper<Img> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Headline text of a content item; text is nullable, so an empty headline object is still
     * valid.
     */
    data class Headline(
        val __typename: kotlin.String = "ContentComponent",
        val text: kotlin.String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Headline.__typename)
            writer.writeString(responseFields[1], this@Headline.text)
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("text", "text", null, true, null)
            )

            /**
             * Same read pattern: required __typename first, then the optional text.
             */
            operator fun invoke(reader: ResponseReader): Headline =
                Headline(reader.readString(responseFields[0])!!,
                    text = reader.readString(responseFields[1]))

            fun Mapper(): ResponseFieldMapper<Headline> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * One item in a read-more list; headline, img and links are each an optional nested object.
     */
    data class Content(
        val __typename: kotlin.String = "ArticleContent",
        val headline: Headline?,
        val img: Img?,
        val links: Links?
    ) {
        /**
         * Each child writes itself through its own marshaller; a null child gives writeObject a
         * null marshaller, so that field is written as null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Content.__typename)
            writer.writeObject(responseFields[1], this@Content.headline?.marshaller())
            writer.writeObject(responseFields[2], this@Content.img?.marshaller())
            writer.writeObject(responseFields[3], this@Content.links?.marshaller())
        }

        companion object {
            /**
             * The three object fields are optional (true); only __typename is required.
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("headline", "headline", null, true, null),
                ResponseField.forObject("img", "img", null, true, null),
                ResponseField.forObject("links", "links", null, true, null)
            )

            /**
             * Each readObject lambda builds the child from a reader scoped to that nested object,
             * so the child's responseFields indices are independent of this class's indices.
             */
            operator fun invoke(reader: ResponseReader): Content =
                Content(reader.readString(responseFields[0])!!,
                    headline = reader.readObject(responseFields[1]) { reader ->
                    Headline(reader)
                }, img = reader.readObject(responseFields[2]) { reader ->
                    Img(reader)
                }, links = reader.readObject(responseFields[3]) { reader ->
                    Links(reader)
                })

            fun Mapper(): ResponseFieldMapper<Content> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Fragment chosen when the body data's __typename is ArticleBodyComponentReadMore; type is
     * required, title, support_text and contents are optional.
     */
    data class AsArticleBodyComponentReadMore(
        val __typename: kotlin.String = "ArticleBodyComponentReadMore",
        val type: kotlin.String,
        val title: kotlin.String?,
        val support_text: kotlin.String?,
        val contents: List<Content?>?
    ) : DataArticleBodyComponentDatum {
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@AsArticleBodyComponentReadMore.__typename)
            writer.writeString(responseFields[1], this@AsArticleBodyComponentReadMore.type)
            writer.writeString(responseFields[2], this@AsArticleBodyComponentReadMore.title)
            writer.writeString(responseFields[3], this@AsArticleBodyComponentReadMore.support_text)
            // A null list stays null; inside a list, a null item is written as a null entry
            // through writeObject(null), so list length and order survive a write.
            writer.writeList(responseFields[4], this@AsArticleBodyComponentReadMore.contents) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(marshaller = item?.marshaller()) }
            }
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("type", "type", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("support_text", "support_text", null, true, null),
                ResponseField.forList("contents", "contents", null, true, null)
            )

            /**
             * Both `!!` reads (__typename and type) throw on absence; contents becomes a
             * List<Content?>, one Content per object entry.
             */
            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentReadMore =
                AsArticleBodyComponentReadMore(reader.readString(responseFields[0])!!,
                    type = reader.readString(responseFields[1])!!, title = reader.readString(responseFields[2]),
                    support_text = reader.readString(responseFields[3]), contents =
                    reader.readList(responseFields[4]) { reader ->
                        reader.readObject { reader ->
                            Content(reader)
                        }
                    })

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentReadMore> =
                ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Home-side entry of a match event; the same shape as Away_datum, kept as its own type because
     * home_data and away_data are typed separately.
     */
    data class Home_datum(
        val __typename: kotlin.String = "TeamSummaryData",
        val title: kotlin.String?,
        val subtitle: kotlin.String?,
        val type: kotlin.String
    ) {
        /**
         * Writes all four fields in responseFields order, including the nullable title and
         * subtitle.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Home_datum.__typename)
            writer.writeString(responseFields[1], this@Home_datum.title)
            writer.writeString(responseFields[2], this@Home_datum.subtitle)
            writer.writeString(responseFields[3], this@Home_datum.type)
        }

        companion object {
            /**
             * Both __typename and type are required (false); title and subtitle are optional.
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("subtitle", "subtitle", null, true, null),
                ResponseField.forString("type", "type", null, false, null)
            )

            /**
             * Two `!!` reads: a reply that lacks either __typename or type throws
             * NullPointerException during parsing.
             */
            operator fun invoke(reader: ResponseReader): Home_datum =
                Home_datum(reader.readString(responseFields[0])!!,
                    title = reader.readString(responseFields[1]),
                    subtitle = reader.readString(responseFields[2]), type = reader.readString(responseFields[3])
                !!)

            fun Mapper(): ResponseFieldMapper<Home_datum> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Away-side counterpart of Home_datum with identical fields and rules.
     */
    data class Away_datum(
        val __typename: kotlin.String = "TeamSummaryData",
        val title: kotlin.String?,
        val subtitle: kotlin.String?,
        val type: kotlin.String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Away_datum.__typename)
            writer.writeString(responseFields[1], this@Away_datum.title)
            writer.writeString(responseFields[2], this@Away_datum.subtitle)
            writer.writeString(responseFields[3], this@Away_datum.type)
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, true, null),
                ResponseField.forString("subtitle", "subtitle", null, true, null),
                ResponseField.forString("type", "type", null, false, null)
            )

            /**
             * Same rules as Home_datum: __typename and type are required, title and subtitle may
             * be null.
             */
            operator fun invoke(reader: ResponseReader): Away_datum =
                Away_datum(reader.readString(responseFields[0])!!,
                    title = reader.readString(responseFields[1]), subtitle = reader.readString(responseFields[2]),
                    type = reader.readString(responseFields[3])!!)

            fun Mapper(): ResponseFieldMapper<Away_datum> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * One labelled event in the summary, with separate optional lists for the home and the away
     * side.
     */
    data class Match_event(
        val __typename: kotlin.String = "MatchEvents",
        val label: kotlin.String?,
        val type: kotlin.String,
        val home_data: List<Home_datum?>?,
        val away_data: List<Away_datum?>?
    ) {
        /**
         * The home and away lists are written with the same null-preserving list pattern, and each
         * item uses its own marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Match_event.__typename)
            writer.writeString(responseFields[1], this@Match_event.label)
            writer.writeString(responseFields[2], this@Match_event.type)
            writer.writeList(responseFields[3], this@Match_event.home_data) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(marshaller = item?.marshaller()) }
            }
            writer.writeList(responseFields[4], this@Match_event.away_data) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(marshaller = item?.marshaller()) }
            }
        }

        companion object {
            /**
             * Index order here (typename, label, type, home_data, away_data) is the order that
             * invoke and marshaller both rely on.
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("label", "label", null, true, null),
                ResponseField.forString("type", "type", null, false, null),
                ResponseField.forList("home_data", "home_data", null, true, null),
                ResponseField.forList("away_data", "away_data", null, true, null)
            )

            /**
             * Reads each side's list into its own typed entries, so a home entry can never end up
             * in away_data.
             */
            operator fun invoke(reader: ResponseReader): Match_event =
                Match_event(reader.readString(responseFields[0])!!,
                    label = reader.readString(responseFields[1]), type = reader.readString(responseFields[2])!!,
                    home_data = reader.readList(responseFields[3]) { reader ->
                        reader.readObject { reader ->
                            Home_datum(reader)
                        }
                    }, away_data = reader.readList(responseFields[4]) { reader ->
                        reader.readObject { reader ->
                            Away_datum(reader)
                        }
                    })

            fun Mapper(): ResponseFieldMapper<Match_event> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Fragment chosen when the body data's __typename is ArticleBodyComponentSummaryMatchEvents;
     * it holds the two team logos and the list of events.
     */
    data class AsArticleBodyComponentSummaryMatchEvents(
        val __typename: kotlin.String = "ArticleBodyComponentSummaryMatchEvents",
        val type: kotlin.String,
        val home_team_logo: kotlin.String?,
        val away_team_logo: kotlin.String?,
        val match_events: List<Match_event?>?
    ) : DataArticleBodyComponentDatum {
        /**
         * Writes the two logo strings and then the event list; a null logo is written as null.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@AsArticleBodyComponentSummaryMatchEvents.__typename)
            writer.writeString(responseFields[1], this@AsArticleBodyComponentSummaryMatchEvents.type)
            writer.writeString(responseFields[2], this@AsArticleBodyComponentSummaryMatchEvents.home_team_logo)
            writer.writeString(responseFields[3], this@AsArticleBodyComponentSummaryMatchEvents.away_team_logo)
            writer.writeList(responseFields[4], this@AsArticleBodyComponentSummaryMatchEvents.match_events) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(marshaller = item?.marshaller()) }
            }
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("type", "type", null, false, null),
                ResponseField.forString("home_team_logo", "home_team_logo", null, true, null),
                ResponseField.forString("away_team_logo", "away_team_logo", null, true, null),
                ResponseField.forList("match_events", "match_events", null, true, null)
            )

            /**
             * type is required by `!!`; match_events becomes a List<Match_event?>, built item by
             * item.
             */
            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentSummaryMatchEvents =
                AsArticleBodyComponentSummaryMatchEvents(reader.readString(responseFields[0])!!,
                    type = reader.readString(responseFields[1])!!, home_team_logo = reader.readString(responseFields[2]),
                    away_team_logo = reader.readString(responseFields[3]), match_events =
                    reader.readList(responseFields[4]) { reader ->
                        reader.readObject { reader ->
                            Match_event(reader)
                        }
                    })

            fun Mapper(): ResponseFieldMapper<AsArticleBodyComponentSummaryMatchEvents> =
                ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * The polymorphic data of a body component, with one nullable field per fragment. For a given
     * __typename, only the fragment whose type condition names it is read and the other stays
     * null; a type matching neither leaves both null.
     */
    data class Data1(
        val __typename: kotlin.String = "ArticleBodyComponentData",
        val asArticleBodyComponentReadMore: AsArticleBodyComponentReadMore?,
        val asArticleBodyComponentSummaryMatchEvents: AsArticleBodyComponentSummaryMatchEvents?
    ) {
        /**
         * Only __typename is written as a plain field; each fragment's fields are written through
         * writeFragment, and an absent fragment gives a null marshaller.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Data1.__typename)
            val fragment = this@Data1.asArticleBodyComponentReadMore?.marshaller()
            writer.writeFragment(fragment)
            val fragment_ = this@Data1.asArticleBodyComponentSummaryMatchEvents?.marshaller()
            writer.writeFragment(fragment_)
        }

        companion object {
            /**
             * Entries 1 and 2 both use the name __typename and differ only in their type
             * condition. Example: __typename "ArticleBodyComponentSummaryMatchEvents" matches only
             * entry 2, so asArticleBodyComponentSummaryMatchEvents is built and
             * asArticleBodyComponentReadMore is null.
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentReadMore")))),
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("ArticleBodyComponentSummaryMatchEvents"))))
            )

            /**
             * readFragment gives the lambda a reader over the same object, so each fragment's
             * invoke reads __typename again from its own responseFields.
             */
            operator fun invoke(reader: ResponseReader): Data1 =
                Data1(reader.readString(responseFields[0])!!, asArticleBodyComponentReadMore =
                reader.readFragment(responseFields[1]) { reader ->
                    AsArticleBodyComponentReadMore(reader)
                }, asArticleBodyComponentSummaryMatchEvents = reader.readFragment(responseFields[2]) { reader ->
                    AsArticleBodyComponentSummaryMatchEvents(reader)
                })

            fun Mapper(): ResponseFieldMapper<Data1> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * One element of the summary body; html, type and data are all optional, and data carries the
     * fragment holder.
     */
    data class Body(
        val __typename: kotlin.String = "ArticleBodyComponent",
        val html: kotlin.String?,
        val type: kotlin.String?,
        val data: Data1?
    ) {
        /**
         * data is written through Data1's marshaller, which in turn writes whichever fragment is
         * present.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@Body.__typename)
            writer.writeString(responseFields[1], this@Body.html)
            writer.writeString(responseFields[2], this@Body.type)
            writer.writeObject(responseFields[3], this@Body.data?.marshaller())
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("html", "html", null, true, null),
                ResponseField.forString("type", "type", null, true, null),
                ResponseField.forObject("data", "data", null, true, null)
            )

            /**
             * __typename is the only required field; a null data object leaves data null without
             * calling Data1.
             */
            operator fun invoke(reader: ResponseReader): Body = Body(reader.readString(responseFields[0]
            )!!, html = reader.readString(responseFields[1]), type = reader.readString(responseFields[2]), data =
            reader.readObject(responseFields[3]) { reader ->
                Data1(reader)
            })

            fun Mapper(): ResponseFieldMapper<Body> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Root object of the reply. Inside the query class this name refers to this nested response
     * type, not to the query, so Data.matchSummary and its reader build this class.
     */
    data class MatchSummary(
        val __typename: kotlin.String = "summaryMatchBody",
        val body: List<Body?>?
    ) {
        /**
         * Writes the body list with nulls kept in place, matching how invoke reads it.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(responseFields[0], this@MatchSummary.__typename)
            writer.writeList(responseFields[1], this@MatchSummary.body) { value, listItemWriter ->
                value?.forEach { item -> listItemWriter.writeObject(marshaller = item?.marshaller()) }
            }
        }

        companion object {
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("body", "body", null, true, null)
            )

            /**
             * Builds one Body per list entry in server order; a null body list stays null.
             */
            operator fun invoke(reader: ResponseReader): MatchSummary =
                MatchSummary(reader.readString(responseFields[0])!!, body =
                reader.readList(responseFields[1]) { reader ->
                    reader.readObject { reader ->
                        Body(reader)
                    }
                })

            fun Mapper(): ResponseFieldMapper<MatchSummary> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    /**
     * Top-level result of the operation, with a single optional matchSummary field.
     */
    data class Data(
        val matchSummary: MatchSummary?
    ) : Operation.Data {
        /**
         * Writing the root only starts the chain; every nested type writes its own fields below
         * it.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(responseFields[0], this@Data.matchSummary?.marshaller())
        }

        companion object {
            /**
             * The argument map ties each matchSummary argument to a variable by name, as kind
             * Variable; the three variableName values must match the keys in
             * variables().valueMap().
             */
            private val responseFields: Array<ResponseField> = arrayOf(
                ResponseField.forObject("matchSummary", "matchSummary", mapOf<kotlin.String, Any>("source" to mapOf<kotlin.String, Any>("kind" to "Variable", "variableName" to "source"), "temporeal_id" to mapOf<kotlin.String, Any>("kind" to "Variable", "variableName" to "temporeal_id"), "status" to mapOf<kotlin.String, Any>("kind" to "Variable", "variableName" to "status")), true, null)
            )

            /**
             * Reads matchSummary with the nested type's invoke; a null field in the reply gives
             * Data(null) rather than an error.
             */
            operator fun invoke(reader: ResponseReader): Data =
                Data(reader.readObject(responseFields[0]) { reader ->
                    MatchSummary(reader)
                })

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    companion object {
        /**
         * Minified once when the companion initializes. The field selection, including both inline
         * fragments, must mirror the responseFields arrays, because the readers look up fields by
         * the names listed there.
         */
        val QUERY_DOCUMENT: kotlin.String = QueryDocumentMinifier.minify(
            """
        query MatchSummary(${'$'}source: String!, ${'$'}temporeal_id: String!, ${'$'}status: String!) {
          matchSummary(source: ${'$'}source, temporeal_id: ${'$'}temporeal_id, status: ${'$'}status) {
            __typename
            body {
              __typename
              html
              type
              data {
                __typename
                ... on ArticleBodyComponentReadMore {
                  type
                  title
                  support_text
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
                    links {
                      __typename
                      canonical
                    }
                  }
                }
                ... on ArticleBodyComponentSummaryMatchEvents {
                  type
                  home_team_logo
                  away_team_logo
                  match_events {
                    __typename
                    label
                    type
                    home_data {
                      __typename
                      title
                      subtitle
                      type
                    }
                    away_data {
                      __typename
                      title
                      subtitle
                      type
                    }
                  }
                }
              }
            }
          }
        }
        """.trimIndent()
        )

        /**
         * A fixed string that operationId() returns unchanged; nothing in this class derives it
         * from the document.
         */
        const val OPERATION_ID: kotlin.String =
            "43136e34ba8ae1437fddc8a309314994cfa7b4855576cde60ead6ead43ec4754"

        /**
         * The name "MatchSummary" matches the operation name in the query text of QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): kotlin.String = "MatchSummary"
        }
    }
}

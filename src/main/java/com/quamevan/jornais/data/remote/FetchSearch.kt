/*
 * Defines one GraphQL query for the Apollo runtime. It takes a search term, a period and a page
 * number, and parses the reply into a tree of immutable data classes. The query object supplies
 * its text, id and variables. It builds request bodies through OperationRequestBodyComposer and
 * parses replies through SimpleOperationResponseParser. Parsing enters at responseFieldMapper and
 * descends Data, then Search, then Card, then one of two fragment types, then leaf objects. Each
 * nested type pairs a private FIELDS array with an invoke(reader) and a marshaller(). Both walk
 * FIELDS in the same index order, so the array, the reader and the writer must be edited together.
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Only term, period and page are constructor properties, so only they take part in equals,
 * hashCode, toString and copy. Two queries with the same three values compare equal even though
 * each has its own _variables object.
 */
data class FetchSearch(
  val term: String,
  val period: String,
  val page: Int
) : Query<FetchSearch.Data, FetchSearch.Data, Operation.Variables> {
  /**
   * The field is marked transient, so Java serialization skips it. The anonymous object reads the
   * enclosing instance's vals, so its values always match term, period and page.
   */
  @Transient
  private val _variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on every call, with page boxed as an Int. For example, term "x", period
    // "y" and page 2 give {term=x, period=y, page=2}. The keys must match the variable names used
    // in QUERY_DOCUMENT and in Data.FIELDS.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["term"] = term
      result["period"] = period
      result["page"] = page
      return result
    }

    // Writes the same three variables in JSON form for the request body, with page written as an
    // integer rather than a string.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeString("term", this@FetchSearch.term)
      writer.writeString("period", this@FetchSearch.period)
      writer.writeInt("page", this@FetchSearch.page)
    }
  }

  /**
   * Returns the fixed OPERATION_ID constant; nothing here computes it from the query text.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The raw data type and the wrapped data type are both Data, so the parsed value is handed back
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun variables(): Operation.Variables = _variables

  /**
   * Root entry point for parsing: the parser passes the reader positioned on the response's data
   * object to Data.invoke.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
    Data(it)
  }

  /**
   * Full form; the two overloads below call the composer with fixed flags rather than delegating
   * here.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Always sends the full query text and never requests persisted-query mode; the caller chooses
   * only the scalar adapters.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same flags as above with ScalarTypeAdapters.DEFAULT, which is enough because the query uses
   * only built-in String and Int scalars.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * Wraps the bytes in an okio Buffer, which is itself a BufferedSource, and forwards to the
   * source-based overload.
   */
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString),
      scalarTypeAdapters)

  /**
   * Only parse overload that does real work; the other three funnel into it.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Supplies ScalarTypeAdapters.DEFAULT, then forwards to the two-argument source overload.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Supplies ScalarTypeAdapters.DEFAULT, then goes through the ByteString-to-Buffer overload.
   */
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Returns the shared OPERATION_NAME object, whose name() is "FetchSearch".
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Common supertype of the two card fragment classes, so either one can be written through the
   * same marshaller() call.
   */
  interface CardSearchCard {
    fun marshaller(): ResponseFieldMarshaller
  }

  /**
   * The default __typename matters only when instances are built in code; invoke always passes the
   * value read from the reply.
   */
  data class Links(
    val __typename: String = "Links",
    val canonical: String?
  ) {
    /**
     * Writes __typename then canonical in FIELDS order; a null canonical is written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.canonical)
    }

    companion object {
      /**
       * The fourth argument of forString is the optional flag. __typename is false, so it is
       * required; canonical is true, so it may be absent or null.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      /**
       * The !! throws a NullPointerException if the reply lacks __typename, matching its
       * non-optional field definition; canonical stays nullable.
       */
      operator fun invoke(reader: ResponseReader): Links {
        val __typename = reader.readString(FIELDS[0])!!
        val canonical = reader.readString(FIELDS[1])
        return Links(
          __typename = __typename,
          canonical = canonical
        )
      }

      /**
       * Adapts invoke to the ResponseFieldMapper interface for callers that need a mapper object.
       */
      fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper.invoke { Links(it) }
    }
  }

  /**
   * Holds the profile image of a classification card; it has the same shape as Main but is a
   * distinct type.
   */
  data class Profile(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      /**
       * Reads the required __typename and the optional src, in FIELDS order.
       */
      operator fun invoke(reader: ResponseReader): Profile {
        val __typename = reader.readString(FIELDS[0])!!
        val src = reader.readString(FIELDS[1])
        return Profile(
          __typename = __typename,
          src = src
        )
      }

      fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper.invoke { Profile(it) }
    }
  }

  /**
   * Holds the main image of a classification card; it is parsed and written exactly like Profile.
   */
  data class Main(
    val __typename: String = "Image",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null)
      )

      /**
       * Reads the required __typename and the optional src, in FIELDS order.
       */
      operator fun invoke(reader: ResponseReader): Main {
        val __typename = reader.readString(FIELDS[0])!!
        val src = reader.readString(FIELDS[1])
        return Main(
          __typename = __typename,
          src = src
        )
      }

      fun Mapper(): ResponseFieldMapper<Main> = ResponseFieldMapper.invoke { Main(it) }
    }
  }

  /**
   * Groups the two optional images. Either child may be null independently of the other.
   */
  data class Images(
    val __typename: String = "ClassificationImages",
    val profile: Profile?,
    val main: Main?
  ) {
    /**
     * When a child is null, the safe call passes a null marshaller, so that object is written as
     * null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeObject(FIELDS[1], this.profile?.marshaller())
      writer.writeObject(FIELDS[2], this.main?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("profile", "profile", null, true, null),
        ResponseField.forObject("main", "main", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Images {
        val __typename = reader.readString(FIELDS[0])!!
        // readObject returns null when the field is null in the reply; otherwise it runs the
        // lambda on a reader scoped to the nested object.
        val profile = reader.readObject<Profile>(FIELDS[1]) { reader ->
          Profile(reader)
        }

        val main = reader.readObject<Main>(FIELDS[2]) { reader ->
          Main(reader)
        }

        return Images(
          __typename = __typename,
          profile = profile,
          main = main
        )
      }

      fun Mapper(): ResponseFieldMapper<Images> = ResponseFieldMapper.invoke { Images(it) }
    }
  }

  /**
   * Chosen when a card's __typename is SearchClassificationCard. Among its fields, only name and
   * __typename are required.
   */
  data class AsSearchClassificationCard(
    val __typename: String = "SearchClassificationCard",
    val name: String,
    val description: String?,
    val url: String?,
    val links: Links?,
    val images: Images?
  ) : CardSearchCard {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.name)
      writer.writeString(FIELDS[2], this.description)
      writer.writeString(FIELDS[3], this.url)
      writer.writeObject(FIELDS[4], this.links?.marshaller())
      writer.writeObject(FIELDS[5], this.images?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("description", "description", null, true, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forObject("links", "links", null, true, null),
        ResponseField.forObject("images", "images", null, true, null)
      )

      /**
       * The !! on name throws when the reply omits it or sends null, consistent with the
       * non-optional name field. Every other field may be null.
       */
      operator fun invoke(reader: ResponseReader): AsSearchClassificationCard {
        val __typename = reader.readString(FIELDS[0])!!
        val name = reader.readString(FIELDS[1])!!
        val description = reader.readString(FIELDS[2])
        val url = reader.readString(FIELDS[3])
        val links = reader.readObject<Links>(FIELDS[4]) { reader ->
          Links(reader)
        }

        val images = reader.readObject<Images>(FIELDS[5]) { reader ->
          Images(reader)
        }

        return AsSearchClassificationCard(
          __typename = __typename,
          name = name,
          description = description,
          url = url,
          links = links,
          images = images
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSearchClassificationCard> =
          ResponseFieldMapper.invoke { AsSearchClassificationCard(it) }
    }
  }

  /**
   * Holds the article card's deck text. Deck and Headline share one shape but stay separate types
   * so each field keeps its own class.
   */
  data class Deck(
    val __typename: String = "ArticleComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      /**
       * Reads the required __typename and the optional text, in FIELDS order.
       */
      operator fun invoke(reader: ResponseReader): Deck {
        val __typename = reader.readString(FIELDS[0])!!
        val text = reader.readString(FIELDS[1])
        return Deck(
          __typename = __typename,
          text = text
        )
      }

      fun Mapper(): ResponseFieldMapper<Deck> = ResponseFieldMapper.invoke { Deck(it) }
    }
  }

  /**
   * Holds the headline text and mirrors Deck field for field.
   */
  data class Headline(
    val __typename: String = "ArticleComponent",
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      /**
       * Reads the required __typename and the optional text, in FIELDS order.
       */
      operator fun invoke(reader: ResponseReader): Headline {
        val __typename = reader.readString(FIELDS[0])!!
        val text = reader.readString(FIELDS[1])
        return Headline(
          __typename = __typename,
          text = text
        )
      }

      fun Mapper(): ResponseFieldMapper<Headline> = ResponseFieldMapper.invoke { Headline(it) }
    }
  }

  /**
   * The article image. Every field except __typename is nullable, and id is the only integer field
   * in the response tree.
   */
  data class Img(
    val __typename: String = "Image",
    val src: String?,
    val alt: String?,
    val author: String?,
    val agency: String?,
    val id: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.src)
      writer.writeString(FIELDS[2], this.alt)
      writer.writeString(FIELDS[3], this.author)
      writer.writeString(FIELDS[4], this.agency)
      writer.writeInt(FIELDS[5], this.id)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("src", "src", null, true, null),
        ResponseField.forString("alt", "alt", null, true, null),
        ResponseField.forString("author", "author", null, true, null),
        ResponseField.forString("agency", "agency", null, true, null),
        ResponseField.forInt("id", "id", null, true, null)
      )

      /**
       * id goes through readInt to match its forInt definition; reading it as a string would not
       * match the field type.
       */
      operator fun invoke(reader: ResponseReader): Img {
        val __typename = reader.readString(FIELDS[0])!!
        val src = reader.readString(FIELDS[1])
        val alt = reader.readString(FIELDS[2])
        val author = reader.readString(FIELDS[3])
        val agency = reader.readString(FIELDS[4])
        val id = reader.readInt(FIELDS[5])
        return Img(
          __typename = __typename,
          src = src,
          alt = alt,
          author = author,
          agency = agency,
          id = id
        )
      }

      fun Mapper(): ResponseFieldMapper<Img> = ResponseFieldMapper.invoke { Img(it) }
    }
  }

  /**
   * Same fields as Links, but a separate type used only for the article card's links.
   */
  data class Links1(
    val __typename: String = "Links",
    val canonical: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.canonical)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      /**
       * Reads the required __typename and the optional canonical, in FIELDS order.
       */
      operator fun invoke(reader: ResponseReader): Links1 {
        val __typename = reader.readString(FIELDS[0])!!
        val canonical = reader.readString(FIELDS[1])
        return Links1(
          __typename = __typename,
          canonical = canonical
        )
      }

      fun Mapper(): ResponseFieldMapper<Links1> = ResponseFieldMapper.invoke { Links1(it) }
    }
  }

  /**
   * Chosen when a card's __typename is SearchArticleCard. published_timestamp and type are kept as
   * plain strings, with no date or enum conversion.
   */
  data class AsSearchArticleCard(
    val __typename: String = "SearchArticleCard",
    val published_timestamp: String?,
    val deck: Deck?,
    val headline: Headline?,
    val img: Img?,
    val links: Links1?,
    val type: String?
  ) : CardSearchCard {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.published_timestamp)
      writer.writeObject(FIELDS[2], this.deck?.marshaller())
      writer.writeObject(FIELDS[3], this.headline?.marshaller())
      writer.writeObject(FIELDS[4], this.img?.marshaller())
      writer.writeObject(FIELDS[5], this.links?.marshaller())
      writer.writeString(FIELDS[6], this.type)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("published_timestamp", "published_timestamp", null, true, null),
        ResponseField.forObject("deck", "deck", null, true, null),
        ResponseField.forObject("headline", "headline", null, true, null),
        ResponseField.forObject("img", "img", null, true, null),
        ResponseField.forObject("links", "links", null, true, null),
        ResponseField.forString("type", "type", null, true, null)
      )

      /**
       * Reads the fields strictly in FIELDS index order, from 0 through 6.
       */
      operator fun invoke(reader: ResponseReader): AsSearchArticleCard {
        val __typename = reader.readString(FIELDS[0])!!
        val published_timestamp = reader.readString(FIELDS[1])
        val deck = reader.readObject<Deck>(FIELDS[2]) { reader ->
          Deck(reader)
        }

        val headline = reader.readObject<Headline>(FIELDS[3]) { reader ->
          Headline(reader)
        }

        val img = reader.readObject<Img>(FIELDS[4]) { reader ->
          Img(reader)
        }

        val links = reader.readObject<Links1>(FIELDS[5]) { reader ->
          Links1(reader)
        }

        val type = reader.readString(FIELDS[6])
        return AsSearchArticleCard(
          __typename = __typename,
          published_timestamp = published_timestamp,
          deck = deck,
          headline = headline,
          img = img,
          links = links,
          type = type
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSearchArticleCard> =
          ResponseFieldMapper.invoke { AsSearchArticleCard(it) }
    }
  }

  /**
   * Polymorphic wrapper for one search card. At most one of the two fragment properties is filled,
   * chosen by the card's __typename; for other type names both stay null.
   */
  data class Card(
    val __typename: String = "SearchCard",
    val asSearchClassificationCard: AsSearchClassificationCard?,
    val asSearchArticleCard: AsSearchArticleCard?
  ) {
    /**
     * Fragment fields are written into the same object as __typename, not nested under a key,
     * matching the inline fragments in the query.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeFragment(this.asSearchClassificationCard?.marshaller())
      writer.writeFragment(this.asSearchArticleCard?.marshaller())
    }

    companion object {
      /**
       * Both fragment entries are keyed on __typename and differ only in their type condition. The
       * reader compares the already-read type name against each condition.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename",
            listOf(
          ResponseField.Condition.typeCondition(arrayOf(
            "SearchClassificationCard"))
            )),
        ResponseField.forFragment("__typename", "__typename",
            listOf(
          ResponseField.Condition.typeCondition(arrayOf(
            "SearchArticleCard")))
            )
      )

      /**
       * Example: for __typename "SearchArticleCard", the first readFragment yields null and the
       * second parses the article fields from the same object. __typename must be read first for
       * this to work.
       */
      operator fun invoke(reader: ResponseReader): Card {
        val __typename = reader.readString(FIELDS[0])!!
        val asSearchClassificationCard =
            reader.readFragment<AsSearchClassificationCard>(FIELDS[1]) { reader ->
          AsSearchClassificationCard(reader)
        }

        val asSearchArticleCard = reader.readFragment<AsSearchArticleCard>(FIELDS[2]) { reader ->
          AsSearchArticleCard(reader)
        }

        return Card(
          __typename = __typename,
          asSearchClassificationCard = asSearchClassificationCard,
          asSearchArticleCard = asSearchArticleCard
        )
      }

      fun Mapper(): ResponseFieldMapper<Card> = ResponseFieldMapper.invoke { Card(it) }
    }
  }

  /**
   * One result area. label is required; cards may be null as a whole and may also contain null
   * entries.
   */
  data class Search(
    val __typename: String = "SearchArea",
    val label: String,
    val color: String?,
    val cards: List<Card?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeString(FIELDS[0], this.__typename)
      writer.writeString(FIELDS[1], this.label)
      writer.writeString(FIELDS[2], this.color)
      writer.writeList(FIELDS[3], this.cards, CardListWriter)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("label", "label", null, false, null),
        ResponseField.forString("color", "color", null, true, null),
        ResponseField.forList("cards", "cards", null, true, null)
      )

      /**
       * The required label uses !!, so a missing label fails the whole parse rather than yielding
       * a partial Search.
       */
      operator fun invoke(reader: ResponseReader): Search {
        val __typename = reader.readString(FIELDS[0])!!
        val label = reader.readString(FIELDS[1])!!
        val color = reader.readString(FIELDS[2])
        // Each list element is read as an object and parsed into a Card; a null element stays null
        // inside the list.
        val cards = reader.readList<Card>(FIELDS[3]) { reader ->
          reader.readObject<Card> { reader ->
            Card(reader)
          }
        }

        return Search(
          __typename = __typename,
          label = label,
          color = color,
          cards = cards
        )
      }

      fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper.invoke { Search(it) }
    }
  }

  /**
   * Root of the parsed reply. search is a nullable list of nullable areas, so callers must handle
   * a null list, null items and an empty list.
   */
  data class Data(
    val search: List<Search?>?
  ) : Operation.Data {
    /**
     * Iterates the list and writes each item; a null item becomes a null entry through
     * writeObject(null).
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer -> 
      writer.writeList(FIELDS[0], this.search) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      /**
       * The argument map holds references to variables rather than literal values. The runtime
       * fills in term, period and page from variables(), so every variableName must match a
       * valueMap key.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forList("search", "search", mapOf<String, Any>(
          "term" to mapOf<String, Any>(
        "kind" to "Variable",
        "variableName" to "term"
        ),
          "period" to mapOf<String, Any>(
        "kind" to "Variable",
        "variableName" to "period"
        ),
          "page" to mapOf<String, Any>(
        "kind" to "Variable",
        "variableName" to "page"
        )
        ), true, null)
      )

      /**
       * Returns Data with search null when the reply's search field is null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val search = reader.readList<Search>(FIELDS[0]) { reader ->
          reader.readObject<Search> { reader ->
            Search(reader)
          }
        }

        return Data(
          search = search
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId(); it is not computed from QUERY_DOCUMENT anywhere here.
     */
    const val OPERATION_ID: String =
        "27df391f951405765939c76335111b724a34266f271e47fc6f212a5d16997ec1"

    /**
     * Inside the raw string, ${'$'} yields a literal dollar sign, so ${'$'}term becomes $term
     * instead of a template expression. trimMargin removes everything up to each leading bar, and
     * minify then compacts whitespace. Every selected field must have a matching FIELDS entry and
     * reader step, or it is ignored when parsing.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
      |query FetchSearch(${'$'}term: String!, ${'$'}period: String!, ${'$'}page: Int!) {
      |  search(term: ${'$'}term, period: ${'$'}period, page: ${'$'}page) {
      |    __typename
      |    label
      |    color
      |    cards {
      |      __typename
      |      ... on SearchClassificationCard {
      |        name
      |        description
      |        url
      |        links {
      |          __typename
      |          canonical
      |        }
      |        images {
      |          __typename
      |          profile {
      |            __typename
      |            src
      |          }
      |          main {
      |            __typename
      |            src
      |          }
      |        }
      |      }
      |      ... on SearchArticleCard {
      |        published_timestamp
      |        deck {
      |          __typename
      |          text
      |        }
      |        headline {
      |          __typename
      |          text
      |        }
      |        img {
      |          __typename
      |          src
      |          alt
      |          author
      |          agency
      |          id
      |        }
      |        links {
      |          __typename
      |          canonical
      |        }
      |        type
      |      }
      |    }
      |  }
      |}
    """.trimMargin()
        )

    /**
     * A single shared object is used for every FetchSearch instance, because the name never
     * varies.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FetchSearch"
    }
  }
}

/*
 * Builds one GraphQL request that fetches four things at once: a classification's metadata, the
 * first page of its cover layout, its hot-topic link groups and a product menu. It also turns the
 * JSON reply into nested Kotlin data classes. The constructor values reach the request through
 * variables(), and composeRequestBody hands this object to OperationRequestBodyComposer. On the
 * way back, parse runs SimpleOperationResponseParser, which uses responseFieldMapper(), so
 * Data.invoke reads the root fields and each nested invoke reads its own fields in the order of
 * its private FIELDS array. Each marshaller writes those fields back in that same order, so
 * FIELDS, invoke, marshaller and QUERY_DOCUMENT must change together.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Input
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
import com.quamevan.jornais.data.remote.fragment.CoverFields
import com.quamevan.jornais.data.remote.fragment.MenuTopicFields
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * Holds the query inputs. slug feeds classification, classificationCover and hotTopic; preference
 * and filter feed only classificationCover; product feeds only menu. date_from and date_to default
 * to Input.absent(), which keeps them out of the request. The other four are non-null, matching
 * their String! types in QUERY_DOCUMENT. As a data class, two queries built with equal inputs
 * compare equal.
 */
data class FetchLatestNewsCover(
  val slug: String,
  val preference: String,
  val filter: String,
  val date_from: Input<String> = Input.absent(),
  val date_to: Input<String> = Input.absent(),
  val product: String
) : Query<FetchLatestNewsCover.Data, FetchLatestNewsCover.Data, Operation.Variables> {
  /**
   * Returns the same constant for every instance whatever the variables, because it names the
   * query text and not the inputs.
   */
  override fun operationId(): String = OPERATION_ID

  /**
   * Returns the text minified once in the companion; the body composer includes it when
   * withQueryDocument is true.
   */
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * The name() of this object matches the operation name written after "query" in QUERY_DOCUMENT.
   */
  override fun name(): OperationName = OPERATION_NAME

  /**
   * Fixes autoPersistQueries to false and withQueryDocument to true, so the body carries the full
   * query text, but lets the caller pick the scalar adapters used to encode variables.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = scalarTypeAdapters
  )

  /**
   * Same body as the overload above but with ScalarTypeAdapters.DEFAULT, for callers without
   * custom scalar adapters.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = false,
    withQueryDocument = true,
    scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  /**
   * The only overload where the caller sets both flags. For example, autoPersistQueries = true
   * with withQueryDocument = false gives a body that names the query by operationId() instead of
   * sending its text.
   */
  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
    operation = this,
    autoPersistQueries = autoPersistQueries,
    withQueryDocument = withQueryDocument,
    scalarTypeAdapters = scalarTypeAdapters
  )

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a new map on each call, so a caller that edits the result does not change what later
    // calls return.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The four non-null variables are always added; mutableMapOf keeps insertion order, so keys
      // come out in the order of these lines.
      result["slug"] = slug
      result["preference"] = preference
      result["filter"] = filter
      // Testing defined rather than null separates two cases. An absent Input adds no key at all,
      // while a defined Input holding null adds date_from with a null value.
      if (date_from.defined) {
        result["date_from"] = date_from.value
      }
      // Same rule for date_to: absent means no key, defined null means a key mapped to null.
      if (date_to.defined) {
        result["date_to"] = date_to.value
      }
      result["product"] = product
      return result
    }

    // Writes the variables into the request JSON and must list the same keys and conditions as
    // valueMap above, so both views of the variables agree.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeString("slug", slug)
      it.writeString("preference", preference)
      it.writeString("filter", filter)
      // Mirrors the defined check in valueMap. An absent date is never written, while a defined
      // date is written even when its value is null.
      if (date_from.defined) {
        it.writeString("date_from", date_from.value)
      }
      if (date_to.defined) {
        it.writeString("date_to", date_to.value)
      }
      it.writeString("product", product)
    }
  }

  /**
   * Returns the single instance held in the field above rather than building a new one per call.
   */
  override fun variables(): Operation.Variables = variables

  /**
   * The main parse path. The parser reads the JSON reply, maps its data object through
   * responseFieldMapper() and returns the result wrapped in a Response.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Wraps the bytes in a new okio Buffer so they can be read as a BufferedSource by the overload
   * above.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Falls back to ScalarTypeAdapters.DEFAULT; the ByteString overload below does the same and then
   * goes through the Buffer wrapping above.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Returns a new mapper on each call; it delegates to Data.invoke, where reading the reply tree
   * begins.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Returns its argument unchanged, because this query's data type and wrapped type are the same
   * class.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * SEO title and description of the classification. Both may be null, but __typename is required.
   */
  data class Seo(
    val __typename: String = "ClassificationSEO",
    val title: String?,
    val description: String?
  ) {
    /**
     * Writes in FIELDS order, the same order invoke reads in.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], title)
      writer.writeString(FIELDS[2], description)
    }

    companion object {
      /**
       * Each ResponseField gives the response key and field name (identical here), takes no
       * arguments, and says whether null is allowed. invoke and marshaller address these entries
       * by index.
       */
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("description", "description", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Seo {
        // FIELDS marks __typename as non-null, so the !! turns a missing or null value into a
        // NullPointerException.
        val __typename = reader.readString(FIELDS[0])!!
        val title = reader.readString(FIELDS[1])
        val description = reader.readString(FIELDS[2])
        return Seo(
          __typename = __typename,
          title = title,
          description = description
        )
      }

      /**
       * Adapts invoke to the ResponseFieldMapper interface, with a new mapper object per call.
       */
      fun Mapper(): ResponseFieldMapper<Seo> = object : ResponseFieldMapper<Seo> {
        override fun map(reader: ResponseReader): Seo = invoke(reader)
      }
    }
  }

  /**
   * Canonical link of the classification; only canonical may be null.
   */
  data class Links(
    val __typename: String = "Links",
    val canonical: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], canonical)
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      /**
       * Reads __typename, forced non-null, then the nullable canonical, in FIELDS order.
       */
      operator fun invoke(reader: ResponseReader): Links {
        val __typename = reader.readString(FIELDS[0])!!
        val canonical = reader.readString(FIELDS[1])
        return Links(
          __typename = __typename,
          canonical = canonical
        )
      }

      fun Mapper(): ResponseFieldMapper<Links> = object : ResponseFieldMapper<Links> {
        override fun map(reader: ResponseReader): Links = invoke(reader)
      }
    }
  }

  /**
   * Four optional strings nested under the classification's templates.gzhapp; each can be null on
   * its own, while __typename is required.
   */
  data class Gzhapp(
    val __typename: String = "ClassificationTemplateGZHAPP",
    val secondary_color: String?,
    val primary_color: String?,
    val header_theme: String?,
    val header_logo: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], secondary_color)
      writer.writeString(FIELDS[2], primary_color)
      writer.writeString(FIELDS[3], header_theme)
      writer.writeString(FIELDS[4], header_logo)
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("secondary_color", "secondary_color", null, true, null),
        ResponseField.forString("primary_color", "primary_color", null, true, null),
        ResponseField.forString("header_theme", "header_theme", null, true, null),
        ResponseField.forString("header_logo", "header_logo", null, true, null)
      )

      /**
       * Reads the five fields in FIELDS order; only __typename passes through !!, so only its
       * absence throws.
       */
      operator fun invoke(reader: ResponseReader): Gzhapp {
        val __typename = reader.readString(FIELDS[0])!!
        val secondary_color = reader.readString(FIELDS[1])
        val primary_color = reader.readString(FIELDS[2])
        val header_theme = reader.readString(FIELDS[3])
        val header_logo = reader.readString(FIELDS[4])
        return Gzhapp(
          __typename = __typename,
          secondary_color = secondary_color,
          primary_color = primary_color,
          header_theme = header_theme,
          header_logo = header_logo
        )
      }

      fun Mapper(): ResponseFieldMapper<Gzhapp> = object : ResponseFieldMapper<Gzhapp> {
        override fun map(reader: ResponseReader): Gzhapp = invoke(reader)
      }
    }
  }

  /**
   * Wraps the optional gzhapp object. The marshaller passes null instead of a sub-marshaller when
   * gzhapp is null, so it is written back as a null object.
   */
  data class Templates(
    val __typename: String = "ClassificationTemplate",
    val gzhapp: Gzhapp?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeObject(FIELDS[1], gzhapp?.marshaller())
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("gzhapp", "gzhapp", null, true, null)
      )

      /**
       * Reads __typename, then the nested gzhapp object through Gzhapp's own invoke.
       */
      operator fun invoke(reader: ResponseReader): Templates {
        val __typename = reader.readString(FIELDS[0])!!
        // readObject gives the lambda a reader positioned on the nested gzhapp object; for a null
        // field it returns null.
        val gzhapp = reader.readObject<Gzhapp>(FIELDS[1]) { reader ->
          Gzhapp(reader)
        }
        return Templates(
          __typename = __typename,
          gzhapp = gzhapp
        )
      }

      fun Mapper(): ResponseFieldMapper<Templates> = object : ResponseFieldMapper<Templates> {
        override fun map(reader: ResponseReader): Templates = invoke(reader)
      }
    }
  }

  /**
   * Metadata of the classification chosen by slug. name and exhibition_name are required; every
   * other property may be null, and path is a list whose items may themselves be null.
   */
  data class Classification(
    val __typename: String = "Classification",
    val url: String?,
    val name: String,
    val exhibition_name: String,
    val type: String?,
    val path: List<String?>?,
    val seo: Seo?,
    val links: Links?,
    val templates: Templates?
  ) {
    /**
     * Strings are written directly. Nested objects go through their own marshallers, so a null
     * child becomes a null object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], url)
      writer.writeString(FIELDS[2], name)
      writer.writeString(FIELDS[3], exhibition_name)
      writer.writeString(FIELDS[4], type)
      // path is written through the list writer defined just below, one string per entry.
      writer.writeList(FIELDS[5], path, ClassificationStringListWriter)
      writer.writeObject(FIELDS[6], seo?.marshaller())
      writer.writeObject(FIELDS[7], links?.marshaller())
      writer.writeObject(FIELDS[8], templates?.marshaller())
    }

    /**
     * For a null list the loop does nothing. Otherwise each item, null included, becomes one
     * entry, so a list of "a" and null writes two entries.
     */
    object ClassificationStringListWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
        override operator fun invoke(value: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter) {
            if (value != null) for (_item in value) {
                listItemWriter.writeString(_item)
            }
        }
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("url", "url", null, true, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("exhibition_name", "exhibition_name", null, false, null),
        ResponseField.forString("type", "type", null, true, null),
        ResponseField.forList("path", "path", null, true, null),
        ResponseField.forObject("seo", "seo", null, true, null),
        ResponseField.forObject("links", "links", null, true, null),
        ResponseField.forObject("templates", "templates", null, true, null)
      )

      /**
       * Reads all nine fields in FIELDS order and builds Seo, Links and Templates through their
       * own invoke. A null name or exhibition_name throws at its !!.
       */
      operator fun invoke(reader: ResponseReader): Classification {
        val __typename = reader.readString(FIELDS[0])!!
        val url = reader.readString(FIELDS[1])
        val name = reader.readString(FIELDS[2])!!
        val exhibition_name = reader.readString(FIELDS[3])!!
        val type = reader.readString(FIELDS[4])
        // Reads each list entry as a string; the list itself is null when the field is null.
        val path = reader.readList<String>(FIELDS[5]) { reader ->
          reader.readString()
        }
        val seo = reader.readObject<Seo>(FIELDS[6]) { reader ->
          Seo(reader)
        }
        val links = reader.readObject<Links>(FIELDS[7]) { reader ->
          Links(reader)
        }
        val templates = reader.readObject<Templates>(FIELDS[8]) { reader ->
          Templates(reader)
        }
        // Passes every value by name, so reordering constructor parameters cannot swap fields.
        return Classification(
          __typename = __typename,
          url = url,
          name = name,
          exhibition_name = exhibition_name,
          type = type,
          path = path,
          seo = seo,
          links = links,
          templates = templates
        )
      }

      /**
       * Function-object form of Links.invoke, usable wherever a Function1 over a ResponseReader is
       * expected. The reader objects below follow the same pattern for strings, Seo and Templates.
       */
      object ClassificationLinksReader : Function1<ResponseReader, Links> {
          override operator fun invoke(value: ResponseReader): Links {
              return Links.invoke(value)
          }
      }

      /**
       * Reads one list entry as a string; unlike the path lambda above, it declares a non-null
       * String result.
       */
      object ClassificationStringReader : Function1<ResponseReader.ListItemReader, String> {
          override operator fun invoke(value: ResponseReader.ListItemReader): String {
              return value.readString()
          }
      }

      /**
       * Delegates to Seo.invoke on the reader it is given.
       */
      object ClassificationSeoReader : Function1<ResponseReader, Seo> {
          override operator fun invoke(value: ResponseReader): Seo {
              return Seo.invoke(value)
          }
      }

      /**
       * Delegates to Templates.invoke on the reader it is given.
       */
      object ClassificationTemplatesReader : Function1<ResponseReader, Templates> {
          override operator fun invoke(value: ResponseReader): Templates {
              return Templates.invoke(value)
          }
      }

      fun Mapper(): ResponseFieldMapper<Classification> = object : ResponseFieldMapper<Classification> {
        override fun map(reader: ResponseReader): Classification = invoke(reader)
      }
    }
  }

  /**
   * Root of the cover layout for the slug. Its content comes from the coverFields fragment held in
   * fragments, not from direct properties.
   */
  data class ClassificationCover(
    val __typename: String = "Cover",
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then lets the fragment write into the same writer. The cover's
     * fragment fields therefore sit at the same JSON level as __typename, with no fragments key.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then passes the same reader to Fragments, so the fragment's fields come
       * from this same JSON object.
       */
      operator fun invoke(reader: ResponseReader): ClassificationCover {
        val __typename = reader.readString(FIELDS[0])!!
        val fragments = Fragments(reader)
        return ClassificationCover(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<ClassificationCover> = object : ResponseFieldMapper<ClassificationCover> {
        override fun map(reader: ResponseReader): ClassificationCover = invoke(reader)
      }
    }

    /**
     * Holds the parsed coverFields fragment. Its type, CoverFields, is imported from the fragment
     * package and cannot be null here.
     */
    data class Fragments(
      val coverFields: CoverFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(coverFields.marshaller())
      }

      companion object {
        /**
         * Single fragment entry keyed on __typename; the null third argument attaches no condition
         * list to it.
         */
        private val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        operator fun invoke(reader: ResponseReader): Fragments {
          // The !! requires readFragment to produce a CoverFields for this object; a null result
          // throws a NullPointerException here.
          val coverFields = reader.readFragment<CoverFields>(FIELDS[0]) { reader ->
            CoverFields(reader)
          }!!

          return Fragments(
            coverFields = coverFields
          )
        }

        /**
         * Function-object form of CoverFields.invoke over a ResponseReader.
         */
        object ClassificationCoverFieldsReader : Function1<ResponseReader, CoverFields> {
            override operator fun invoke(value: ResponseReader): CoverFields {
                return CoverFields.invoke(value)
            }
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(reader: ResponseReader): Fragments = invoke(reader)
        }
      }
    }
  }

  /**
   * Link inside a hot-topic group. It has the same shape as Links but is a separate class whose
   * default __typename is MenuLink.
   */
  data class Links1(
    val __typename: String = "MenuLink",
    val canonical: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], canonical)
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("canonical", "canonical", null, true, null)
      )

      /**
       * Reads the required __typename and the optional canonical in FIELDS order.
       */
      operator fun invoke(reader: ResponseReader): Links1 {
        val __typename = reader.readString(FIELDS[0])!!
        val canonical = reader.readString(FIELDS[1])
        return Links1(
          __typename = __typename,
          canonical = canonical
        )
      }

      fun Mapper(): ResponseFieldMapper<Links1> = object : ResponseFieldMapper<Links1> {
        override fun map(reader: ResponseReader): Links1 = invoke(reader)
      }
    }
  }

  /**
   * One hot-topic group with a required title and an optional link.
   */
  data class Group(
    val __typename: String = "MenuItem",
    val title: String,
    val links: Links1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      writer.writeString(FIELDS[1], title)
      writer.writeObject(FIELDS[2], links?.marshaller())
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("title", "title", null, false, null),
        ResponseField.forObject("links", "links", null, true, null)
      )

      /**
       * Reads title with !!, because FIELDS marks it non-null, then reads links through Links1's
       * invoke; links stays null when absent.
       */
      operator fun invoke(reader: ResponseReader): Group {
        val __typename = reader.readString(FIELDS[0])!!
        val title = reader.readString(FIELDS[1])!!
        val links = reader.readObject<Links1>(FIELDS[2]) { reader ->
          Links1(reader)
        }
        return Group(
          __typename = __typename,
          title = title,
          links = links
        )
      }

      /**
       * Function-object form of Links1.invoke.
       */
      object GroupLinksReader : Function1<ResponseReader, Links1> {
          override operator fun invoke(value: ResponseReader): Links1 {
              return Links1.invoke(value)
          }
      }

      fun Mapper(): ResponseFieldMapper<Group> = object : ResponseFieldMapper<Group> {
        override fun map(reader: ResponseReader): Group = invoke(reader)
      }
    }
  }

  /**
   * Link groups for the slug. Both the list and each of its entries may be null.
   */
  data class HotTopic(
    val __typename: String = "HotTopic",
    val groups: List<Group?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      // groups goes through the list writer below, one object per entry.
      writer.writeList(FIELDS[1], groups, HotTopicGroupListWriter)
    }

    /**
     * Writes each group through its own marshaller, and a null group as a null entry. For a null
     * list nothing is written.
     */
    object HotTopicGroupListWriter : Function2<List<Group?>?, ResponseWriter.ListItemWriter, Unit> {
        override operator fun invoke(value: List<Group?>?, listItemWriter: ResponseWriter.ListItemWriter) {
            if (value != null) for (_item in value) {
                listItemWriter.writeObject(_item?.marshaller())
            }
        }
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("groups", "groups", null, true, null)
      )

      /**
       * Reads __typename, then the groups list, where each entry is a nested object.
       */
      operator fun invoke(reader: ResponseReader): HotTopic {
        val __typename = reader.readString(FIELDS[0])!!
        // Each list entry is read as an object and passed to Group.invoke.
        val groups = reader.readList<Group>(FIELDS[1]) { reader ->
          reader.readObject { reader ->
            Group(reader)
          }
        }
        return HotTopic(
          __typename = __typename,
          groups = groups
        )
      }

      /**
       * Function-object form of one list entry read: the entry is read as an object through the
       * nested HotTopicGroupReader.
       */
      object HotTopicGroupListReader : Function1<ResponseReader.ListItemReader, Group> {
          override operator fun invoke(value: ResponseReader.ListItemReader): Group {
              return value.readObject<Group>(HotTopicGroupReader)
          }

          object HotTopicGroupReader : Function1<ResponseReader, Group> {
              override operator fun invoke(value: ResponseReader): Group {
                  return Group.invoke(value)
              }
          }
      }

      fun Mapper(): ResponseFieldMapper<HotTopic> = object : ResponseFieldMapper<HotTopic> {
        override fun map(reader: ResponseReader): HotTopic = invoke(reader)
      }
    }
  }

  /**
   * Menu for the product variable. Like ClassificationCover, it exposes its fields only through a
   * fragment, here MenuTopicFields.
   */
  data class Menu(
    val __typename: String = "Menu",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], __typename)
      // Fragment fields are written into the same writer after __typename, so they stay at the
      // menu's own JSON level.
      fragments.marshaller().marshal(writer)
    }

    companion object {
      private val FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      /**
       * Reads __typename, then gives the same reader to Fragments, which reads the fragment from
       * this same object.
       */
      operator fun invoke(reader: ResponseReader): Menu {
        val __typename = reader.readString(FIELDS[0])!!
        val fragments = Fragments(reader)
        return Menu(
          __typename = __typename,
          fragments = fragments
        )
      }

      fun Mapper(): ResponseFieldMapper<Menu> = object : ResponseFieldMapper<Menu> {
        override fun map(reader: ResponseReader): Menu = invoke(reader)
      }
    }

    data class Fragments(
      val menuTopicFields: MenuTopicFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(menuTopicFields.marshaller())
      }

      companion object {
        private val FIELDS = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Reads MenuTopicFields from the menu's own object; the !! turns a null result into a
         * NullPointerException.
         */
        operator fun invoke(reader: ResponseReader): Fragments {
          val menuTopicFields = reader.readFragment<MenuTopicFields>(FIELDS[0]) { reader ->
            MenuTopicFields(reader)
          }!!

          return Fragments(
            menuTopicFields = menuTopicFields
          )
        }

        fun Mapper(): ResponseFieldMapper<Fragments> = object : ResponseFieldMapper<Fragments> {
          override fun map(reader: ResponseReader): Fragments = invoke(reader)
        }
      }
    }
  }

  /**
   * Top level of the reply. Each of the four root fields is nullable, so one missing section
   * leaves just that property null while the rest still parse.
   */
  data class Data(
    val classification: Classification?,
    val classificationCover: ClassificationCover?,
    val hotTopic: HotTopic?,
    val menu: Menu?
  ) : Operation.Data {
    /**
     * Writes the root objects in FIELDS order, with a null section written as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(FIELDS[0], classification?.marshaller())
      writer.writeObject(FIELDS[1], classificationCover?.marshaller())
      writer.writeObject(FIELDS[2], hotTopic?.marshaller())
      writer.writeObject(FIELDS[3], menu?.marshaller())
    }

    companion object {
      /**
       * Each root field records its arguments. A map with kind Variable and a variableName points
       * to an operation variable, so classificationCover's slug resolves to the slug given to the
       * constructor. Plain values such as page "1" and size "10" are literal strings matching the
       * fixed page: 1 and size: 10 in QUERY_DOCUMENT.
       */
      private val FIELDS = arrayOf(
        ResponseField.forObject("classification", "classification", mapOf<String, Any>(
          "slug" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "slug")
        ), true, null),
        ResponseField.forObject("classificationCover", "classificationCover", mapOf<String, Any>(
          "slug" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "slug"),
            "page" to "1",
            "size" to "10",
            "preference" to
              mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "preference"),
            "filter" to
              mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "filter"),
            "date_from" to
              mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "date_from"),
          "date_to" to
              mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "date_to")
        ), true, null),
        ResponseField.forObject("hotTopic", "hotTopic", mapOf<String, Any>(
          "slug" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "slug")
        ), true, null),
        ResponseField.forObject("menu", "menu", mapOf<String, Any>(
          "product" to mapOf<String, Any>(
              "kind" to "Variable",
              "variableName" to "product")
        ), true, null)
      )

      /**
       * Reads the four root objects in FIELDS order, each through its type's invoke. No !! is
       * used, so a null root field stays null instead of throwing.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val classification = reader.readObject<Classification>(FIELDS[0]) { reader ->
          Classification(reader)
        }
        val classificationCover = reader.readObject<ClassificationCover>(FIELDS[1]) { reader ->
          ClassificationCover(reader)
        }
        val hotTopic = reader.readObject<HotTopic>(FIELDS[2]) { reader ->
          HotTopic(reader)
        }
        val menu = reader.readObject<Menu>(FIELDS[3]) { reader ->
          Menu(reader)
        }
        // The four values go straight into Data; a null section is kept as null.
        return Data(
          classification = classification,
          classificationCover = classificationCover,
          hotTopic = hotTopic,
          menu = menu
        )
      }

      /**
       * Function-object form of Classification.invoke. The three objects below do the same for
       * ClassificationCover, HotTopic and Menu.
       */
      object DataClassificationReader : Function1<ResponseReader, Classification> {
          override operator fun invoke(value: ResponseReader): Classification {
              return Classification.invoke(value)
          }
      }

      object DataClassificationCoverReader : Function1<ResponseReader, ClassificationCover> {
          override operator fun invoke(value: ResponseReader): ClassificationCover {
              return ClassificationCover.invoke(value)
          }
      }

      object DataHotTopicReader : Function1<ResponseReader, HotTopic> {
          override operator fun invoke(value: ResponseReader): HotTopic {
              return HotTopic.invoke(value)
          }
      }

      object DataMenuReader : Function1<ResponseReader, Menu> {
          override operator fun invoke(value: ResponseReader): Menu {
              return Menu.invoke(value)
          }
      }

      /**
       * The mapper returned by responseFieldMapper(); each call builds a new one that delegates to
       * invoke.
       */
      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(reader: ResponseReader): Data = invoke(reader)
      }
    }
  }

  companion object {
    /**
     * Constant returned unchanged by operationId() for every instance of this query.
     */
    const val OPERATION_ID: String =
        "c61633852c3d8164e9bd46e6f1a095ba8c944e06be39d4a7acdc44629e8cbc35"

    /**
     * Minified once when the companion is initialized. trimMargin strips everything up to each
     * "|", and ${'$'} emits a literal dollar sign so variable names are not read as Kotlin
     * templates. Besides the query, the text holds the fragments coverFields, areaFields,
     * cardFields and MenuTopicFields. coverFields nests areas five levels deep, each level
     * spreading areaFields. cardFields selects fields per content type through inline fragments,
     * and on Catalog it aliases headline as title.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |query FetchLatestNewsCover(${'$'}slug: String!, ${'$'}preference: String!, ${'$'}filter: String!, ${'$'}date_from: String, ${'$'}date_to: String, ${'$'}product: String!) {
          |  classification(slug: ${'$'}slug) {
          |    __typename
          |    url
          |    name
          |    exhibition_name
          |    type
          |    path
          |    seo {
          |      __typename
          |      title
          |      description
          |    }
          |    links {
          |      __typename
          |      canonical
          |    }
          |    templates {
          |      __typename
          |      gzhapp {
          |        __typename
          |        secondary_color
          |        primary_color
          |        header_theme
          |        header_logo
          |      }
          |    }
          |  }
          |  classificationCover(slug: ${'$'}slug, page: 1, size: 10, preference: ${'$'}preference, filter: ${'$'}filter, date_from: ${'$'}date_from, date_to: ${'$'}date_to) {
          |    __typename
          |    ...coverFields
          |  }
          |  hotTopic(slug: ${'$'}slug) {
          |    __typename
          |    groups {
          |      __typename
          |      title
          |      links {
          |        __typename
          |        canonical
          |      }
          |    }
          |  }
          |  menu(product: ${'$'}product) {
          |    __typename
          |    ...MenuTopicFields
          |  }
          |}
          |fragment coverFields on Cover {
          |  __typename
          |  id
          |  name
          |  slug
          |  areas {
          |    __typename
          |    ...areaFields
          |    areas {
          |      __typename
          |      ...areaFields
          |      areas {
          |        __typename
          |        ...areaFields
          |        areas {
          |          __typename
          |          ...areaFields
          |          areas {
          |            __typename
          |            ...areaFields
          |          }
          |        }
          |      }
          |    }
          |  }
          |}
          |fragment areaFields on CoverArea {
          |  __typename
          |  id
          |  type
          |  grid {
          |    __typename
          |    columns {
          |      __typename
          |      mobile
          |    }
          |  }
          |  schema {
          |    __typename
          |    cards {
          |      __typename
          |      key
          |      attributes
          |    }
          |  }
          |  templates {
          |    __typename
          |    header
          |    container
          |    content
          |  }
          |  template_vars {
          |    __typename
          |    secondary_color
          |    title
          |    subtitle
          |    color
          |    template
          |    collapsable
          |    image_src
          |    button_text
          |    button_link
          |    pagination {
          |      __typename
          |      button_text
          |    }
          |    color_schema {
          |      __typename
          |      deck
          |      background
          |      text
          |    }
          |  }
          |  cards {
          |    __typename
          |    ...cardFields
          |  }
          |}
          |fragment cardFields on Content {
          |  __typename
          |  ... on TaboolaContent {
          |    id
          |    source_type
          |    number_of_items
          |    placement
          |    type
          |    mode
          |  }
          |  ... on ScheduleContent {
          |    id
          |    date
          |    deck_schedule
          |    headline_schedule
          |    canonical
          |  }
          |  ... on ArticleContent {
          |    id
          |    type
          |    template
          |    text_over_img
          |    video_thumb
          |    published_timestamp
          |    paid_content
          |    ad {
          |      __typename
          |      ad_id
          |    }
          |    grid {
          |      __typename
          |      columns {
          |        __typename
          |        mobile
          |      }
          |    }
          |    custom_fields {
          |      __typename
          |      program
          |    }
          |    authors {
          |      __typename
          |      name
          |      photo {
          |        __typename
          |        src
          |      }
          |    }
          |    deck {
          |      __typename
          |      text
          |    }
          |    headline {
          |      __typename
          |      text
          |    }
          |    support_line {
          |      __typename
          |      text
          |    }
          |    subtitle {
          |      __typename
          |      text
          |    }
          |    img {
          |      __typename
          |      src
          |      alt
          |      author
          |      agency
          |    }
          |    links {
          |      __typename
          |      canonical
          |      path
          |    }
          |    contents {
          |      __typename
          |      id
          |      headline {
          |        __typename
          |        text
          |      }
          |      links {
          |        __typename
          |        canonical
          |        path
          |      }
          |    }
          |    friendly_title
          |    classification {
          |      __typename
          |      name
          |      path
          |      exhibition_name
          |      path
          |      seo {
          |        __typename
          |        title
          |        description
          |      }
          |      images {
          |        __typename
          |        profile {
          |          __typename
          |          src
          |        }
          |        main {
          |          __typename
          |          src
          |        }
          |      }
          |    }
          |    exposed_id
          |    tags {
          |      __typename
          |      name
          |      slug
          |    }
          |  }
          |  ... on AdContent {
          |    width
          |    height
          |    ad_id
          |  }
          |  ... on WeatherContent {
          |    type
          |    name
          |    temperature
          |    condition
          |    uf
          |    url
          |    img {
          |      __typename
          |      src
          |    }
          |  }
          |  ... on NewspaperContent {
          |    type
          |    label
          |    android_app_id
          |    edition_timestamp
          |    newspaper
          |    img {
          |      __typename
          |      src
          |    }
          |  }
          |  ... on GamesContent {
          |    team
          |    button_text
          |    button_link
          |    title
          |    extra_card_message
          |    extra_card
          |    matches {
          |      __typename
          |      id
          |      location
          |      championship_name
          |      phase
          |      status
          |      temporeal_sources
          |      links {
          |        __typename
          |        canonical
          |      }
          |      display_penalties
          |      display_match
          |      date {
          |        __typename
          |        is_hour_defined
          |        formatted_match_time
          |        short_date
          |        timestamp
          |      }
          |      home_team {
          |        __typename
          |        name
          |        logo_url
          |        score
          |        penalty_score
          |      }
          |      away_team {
          |        __typename
          |        name
          |        logo_url
          |        score
          |        penalty_score
          |      }
          |    }
          |  }
          |  ... on LiveGameContent {
          |    match {
          |      __typename
          |      id
          |      status
          |      links {
          |        __typename
          |        canonical
          |      }
          |      home_team {
          |        __typename
          |        name
          |        abbr_name
          |        score
          |        penalty_score
          |        logo_url
          |      }
          |      away_team {
          |        __typename
          |        name
          |        abbr_name
          |        score
          |        penalty_score
          |        logo_url
          |      }
          |      display_penalties
          |    }
          |  }
          |  ... on EmbedContent {
          |    type
          |    embed
          |    headline {
          |      __typename
          |      text
          |    }
          |    deck {
          |      __typename
          |      text
          |    }
          |    links {
          |      __typename
          |      canonical
          |    }
          |  }
          |  ... on ImagesContent {
          |    type
          |    template
          |    grid {
          |      __typename
          |      type
          |      rows
          |      columns {
          |        __typename
          |        mobile
          |      }
          |    }
          |    deck {
          |      __typename
          |      text
          |    }
          |    headline {
          |      __typename
          |      text
          |    }
          |    subtitle {
          |      __typename
          |      text
          |    }
          |    images {
          |      __typename
          |      url
          |      id
          |      headline
          |      desktop {
          |        __typename
          |        columns
          |      }
          |      mobile {
          |        __typename
          |        columns
          |      }
          |      image {
          |        __typename
          |        src
          |        width
          |        height
          |      }
          |    }
          |    slider
          |    transition_time
          |    images_rounded
          |  }
          |  ... on StatisticsContent {
          |    stats {
          |      __typename
          |      name
          |      data {
          |        __typename
          |        label
          |        value
          |        featured
          |      }
          |    }
          |  }
          |  ... on StoriesContent {
          |    type
          |    token
          |    segments
          |    mode
          |  }
          |  ... on Catalog {
          |    __typename
          |    id
          |    title: headline
          |    embed_code
          |    published_first
          |    advertiser {
          |      __typename
          |      id
          |      name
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
          |    seo {
          |      __typename
          |      title
          |      description
          |    }
          |  }
          |}
          |fragment MenuTopicFields on Menu {
          |  __typename
          |  groups {
          |    __typename
          |    title
          |    links {
          |      __typename
          |      canonical
          |    }
          |  }
          |}
          """.trimMargin()
        )

    /**
     * Anonymous OperationName whose name() repeats the operation name written in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FetchLatestNewsCover"
    }
  }
}

/*
 * Maps the areaFields GraphQL fragment on a cover area to nested Kotlin data classes, and back
 * again. Reading starts at the companion's invoke, or at Mapper, which wraps it. It reads the
 * scalar fields from a ResponseReader and passes each nested object or list to the invoke of Grid,
 * Schema, Templates, Template_vars or Card. Those in turn descend into Columns, Card1, Pagination
 * and Color_schema. Each marshaller walks the same tree in the same order to write values out, and
 * each class pairs its private FIELDS array with its marshaller and invoke by index. Adding or
 * moving a field therefore means editing FIELDS, marshaller, invoke and FRAGMENT_DEFINITION
 * together.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.type.CustomType

/**
 * Fields shared by every CoverArea level of a cover (`...areaFields`): layout (`grid`, `templates`),
 * display settings (`template_vars`), the pagination `schema` and the area's own `cards`. Each card
 * carries the CardFields fragment. `__typename` defaults to "CoverArea" only when the class is
 * built directly; parsing always passes in the value read from the response.
 */
data class AreaFields(
  val __typename: String = "CoverArea",
  val id: String?,
  val type: String?,
  val grid: Grid?,
  val schema: Schema?,
  val templates: Templates?,
  val template_vars: Template_vars?,
  val cards: List<Card?>?
) : GraphqlFragment {
  /**
   * A null child passes a null marshaller to writeObject, so grid, schema, templates or
   * template_vars is still written, as a null field, rather than dropped.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(FIELDS[0], this@AreaFields.__typename)
    writer.writeString(FIELDS[1], this@AreaFields.id)
    writer.writeString(FIELDS[2], this@AreaFields.type)
    writer.writeObject(FIELDS[3], this@AreaFields.grid?.marshaller())
    writer.writeObject(FIELDS[4], this@AreaFields.schema?.marshaller())
    writer.writeObject(FIELDS[5], this@AreaFields.templates?.marshaller())
    writer.writeObject(FIELDS[6], this@AreaFields.template_vars?.marshaller())
    // value is the cards list. When it is null, forEach is skipped. A null element still reaches
    // writeObject with a null marshaller, which keeps the list length and each card's position.
    writer.writeList(FIELDS[7], this@AreaFields.cards) { value, listItemWriter ->
      value?.forEach { item ->
        listItemWriter.writeObject(item?.marshaller())
      }
    }
  }

  /**
   * Holds the reading side: the field table, the query text and the entry points that build an
   * AreaFields from a response.
   */
  companion object {
    /**
     * Indexes are shared by `marshaller` and `invoke`, in the order of the selection in
     * FRAGMENT_DEFINITION. Only `__typename` is required.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("id", "id", null, true, null),
      ResponseField.forString("type", "type", null, true, null),
      ResponseField.forObject("grid", "grid", null, true, null),
      ResponseField.forObject("schema", "schema", null, true, null),
      ResponseField.forObject("templates", "templates", null, true, null),
      ResponseField.forObject("template_vars", "template_vars", null, true, null),
      ResponseField.forList("cards", "cards", null, true, null)
    )

    /**
     * Query text for this fragment, as it stands in the query documents that spread
     * `...areaFields`. It spreads `...cardFields`, so a document using it also has to include the
     * CardFields fragment definition. trimMargin strips everything up to each '|'.
     */
    val FRAGMENT_DEFINITION: String = """fragment areaFields on CoverArea {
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
        |}""".trimMargin()

    /**
     * Wraps invoke as a ResponseFieldMapper for APIs that take a mapper object rather than a
     * function.
     */
    fun Mapper(): ResponseFieldMapper<AreaFields> = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }

    /**
     * reader.run makes the reader the receiver, so each this.read call reads from the area object.
     * Each lambda's own reader parameter shadows the outer one and points at the nested child
     * object. Fields are read in FIELDS order.
     */
    operator fun invoke(reader: ResponseReader): AreaFields = reader.run {
      // __typename is the only required field, so a response without it throws a
      // NullPointerException here and no AreaFields is built.
      val __typename = this.readString(FIELDS[0])!!
      val id = this.readString(FIELDS[1])
      val type = this.readString(FIELDS[2])
      // When grid is JSON null, readObject returns null and Grid.invoke is not called, so grid =
      // null.
      val grid = this.readObject<Grid>(FIELDS[3]) { reader ->
        Grid.invoke(reader)
      }
      val schema = this.readObject<Schema>(FIELDS[4]) { reader ->
        Schema.invoke(reader)
      }
      val templates = this.readObject<Templates>(FIELDS[5]) { reader ->
        Templates.invoke(reader)
      }
      val template_vars = this.readObject<Template_vars>(FIELDS[6]) { reader ->
        Template_vars.invoke(reader)
      }
      // Each list element is read as an object through Card.invoke. JSON null elements stay null,
      // so a list such as [card, null, card] keeps three entries.
      val cards = this.readList<Card>(FIELDS[7]) { listItemReader ->
        listItemReader.readObject<Card> { reader ->
          Card.invoke(reader)
        }
      }
      // Named arguments keep this call correct even if the constructor's parameter order changes.
      return AreaFields(__typename = __typename,
          id = id,
          type = type,
          grid = grid,
          schema = schema,
          templates = templates,
          template_vars = template_vars,
          cards = cards
      )
    }
  }

  /**
   * The layout of an area, of which only the mobile column count is selected.
   */
  data class Grid(
    val __typename: String = "Grid",
    val columns: Columns?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Grid.__typename)
      writer.writeObject(FIELDS[1], this@Grid.columns?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forObject("columns", "columns", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Grid> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Same pattern as the area: __typename is required via !!, and columns is null when the
       * response has none.
       */
      operator fun invoke(reader: ResponseReader): Grid = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val columns = this.readObject<Columns>(FIELDS[1]) { reader ->
          Columns.invoke(reader)
        }
        return Grid(__typename = __typename,
            columns = columns
        )
      }
    }
  }

  /**
   * mobile is read with readInt and is null when the server sends no value. Callers need their own
   * fallback column count.
   */
  data class Columns(
    val __typename: String = "GridColumns",
    val mobile: Int?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Columns.__typename)
      writer.writeInt(FIELDS[1], this@Columns.mobile)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forInt("mobile", "mobile", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Columns> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Columns = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val mobile = this.readInt(FIELDS[1])
        return Columns(__typename = __typename,
            mobile = mobile
        )
      }
    }
  }

  /**
   * Holds schema.cards, a list of Card1 entries. It is separate from the area's own cards list of
   * Card, and it is read and written independently of that list.
   */
  data class Schema(
    val __typename: String = "CoverAreaSchema",
    val cards: List<Card1?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Schema.__typename)
      writer.writeList(FIELDS[1], this@Schema.cards) { value, listItemWriter ->
        value?.forEach { item ->
          listItemWriter.writeObject(item?.marshaller())
        }
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("cards", "cards", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Schema> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Schema = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        // Each element is read through Card1.invoke. A JSON null element stays null in the list.
        val cards = this.readList<Card1>(FIELDS[1]) { listItemReader ->
          listItemReader.readObject<Card1> { reader ->
            Card1.invoke(reader)
          }
        }
        return Schema(__typename = __typename,
            cards = cards
        )
      }
    }
  }

  /**
   * One entry of `schema.cards`. `attributes` is the JSON custom scalar: it goes through the adapter
   * for CustomType.JSON in the ScalarTypeAdapters in use, so with the default adapters a JSON
   * object arrives as a Map.
   */
  data class Card1(
    val __typename: String = "CoverAreaSchemaCard",
    val key: String?,
    val attributes: Any?
  ) {
    /**
     * attributes is written through the same JSON scalar adapter that reads it, so a Map read in
     * is written back as the same JSON object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Card1.__typename)
      writer.writeString(FIELDS[1], this@Card1.key)
      // The cast is needed because writeCustom takes a CustomTypeField. It holds only because
      // FIELDS[2] is built by forCustomType; building that entry with any other factory makes the
      // cast throw a ClassCastException.
      writer.writeCustom(FIELDS[2] as ResponseField.CustomTypeField, this@Card1.attributes)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("key", "key", null, true, null),
        ResponseField.forCustomType("attributes", "attributes", null, true, CustomType.JSON, null)
      )

      fun Mapper(): ResponseFieldMapper<Card1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Card1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val key = this.readString(FIELDS[1])
        // readCustomType returns Any?, so callers must check the type of attributes before using
        // it. With the default adapters a JSON object arrives as a Map, but another adapter
        // registered for CustomType.JSON can change that.
        val attributes = this.readCustomType<Any>(FIELDS[2] as ResponseField.CustomTypeField)
        return Card1(__typename = __typename,
            key = key,
            attributes = attributes
        )
      }
    }
  }

  /**
   * Three optional template names for an area: header, container and content. Each is null when
   * the server omits it.
   */
  data class Templates(
    val __typename: String = "CoverAreaTemplates",
    val header: String?,
    val container: String?,
    val content: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Templates.__typename)
      writer.writeString(FIELDS[1], this@Templates.header)
      writer.writeString(FIELDS[2], this@Templates.container)
      writer.writeString(FIELDS[3], this@Templates.content)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("header", "header", null, true, null),
        ResponseField.forString("container", "container", null, true, null),
        ResponseField.forString("content", "content", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Templates> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Templates = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val header = this.readString(FIELDS[1])
        val container = this.readString(FIELDS[2])
        val content = this.readString(FIELDS[3])
        return Templates(__typename = __typename,
            header = header,
            container = container,
            content = content
        )
      }
    }
  }

  /**
   * Constructor parameters follow the selection order, with `__typename` first: callers build
   * one positionally (LatestNewsMapper).
   */
  data class Template_vars(
    val __typename: String = "CoverAreaTemplateVars",
    val secondary_color: String?,
    val title: String?,
    val subtitle: String?,
    val color: String?,
    val template: String?,
    val collapsable: Boolean?,
    val image_src: String?,
    val button_text: String?,
    val button_link: String?,
    val pagination: Pagination?,
    val color_schema: Color_schema?
  ) {
    /**
     * Writes the ten scalar fields first, then pagination and color_schema as nested objects. This
     * is the same order invoke reads them in.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Template_vars.__typename)
      writer.writeString(FIELDS[1], this@Template_vars.secondary_color)
      writer.writeString(FIELDS[2], this@Template_vars.title)
      writer.writeString(FIELDS[3], this@Template_vars.subtitle)
      writer.writeString(FIELDS[4], this@Template_vars.color)
      writer.writeString(FIELDS[5], this@Template_vars.template)
      writer.writeBoolean(FIELDS[6], this@Template_vars.collapsable)
      writer.writeString(FIELDS[7], this@Template_vars.image_src)
      writer.writeString(FIELDS[8], this@Template_vars.button_text)
      writer.writeString(FIELDS[9], this@Template_vars.button_link)
      writer.writeObject(FIELDS[10], this@Template_vars.pagination?.marshaller())
      writer.writeObject(FIELDS[11], this@Template_vars.color_schema?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("secondary_color", "secondary_color", null, true, null),
        ResponseField.forString("title", "title", null, true, null),
        ResponseField.forString("subtitle", "subtitle", null, true, null),
        ResponseField.forString("color", "color", null, true, null),
        ResponseField.forString("template", "template", null, true, null),
        ResponseField.forBoolean("collapsable", "collapsable", null, true, null),
        ResponseField.forString("image_src", "image_src", null, true, null),
        ResponseField.forString("button_text", "button_text", null, true, null),
        ResponseField.forString("button_link", "button_link", null, true, null),
        ResponseField.forObject("pagination", "pagination", null, true, null),
        ResponseField.forObject("color_schema", "color_schema", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Template_vars> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads eleven fields after __typename. collapsable is a nullable Boolean, so a missing
       * value is null rather than false.
       */
      operator fun invoke(reader: ResponseReader): Template_vars = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val secondary_color = this.readString(FIELDS[1])
        val title = this.readString(FIELDS[2])
        val subtitle = this.readString(FIELDS[3])
        val color = this.readString(FIELDS[4])
        val template = this.readString(FIELDS[5])
        val collapsable = this.readBoolean(FIELDS[6])
        val image_src = this.readString(FIELDS[7])
        val button_text = this.readString(FIELDS[8])
        val button_link = this.readString(FIELDS[9])
        // pagination and color_schema are each null when the response has no such object, and
        // their invoke is then not called.
        val pagination = this.readObject<Pagination>(FIELDS[10]) { reader ->
          Pagination.invoke(reader)
        }
        val color_schema = this.readObject<Color_schema>(FIELDS[11]) { reader ->
          Color_schema.invoke(reader)
        }
        return Template_vars(__typename = __typename,
            secondary_color = secondary_color,
            title = title,
            subtitle = subtitle,
            color = color,
            template = template,
            collapsable = collapsable,
            image_src = image_src,
            button_text = button_text,
            button_link = button_link,
            pagination = pagination,
            color_schema = color_schema
        )
      }
    }
  }

  /**
   * The pagination settings of an area; only the button label is selected.
   */
  data class Pagination(
    val __typename: String = "CoverAreaPagination",
    val button_text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Pagination.__typename)
      writer.writeString(FIELDS[1], this@Pagination.button_text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("button_text", "button_text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Pagination> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * button_text may be null, in which case callers need their own label.
       */
      operator fun invoke(reader: ResponseReader): Pagination = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val button_text = this.readString(FIELDS[1])
        return Pagination(__typename = __typename,
            button_text = button_text
        )
      }
    }
  }

  /**
   * The colour names for an area's deck, background and text. All three are optional strings read
   * as they arrive.
   */
  data class Color_schema(
    val __typename: String = "CoverAreaColorSchema",
    val deck: String?,
    val background: String?,
    val text: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Color_schema.__typename)
      writer.writeString(FIELDS[1], this@Color_schema.deck)
      writer.writeString(FIELDS[2], this@Color_schema.background)
      writer.writeString(FIELDS[3], this@Color_schema.text)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("deck", "deck", null, true, null),
        ResponseField.forString("background", "background", null, true, null),
        ResponseField.forString("text", "text", null, true, null)
      )

      fun Mapper(): ResponseFieldMapper<Color_schema> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * The same required-__typename rule as the other nested types: the !! throws when it is
       * missing.
       */
      operator fun invoke(reader: ResponseReader): Color_schema = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val deck = this.readString(FIELDS[1])
        val background = this.readString(FIELDS[2])
        val text = this.readString(FIELDS[3])
        return Color_schema(__typename = __typename,
            deck = deck,
            background = background,
            text = text
        )
      }
    }
  }

  /**
   * One entry of the area's `cards`. The card's fields sit in the same response object as its
   * `__typename`; they are reached as `fragments.cardFields`.
   */
  data class Card(
    val __typename: String = "Content",
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Card.__typename)
      // Fragment fields go into the same writer after `__typename`, so they merge into this
      // object's JSON rather than forming a child object.
      this@Card.fragments.marshaller().marshal(writer)
    }

    /**
     * A wrapper that adds no JSON level: cardFields is read from the same object as the card's
     * __typename.
     */
    data class Fragments(
      val cardFields: CardFields
    ) {
      /**
       * writeFragment gives CardFields' marshaller the same writer, so its fields land beside
       * __typename instead of in a child object.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.cardFields.marshaller())
      }

      companion object {
        /**
         * The single entry is a fragment field keyed on __typename. It names no data field of its
         * own and only lets readFragment decide whether the fragment applies.
         */
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The spread has no type condition, so a card that has a `__typename` always yields a
          // CardFields; the `!!` only fails when the reader returns none.
          val cardFields = this.readFragment(FIELDS[0]) { reader ->
            CardFields.invoke(reader)
          }!!
          return Fragments(cardFields = cardFields)
        }
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Card> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads __typename and then passes the same reader, not a child reader, to Fragments.invoke.
       * This is why CardFields reads from the card's own object.
       */
      operator fun invoke(reader: ResponseReader): Card = reader.run {
        // A card without __typename throws a NullPointerException here, before any card fields are
        // read.
        val __typename = this.readString(FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Card(__typename = __typename,
            fragments = fragments
        )
      }
    }
  }
}

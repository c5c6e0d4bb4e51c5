/*
 * Converts the coverFields GraphQL fragment between Apollo's response reader and writer and
 * immutable Kotlin data classes. A cover's tree of areas is unrolled into five fixed classes, Area
 * through Area4, each holding a list of the next level, with Area4 as the leaf that has no list.
 * Reading goes top-down: each companion invoke reads its own typed fields, passes each list entry
 * to a private list reader that calls the next level's invoke, and then reads the AreaFields
 * fragment from the same reader. Writing mirrors this through each class's marshaller and a
 * private list writer per level.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Holds one cover. The id, name, slug and areas fields may be null, and areas may also contain
 * null entries. The "Cover" default applies only when an instance is built directly, because
 * invoke always passes the __typename it read.
 */
data class CoverFields(
  val __typename: String = "Cover",
  val id: String?,
  val name: String?,
  val slug: String?,
  val areas: List<Area?>?
) : GraphqlFragment {
  /**
   * Fields are addressed by index into the companion FIELDS array, so each index here must match
   * the position of the field it names there. If FIELDS is reordered without updating these
   * indices, values are written under the wrong keys.
   */
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(FIELDS[0], this@CoverFields.__typename)
    writer.writeString(FIELDS[1], this@CoverFields.id)
    writer.writeString(FIELDS[2], this@CoverFields.name)
    writer.writeString(FIELDS[3], this@CoverFields.slug)
    // AreaListWriter turns each Area into a nested object through Area.marshaller, which recurses
    // down to Area4.
    writer.writeList(FIELDS[4], this@CoverFields.areas, AreaListWriter)
  }

  /**
   * The first level of areas under a cover, with Area1 children. This area's own data is not held
   * in fields of this class but in fragments.
   */
  data class Area(
    val __typename: String = "CoverArea",
    val areas: List<Area1?>?,
    val fragments: Fragments
  ) {
    /**
     * Writes __typename and then the child list, using positions 0 and 1 of this class's FIELDS.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Area.__typename)
      writer.writeList(FIELDS[1], this@Area.areas, Area1ListWriter)
      // The fragment marshaller writes into this same writer, so the AreaFields fields end up in
      // this area's object rather than in a nested one.
      this@Area.fragments.marshaller().marshal(writer)
    }

    /**
     * Wraps the AreaFields fragment read for one area. The property is non-null, so every
     * Fragments value carries one.
     */
    data class Fragments(
      val areaFields: AreaFields
    ) {
      /**
       * Writes no field of its own and delegates all output to the AreaFields marshaller through
       * writeFragment.
       */
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.areaFields.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        /**
         * Exposes invoke as a ResponseFieldMapper for callers that take a mapper object instead of
         * a function.
         */
        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }

        /**
         * Receives the reader of the enclosing area rather than a nested object's reader, so
         * AreaFields reads from the same object as the area's own fields.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          // The !! makes a missing fragment fail with a NullPointerException, so an area without
          // AreaFields is never built.
          val areaFields = this.readFragment(FIELDS[0]) { reader ->
            AreaFields.invoke(reader)
          }!!
          return Fragments(areaFields = areaFields)
        }
      }
    }

    /**
     * A null list writes no items. Each element is written as its own object through its own
     * marshaller; a null element is written as a null entry.
     */
    private object Area1ListWriter : (List<Area1?>?, ResponseWriter.ListItemWriter) -> Unit {
      /**
       * Forwards to writeItems so that this object can be passed wherever writeList expects a
       * function taking the list and the item writer.
       */
      override fun invoke(list: List<Area1?>?, listItemWriter: ResponseWriter.ListItemWriter) =
          writeItems(list, listItemWriter)

      fun writeItems(list: List<Area1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        if (list != null)
          for (item in list) {
            listItemWriter.writeObject(item?.marshaller())
          }
      }
    }

    /**
     * Area.invoke uses this for each entry of its areas list; each entry's nested reader is handed
     * to Area1.invoke.
     */
    private object Area1ListReader : (ResponseReader.ListItemReader) -> Area1 {
      override fun invoke(listItemReader: ResponseReader.ListItemReader): Area1 =
          listItemReader.readObject { reader ->
            reader.run {
              Area1.invoke(reader)
            }
          }
    }

    companion object {
      /**
       * Index 0 is the non-optional __typename and index 1 is the optional areas list. The
       * marshaller and invoke refer to fields by these positions.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Area = reader.run {
        // __typename is declared non-optional here, and the !! throws a NullPointerException if
        // the response has no value for it.
        val __typename = this.readString(FIELDS[0])!!
        // A null result from readList is stored as a null areas list. Each non-null entry is built
        // through Area1ListReader.
        val areas = this.readList(FIELDS[1], Area1ListReader)
        // The fragment is read last, from the same reader as the fields above, and it fails if
        // AreaFields is absent.
        val fragments = Fragments.invoke(reader)
        return Area(__typename = __typename,
            areas = areas,
            fragments = fragments
        )
      }
    }
  }

  /**
   * Second level: the same shape as Area, with Area2 children.
   */
  data class Area1(
    val __typename: String = "CoverArea",
    val areas: List<Area2?>?,
    val fragments: Fragments
  ) {
    /**
     * Uses the same order as Area.marshaller: first __typename, then the Area2 list, then the
     * fragment fields written into this object.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Area1.__typename)
      writer.writeList(FIELDS[1], this@Area1.areas, Area2ListWriter)
      this@Area1.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.areaFields.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }

        /**
         * Reads AreaFields from this Area1's own reader, so each level gets its own fragment
         * value.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val areaFields = this.readFragment(FIELDS[0]) { reader ->
            AreaFields.invoke(reader)
          }!!
          return Fragments(areaFields = areaFields)
        }
      }
    }

    /**
     * Writes each Area2 through Area2.marshaller, one object per list entry, and writes nothing
     * when the list is null.
     */
    private object Area2ListWriter : (List<Area2?>?, ResponseWriter.ListItemWriter) -> Unit {
      override fun invoke(list: List<Area2?>?, listItemWriter: ResponseWriter.ListItemWriter) =
          writeItems(list, listItemWriter)

      fun writeItems(list: List<Area2?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        if (list != null)
          for (item in list) {
            listItemWriter.writeObject(item?.marshaller())
          }
      }
    }

    /**
     * Area1.invoke uses this to build each Area2 from its list entry's nested reader.
     */
    private object Area2ListReader : (ResponseReader.ListItemReader) -> Area2 {
      override fun invoke(listItemReader: ResponseReader.ListItemReader): Area2 =
          listItemReader.readObject { reader ->
            reader.run {
              Area2.invoke(reader)
            }
          }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area1> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Uses the same steps as Area.invoke one level down: it reads __typename with !!, then the
       * Area2 list, then the fragment.
       */
      operator fun invoke(reader: ResponseReader): Area1 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val areas = this.readList(FIELDS[1], Area2ListReader)
        val fragments = Fragments.invoke(reader)
        return Area1(__typename = __typename,
            areas = areas,
            fragments = fragments
        )
      }
    }
  }

  /**
   * Third level, with Area3 children.
   */
  data class Area2(
    val __typename: String = "CoverArea",
    val areas: List<Area3?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Area2.__typename)
      writer.writeList(FIELDS[1], this@Area2.areas, Area3ListWriter)
      this@Area2.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.areaFields.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }

        /**
         * A missing fragment throws here through !!, and that failure aborts the read of the whole
         * cover.
         */
        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val areaFields = this.readFragment(FIELDS[0]) { reader ->
            AreaFields.invoke(reader)
          }!!
          return Fragments(areaFields = areaFields)
        }
      }
    }

    private object Area3ListWriter : (List<Area3?>?, ResponseWriter.ListItemWriter) -> Unit {
      override fun invoke(list: List<Area3?>?, listItemWriter: ResponseWriter.ListItemWriter) =
          writeItems(list, listItemWriter)

      fun writeItems(list: List<Area3?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        if (list != null)
          for (item in list) {
            listItemWriter.writeObject(item?.marshaller())
          }
      }
    }

    private object Area3ListReader : (ResponseReader.ListItemReader) -> Area3 {
      override fun invoke(listItemReader: ResponseReader.ListItemReader): Area3 =
          listItemReader.readObject { reader ->
            reader.run {
              Area3.invoke(reader)
            }
          }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area2> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads __typename, the Area3 list and the fragment in that order. A null areas field
       * becomes a null list.
       */
      operator fun invoke(reader: ResponseReader): Area2 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val areas = this.readList(FIELDS[1], Area3ListReader)
        val fragments = Fragments.invoke(reader)
        return Area2(__typename = __typename,
            areas = areas,
            fragments = fragments
        )
      }
    }
  }

  /**
   * Fourth level. Its Area4 children are the deepest level the fragment selects.
   */
  data class Area3(
    val __typename: String = "CoverArea",
    val areas: List<Area4?>?,
    val fragments: Fragments
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Area3.__typename)
      writer.writeList(FIELDS[1], this@Area3.areas, Area4ListWriter)
      this@Area3.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.areaFields.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val areaFields = this.readFragment(FIELDS[0]) { reader ->
            AreaFields.invoke(reader)
          }!!
          return Fragments(areaFields = areaFields)
        }
      }
    }

    /**
     * Each Area4 is written through Area4.marshaller, which writes no child list.
     */
    private object Area4ListWriter : (List<Area4?>?, ResponseWriter.ListItemWriter) -> Unit {
      override fun invoke(list: List<Area4?>?, listItemWriter: ResponseWriter.ListItemWriter) =
          writeItems(list, listItemWriter)

      fun writeItems(list: List<Area4?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        if (list != null)
          for (item in list) {
            listItemWriter.writeObject(item?.marshaller())
          }
      }
    }

    private object Area4ListReader : (ResponseReader.ListItemReader) -> Area4 {
      override fun invoke(listItemReader: ResponseReader.ListItemReader): Area4 =
          listItemReader.readObject { reader ->
            reader.run {
              Area4.invoke(reader)
            }
          }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forList("areas", "areas", null, true, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area3> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Each Area4 list entry is built by Area4ListReader, and that is where the recursion stops.
       */
      operator fun invoke(reader: ResponseReader): Area3 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val areas = this.readList(FIELDS[1], Area4ListReader)
        val fragments = Fragments.invoke(reader)
        return Area3(__typename = __typename,
            areas = areas,
            fragments = fragments
        )
      }
    }
  }

  /**
   * Leaf level, which has no areas property. Any deeper nesting in the data is not selected by
   * FRAGMENT_DEFINITION, so it never reaches these classes.
   */
  data class Area4(
    val __typename: String = "CoverArea",
    val fragments: Fragments
  ) {
    /**
     * The leaf writes only __typename and then the fragment fields into the same writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], this@Area4.__typename)
      this@Area4.fragments.marshaller().marshal(writer)
    }

    data class Fragments(
      val areaFields: AreaFields
    ) {
      fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeFragment(this@Fragments.areaFields.marshaller())
      }

      companion object {
        private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forFragment("__typename", "__typename", null)
        )

        fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper { responseReader ->
          invoke(responseReader)
        }

        operator fun invoke(reader: ResponseReader): Fragments = reader.run {
          val areaFields = this.readFragment(FIELDS[0]) { reader ->
            AreaFields.invoke(reader)
          }!!
          return Fragments(areaFields = areaFields)
        }
      }
    }

    companion object {
      /**
       * This FIELDS array has no list entry, so the marshaller and invoke use only index 0.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("__typename", "__typename", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Area4> = ResponseFieldMapper { responseReader ->
        invoke(responseReader)
      }

      /**
       * Reads __typename with !! and then the fragment. With no list to read, this is where the
       * read recursion ends.
       */
      operator fun invoke(reader: ResponseReader): Area4 = reader.run {
        val __typename = this.readString(FIELDS[0])!!
        val fragments = Fragments.invoke(reader)
        return Area4(__typename = __typename,
            fragments = fragments
        )
      }
    }
  }

  /**
   * The top-level writer that CoverFields.marshaller uses for the cover's own areas list.
   */
  private object AreaListWriter : (List<Area?>?, ResponseWriter.ListItemWriter) -> Unit {
    override fun invoke(list: List<Area?>?, listItemWriter: ResponseWriter.ListItemWriter) =
        writeItems(list, listItemWriter)

    fun writeItems(list: List<Area?>?, listItemWriter: ResponseWriter.ListItemWriter) {
      if (list != null)
        for (item in list) {
          listItemWriter.writeObject(item?.marshaller())
        }
    }
  }

  /**
   * CoverFields.invoke uses this for each top-level entry, and each entry's nested reader is
   * handed to Area.invoke.
   */
  private object AreaListReader : (ResponseReader.ListItemReader) -> Area {
    override fun invoke(listItemReader: ResponseReader.ListItemReader): Area =
        listItemReader.readObject { reader ->
          reader.run {
            Area.invoke(reader)
          }
        }
  }

  companion object {
    /**
     * Index 0 is __typename, which is non-optional. Indices 1 to 3 are id, name and slug, and
     * index 4 is areas; all four are optional. The marshaller and invoke address fields by these
     * positions.
     */
    private val FIELDS: Array<ResponseField> = arrayOf(
      ResponseField.forString("__typename", "__typename", null, false, null),
      ResponseField.forString("id", "id", null, true, null),
      ResponseField.forString("name", "name", null, true, null),
      ResponseField.forString("slug", "slug", null, true, null),
      ResponseField.forList("areas", "areas", null, true, null)
    )

    /**
     * Wraps invoke as a ResponseFieldMapper that Apollo can call with the reader for a coverFields
     * object.
     */
    fun Mapper(): ResponseFieldMapper<CoverFields> = ResponseFieldMapper { responseReader ->
      invoke(responseReader)
    }

    /**
     * The fragment text nests areas five levels deep, and each level spreads ...areaFields,
     * matching the chain from Area to Area4. Changing the depth therefore means changing both this
     * string and the class chain.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment coverFields on Cover {\n  __typename\n  id\n  name\n  slug\n  areas {\n    __typename\n    ...areaFields\n    areas {\n      __typename\n      ...areaFields\n      areas {\n        __typename\n        ...areaFields\n        areas {\n          __typename\n          ...areaFields\n          areas {\n            __typename\n            ...areaFields\n          }\n        }\n      }\n    }\n  }\n}"

    /**
     * Reads a cover top-down: scalar fields first, then the area tree through AreaListReader.
     */
    operator fun invoke(reader: ResponseReader): CoverFields = reader.run {
      // This is the only field read here that must be present. If it is missing, the !! throws a
      // NullPointerException.
      val __typename = this.readString(FIELDS[0])!!
      // id, name and slug are read as nullable, and a null is stored unchanged.
      val id = this.readString(FIELDS[1])
      val name = this.readString(FIELDS[2])
      val slug = this.readString(FIELDS[3])
      // For a cover with one top area that holds two children, areas is a one-item list. That
      // Area's areas list holds two Area1 values, and each of them has its own AreaFields.
      val areas = this.readList(FIELDS[4], AreaListReader)
      return CoverFields(__typename = __typename,
          id = id,
          name = name,
          slug = slug,
          areas = areas
      )
    }
  }
}

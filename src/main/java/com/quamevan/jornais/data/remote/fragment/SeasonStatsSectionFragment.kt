/*
 * Converts the SeasonStatsSectionFragment GraphQL fragment between Apollo response data and Kotlin
 * objects, in both directions. Each class pairs a companion invoke, which reads fields through a
 * ResponseReader, with a marshaller, which writes the same fields back. Both use the class's own
 * private RESPONSE_FIELDS array, so the order of that array decides which field each index means.
 * Reading starts at the outer companion invoke, which passes the inline-fragment part to
 * AsSeasonStatsSection, and that builds one Data for each list element.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class SeasonStatsSectionFragment(
  val __typename: String = "SectionsStats",
  val asSeasonStatsSection: AsSeasonStatsSection?
) : GraphqlFragment {
  override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
    writer.writeString(RESPONSE_FIELDS[0], __typename)
    // When asSeasonStatsSection is null, null is passed here, so no inline-fragment fields are
    // written.
    writer.writeFragment(asSeasonStatsSection?.marshaller())
  }

  /**
   * This is the shared type for the inline-fragment variants, and AsSeasonStatsSection is its only
   * implementation here.
   */
  interface SeasonStatsSectionFragmentSectionsStat {
    fun marshaller(): ResponseFieldMarshaller
  }

  data class AsSeasonStatsSection(
    val __typename: String = "SeasonStatsSection",
    val type: String,
    val data: List<Data?>?
  ) : SeasonStatsSectionFragmentSectionsStat {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], type)
      // The lambda receives the whole list as item, and each element is written through
      // writeObject, including a null element. A null list skips the loop.
      writer.writeList(RESPONSE_FIELDS[2], data) { item, listItemWriter ->
        item?.forEach { listItemItem -> listItemWriter.writeObject(listItemItem?.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("type", "type", null, false, null),
          ResponseField.forList("data", "data", null, true, null)
      )

      /**
       * The !! on __typename and type throws NullPointerException when the response lacks them,
       * which matches their non-optional fields. data may be null because its field is marked
       * optional.
       */
      operator fun invoke(reader: ResponseReader): AsSeasonStatsSection = reader.run {
        AsSeasonStatsSection(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            type = readString(RESPONSE_FIELDS[1])!!,
            data = readList(RESPONSE_FIELDS[2]) { reader2 ->
              reader2.readObject<Data> { reader3 ->
                Data(reader3)
              }
            }
        )
      }

      fun Mapper(): ResponseFieldMapper<AsSeasonStatsSection> = ResponseFieldMapper { invoke(it) }
    }
  }

  data class Data(
    val __typename: String = "SeasonStatsSectionData",
    val label: String?,
    val value: String?,
    val featured: Boolean?
  ) {
    /**
     * label, value and featured may be null and are written as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], label)
      writer.writeString(RESPONSE_FIELDS[2], value)
      writer.writeBoolean(RESPONSE_FIELDS[3], featured)
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("label", "label", null, true, null),
          ResponseField.forString("value", "value", null, true, null),
          ResponseField.forBoolean("featured", "featured", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Data = reader.run {
        Data(
            __typename = readString(RESPONSE_FIELDS[0])!!,
            label = readString(RESPONSE_FIELDS[1]),
            value = readString(RESPONSE_FIELDS[2]),
            featured = readBoolean(RESPONSE_FIELDS[3])
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
    }
  }

  companion object {
    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forFragment("__typename", "__typename",
            listOf(ResponseField.Condition.typeCondition(
                        arrayOf("SeasonStatsSection")
                    )))
    )

    /**
     * This is the query text for the fragment, and its selections must cover the same fields that
     * the RESPONSE_FIELDS arrays read, so the server returns every field the readers expect.
     */
    val FRAGMENT_DEFINITION: String =
        "fragment SeasonStatsSectionFragment on SectionsStats {\n" +
            "  __typename\n" +
            "  ... on SeasonStatsSection {\n" +
            "    type\n" +
            "    data {\n" +
            "      __typename\n" +
            "      label\n" +
            "      value\n" +
            "      featured\n" +
            "    }\n" +
            "  }\n" +
            "}"

    operator fun invoke(reader: ResponseReader): SeasonStatsSectionFragment = reader.run {
      SeasonStatsSectionFragment(
          __typename = readString(RESPONSE_FIELDS[0])!!,
          asSeasonStatsSection = readFragment(RESPONSE_FIELDS[1]) { reader4 ->
              AsSeasonStatsSection(reader4)
          }
      )
    }

    /**
     * Mapper wraps invoke so Apollo can call it as a ResponseFieldMapper, and the nested Mapper
     * functions do the same for their own types.
     */
    fun Mapper(): ResponseFieldMapper<SeasonStatsSectionFragment> = ResponseFieldMapper { invoke(it) }
  }
}

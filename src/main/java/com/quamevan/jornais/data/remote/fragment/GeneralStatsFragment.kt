/*
 * Converts the GraphQL fragment on GeneralStats between Apollo's response reader and writer and a
 * Kotlin value. Reading starts at the companion invoke, which pulls __typename, type and an
 * optional list of Data objects by index from FIELDS. Writing goes through marshaller, which emits
 * the same fields in the same order and hands each list item to Data's own marshaller through
 * DataListWriter. Each FIELDS array must stay index-aligned with both the read and the write code.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class GeneralStatsFragment(
    val __typename: String = "GeneralStats",
    val type: String,
    val data: List<Data?>?
) : GraphqlFragment {
    data class Data(
    val __typename: String = "GeneralStatsData",
    val label: String?,
    val value: String?
) {
        /**
         * Writes by index into Data's FIELDS, so label and value may go out as null because those
         * fields are declared optional.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], this@Data.__typename)
            writer.writeString(FIELDS[1], this@Data.label)
            writer.writeString(FIELDS[2], this@Data.value)
        }

        companion object {
            /**
             * Index 0 is __typename, 1 is label and 2 is value, matching both invoke and
             * marshaller.
             */
            private val FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString(
                    "__typename", "__typename", null, false,
                    null
                ),
                ResponseField.forString(
                    responseName = "label",
                    fieldName = "label",
                    arguments = null,
                    optional = true,
                    conditions = null
                ),
                ResponseField.forString(
                    responseName = "value",
                    fieldName = "value",
                    arguments = null,
                    optional = true,
                    conditions = null
                )
            )

            /**
             * The non-null assertion makes a missing __typename throw, while a missing label or
             * value stays null.
             */
            operator fun invoke(reader: ResponseReader): Data = Data(
                __typename = reader.readString(FIELDS[0])!!,
                label = reader.readString(FIELDS[1]),
                value = reader.readString(FIELDS[2])
            )

            /**
             * Wraps invoke so Apollo can build a Data from a reader.
             */
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
        }
    }
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeString(FIELDS[1], type)
        // A null data list is passed straight to writeList, and any items are written by
        // DataListWriter.
        writer.writeList(FIELDS[2], data, DataListWriter)
    }

        /**
         * Writes list elements for marshaller: a null element goes out as a null object, otherwise
         * the element's own marshaller writes its fields.
         */
        private object DataListWriter: Function2<List<GeneralStatsFragment.Data?>?, ResponseWriter.ListItemWriter, Unit> {
            override fun invoke(
                p1: List<GeneralStatsFragment.Data?>?,
                p2: ResponseWriter.ListItemWriter
            ) {
                // When the list itself is null, the safe call skips the loop and no items are
                // written.
                p1?.forEach { p2.writeObject(it?.marshaller()) }
            }
        }
    companion object {
        /**
         * The type field is required and data is an optional list, and the indices match
         * marshaller and invoke.
         */
        private val FIELDS: Array<ResponseField> = arrayOf(
            ResponseField.forString(
                "__typename", "__typename", null, false,
                null
            ),
            ResponseField.forString(
                responseName = "type",
                fieldName = "type",
                arguments = null,
                optional = false,
                conditions = null
            ),
            ResponseField.forList(
                responseName = "data",
                fieldName = "data",
                arguments = null,
                optional = true,
                conditions = null
            )
        )

        /**
         * Selects the same fields that FIELDS reads and writes, including the nested label and
         * value.
         */
        val FRAGMENT_DEFINITION: String = "fragment GeneralStatsFragment on GeneralStats {\n" +
                "  __typename\n" +
                "  ... on GeneralStats {\n" +
                "    type\n" +
                "    data {\n" +
                "      __typename\n" +
                "      label\n" +
                "      value\n" +
                "    }\n" +
                "  }\n" +
                "}"

        /**
         * Each list element's reader is passed to Data(reader), and a null __typename or type
         * throws through the non-null assertion.
         */
        operator fun invoke(reader: ResponseReader): GeneralStatsFragment = GeneralStatsFragment(
            __typename = reader.readString(FIELDS[0])!!,
            type = reader.readString(FIELDS[1])!!,
            data = reader.readList(FIELDS[2]) { it.readObject<Data> { reader ->
                Data(reader)
            } }
        )

        fun Mapper(): ResponseFieldMapper<GeneralStatsFragment> = ResponseFieldMapper.invoke { GeneralStatsFragment(it) }
    }
}

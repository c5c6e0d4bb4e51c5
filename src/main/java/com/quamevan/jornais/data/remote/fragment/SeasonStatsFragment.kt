/*
 * Maps a GraphQL fragment on GeneralSportsStats to and from Apollo's response readers and writers.
 * The companion invoke reads the type name and the season_stats list, passing each element's
 * object reader to Season_stat's invoke, while marshaller writes the same fields back and
 * delegates each element to its own marshaller. Both directions index the FIELDS arrays by
 * position, so reads and writes stay aligned only while those arrays keep their order.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class SeasonStatsFragment(
    val __typename: String = "GeneralSportsStats",
    val season_stats: List<Season_stat?>?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller {
        return ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(FIELDS[0], __typename)
            // A null list is passed through as is, and a null element hands null to writeObject
            // instead of a nested marshaller.
            writer.writeList(FIELDS[1], season_stats) { list, listItemWriter ->
                list?.forEach { listItem ->
                    listItemWriter.writeObject(listItem?.marshaller())
                }
            }
        }
    }

    data class Season_stat(
        val __typename: String = "SeasonStats",
        val id: String?,
        val championship_name: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller.invoke { writer ->
                writer.writeString(FIELDS[0], __typename)
                writer.writeString(FIELDS[1], id)
                writer.writeString(FIELDS[2], championship_name)
            }
        }

        companion object {
            /**
             * Only __typename is declared non-optional here, so id and championship_name may
             * legitimately come back null.
             */
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("id", "id", null, true, null),
                ResponseField.forString("championship_name", "championship_name", null, true, null)
            )

            /**
             * The !! on the type name throws a NullPointerException when the response omits it, in
             * line with its non-optional declaration.
             */
            operator fun invoke(reader: ResponseReader): Season_stat {
                return Season_stat(
                    __typename = reader.readString(FIELDS[0])!!,
                    id = reader.readString(FIELDS[1]),
                    championship_name = reader.readString(FIELDS[2])
                )
            }

            fun Mapper(): ResponseFieldMapper<Season_stat> = ResponseFieldMapper.invoke { invoke(it) }
        }
    }

    companion object {
        private val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("season_stats", "season_stats", null, true, null)
        )

        /**
         * The selection names the same fields, in the same order, as the two FIELDS arrays.
         */
        val FRAGMENT_DEFINITION: String = "fragment SeasonStatsFragment on GeneralSportsStats {\n" +
            "  __typename\n" +
            "  season_stats {\n" +
            "    __typename\n" +
            "    id\n" +
            "    championship_name\n" +
            "  }\n" +
            "}"

        operator fun invoke(reader: ResponseReader): SeasonStatsFragment {
            return SeasonStatsFragment(
                __typename = reader.readString(FIELDS[0])!!,
                season_stats = reader.readList(FIELDS[1]) { listItemReader ->
                    listItemReader.readObject<Season_stat> { objectReader ->
                        Season_stat.invoke(objectReader)
                    }
                }
            )
        }

        /**
         * Mapper wraps invoke so that Apollo can drive parsing through the ResponseFieldMapper
         * interface.
         */
        fun Mapper(): ResponseFieldMapper<SeasonStatsFragment> = ResponseFieldMapper.invoke { invoke(it) }
    }
}

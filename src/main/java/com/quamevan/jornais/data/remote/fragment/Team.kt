/*
 * Maps the GraphQL `team` fragment on `MatchTeam` to and from an Apollo response. The companion
 * `invoke` reads the four fields into a `Team`, `Mapper` wraps `invoke` so Apollo can parse with
 * it, and `marshaller` writes the fields back out. Both directions use the shared `FIELDS` array,
 * so index N always means the same field on read and write.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class Team(
    val __typename: String = "MatchTeam",
    val logo_url: kotlin.String?,
    val abbr_name: kotlin.String?,
    val name: kotlin.String?
) : GraphqlFragment {
    /**
     * Each write must use the same `FIELDS` index that `invoke` reads for that property; a swapped
     * index would send a value under another field's name.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeString(FIELDS[1], logo_url)
        writer.writeString(FIELDS[2], abbr_name)
        writer.writeString(FIELDS[3], name)
    }

    companion object {
        /**
         * `trimMargin` removes everything up to and including each leading `|`, so the query text
         * keeps its indentation without the Kotlin source's leading spaces.
         */
        val FRAGMENT_DEFINITION: kotlin.String = """fragment team on MatchTeam {
              |  __typename
              |  logo_url
              |  abbr_name
              |  name
              |}""".trimMargin()

        /**
         * Only `__typename` is declared non-optional (fourth argument false). The other three
         * allow null, which matches their nullable properties.
         */
        private val FIELDS: Array<ResponseField> =
            arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("logo_url", "logo_url", null, true, null),
                ResponseField.forString("abbr_name", "abbr_name", null, true, null),
                ResponseField.forString("name", "name", null, true, null)
            )

        operator fun invoke(reader: ResponseReader): Team {
            // `!!` throws `NullPointerException` if the response has no `__typename`; the other
            // three reads may return null and are stored as they are.
            val __typename = reader.readString(FIELDS[0])!!
            val logo_url = reader.readString(FIELDS[1])
            val abbr_name = reader.readString(FIELDS[2])
            val name = reader.readString(FIELDS[3])
            return Team(
                __typename = __typename,
                logo_url = logo_url,
                abbr_name = abbr_name,
                name = name
                                            )
        }

        /**
         * This gives Apollo a reader-to-`Team` function by delegating to `invoke`.
         */
        fun Mapper(): ResponseFieldMapper<Team> = ResponseFieldMapper {
            invoke(it)
        }
    }
}

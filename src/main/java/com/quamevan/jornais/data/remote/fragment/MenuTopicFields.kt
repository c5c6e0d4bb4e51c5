/*
 * Converts a GraphQL menu fragment between Apollo response readers and Kotlin objects, and back
 * again. The companion `invoke` reads `__typename` and a nullable list of groups. Each group reads
 * its title and an optional `Links` object, which carries a nullable canonical string. Each
 * `marshaller` writes the same fields in the same order. Every `FIELDS` array is indexed by
 * position, so the reads, the writes and the array must stay aligned.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

data class MenuTopicFields(
    val __typename: String = "Menu",
    val groups: List<Group?>?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
        it.writeString(FIELDS[0], __typename)
        // Every element is handed to `writeObject`, including null ones, which pass a null
        // marshaller, so the list keeps its length.
        it.writeList(FIELDS[1], groups) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
    }

    companion object {
        /**
         * The fourth argument marks the field optional: `__typename` is required, while `groups`
         * may be null.
         */
        private val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forList("groups", "groups", null, true, null)
        )
        /**
         * This is the query text whose field selection these readers and writers expect.
         */
        val FRAGMENT_DEFINITION : String = "fragment MenuTopicFields on Menu {\n" +
                "  __typename\n" +
                "  groups {\n" +
                "    __typename\n" +
                "    title\n" +
                "    links {\n" +
                "      __typename\n" +
                "      canonical\n" +
                "    }\n" +
                "  }\n" +
                "}"

        /**
         * Wraps the `invoke` operator below so Apollo can call it through the mapper interface.
         */
        fun Mapper(): ResponseFieldMapper<MenuTopicFields> = ResponseFieldMapper { MenuTopicFields(it) }

        operator fun invoke(reader: ResponseReader): MenuTopicFields {
            // The `!!` throws a NullPointerException if the response omits this required field.
            val __typename = reader.readString(FIELDS[0])!!
            // Each list element is read as a nested object and parsed by `Group.invoke`; `groups`
            // is null when the field itself is null.
            val groups = reader.readList<Group>(FIELDS[1]) { list -> list.readObject { Group(it) }
            }
            return MenuTopicFields(__typename = __typename, groups = groups)
        }
    }

    data class Links(
        val __typename: String = "MenuLink",
        val canonical: String?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], canonical)
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("canonical", "canonical", null, true, null)
            )

            fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper { Links(it) }

            operator fun invoke(reader: ResponseReader): Links {
                val __typename = reader.readString(FIELDS[0])!!
                // Stays null when the response has no canonical value.
                val canonical = reader.readString(FIELDS[1])
                return Links(__typename = __typename, canonical = canonical)
            }
        }
    }

    data class Group(
        val __typename: String = "MenuItem",
        val title: String,
        val links: Links?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
            it.writeString(FIELDS[0], __typename)
            it.writeString(FIELDS[1], title)
            it.writeObject(FIELDS[2], links?.marshaller())
        }

        companion object {
            private val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("title", "title", null, false, null),
                ResponseField.forObject("links", "links", null, true, null)
            )

            fun Mapper(): ResponseFieldMapper<Group> = ResponseFieldMapper { Group(it) }

            operator fun invoke(reader: ResponseReader): Group {
                val __typename = reader.readString(FIELDS[0])!!
                // The title is declared non-optional, so a missing title throws here.
                val title = reader.readString(FIELDS[1])!!
                // Nested links are parsed only when present; otherwise `links` stays null.
                val links = reader.readObject<Links>(FIELDS[2]) { Links(it) }
                return Group(__typename = __typename, title = title, links = links)
            }
        }
    }
}

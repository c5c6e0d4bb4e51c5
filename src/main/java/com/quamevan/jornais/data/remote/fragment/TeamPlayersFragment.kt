/*
 * Maps the GraphQL `TeamPlayersFragment` on `GeneralSportsStats`, a typename plus an optional list
 * of players, to and from an Apollo response. The outer `invoke` reads `__typename` and then the
 * list, and it hands each list element to `Team_player.invoke` through `readObject`. `marshaller`
 * reverses this and writes each element with that player's own marshaller. The outer class and the
 * nested class each have a private `FIELDS` array, and each class's code indexes only its own
 * array.
 */
package com.quamevan.jornais.data.remote.fragment

import com.apollographql.apollo.api.GraphqlFragment
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

data class TeamPlayersFragment(
    val __typename: String = "GeneralSportsStats",
    val team_players: List<Team_player?>?
) : GraphqlFragment {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        // If the list value is null, `?.` writes no items. A null element passes a null marshaller
        // to `writeObject`.
        writer.writeList(FIELDS[1], team_players) { value, listItemWriter ->
            value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
        }
    }

    /**
     * Holds one entry of `team_players`; it is parsed and written only through the outer
     * fragment's list handling.
     */
    data class Team_player(
        val __typename: String = "Player",
        val id: kotlin.String?,
        val name: kotlin.String?,
        val image_src: kotlin.String?
    ) {
        /**
         * Inside `Team_player`, `FIELDS` resolves to the nested companion's four-entry array and
         * not to the outer two-entry one.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], id)
            writer.writeString(FIELDS[2], name)
            writer.writeString(FIELDS[3], image_src)
        }

        companion object {
            /**
             * Here too only `__typename` is non-optional; `id`, `name` and `image_src` may be
             * null.
             */
            private val FIELDS: Array<ResponseField> =
                arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("id", "id", null, true, null),
                    ResponseField.forString("name", "name", null, true, null),
                    ResponseField.forString("image_src", "image_src", null, true, null)
                )

            operator fun invoke(reader: ResponseReader): Team_player {
                // `!!` throws if an element object has no `__typename`, which fails parsing of the
                // whole fragment.
                val __typename = reader.readString(FIELDS[0])!!
                val id = reader.readString(FIELDS[1])
                val name = reader.readString(FIELDS[2])
                val image_src = reader.readString(FIELDS[3])
                return Team_player(
                    __typename = __typename,
                    id = id,
                    name = name,
                    image_src = image_src
                                  )
            }

            fun Mapper(): ResponseFieldMapper<Team_player> = ResponseFieldMapper {
                invoke(it)
            }
        }
    }

    companion object {
        val FRAGMENT_DEFINITION: kotlin.String = """fragment TeamPlayersFragment on GeneralSportsStats {
              |  __typename
              |  team_players {
              |    __typename
              |    id
              |    name
              |    image_src
              |  }
              |}""".trimMargin()

        /**
         * Index 1 is declared as an optional list, so a missing `team_players` yields null and not
         * an empty list.
         */
        private val FIELDS: Array<ResponseField> =
            arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("team_players", "team_players", null, true, null)
            )

        operator fun invoke(reader: ResponseReader): TeamPlayersFragment {
            val __typename = reader.readString(FIELDS[0])!!
            // The outer lambda runs once for each list element, and `readObject` opens that
            // element as a nested object for `Team_player.invoke`. The result type is
            // `List<Team_player?>?`.
            val team_players = reader.readList(FIELDS[1]) { reader0 ->
                reader0.readObject { reader1 ->
                    Team_player.invoke(reader1)
                }
            }
            return TeamPlayersFragment(
                __typename = __typename,
                team_players = team_players
                                      )
        }

        /**
         * Apollo uses this mapper to build the fragment from a response reader, through `invoke`.
         */
        fun Mapper(): ResponseFieldMapper<TeamPlayersFragment> = ResponseFieldMapper {
            invoke(it)
        }
    }
}

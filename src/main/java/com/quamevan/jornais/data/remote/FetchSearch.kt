package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Response model for the search result. Data wraps a list of Search, each Search holds Card
 * entries, and each card is either an article card or a classification card.
 */
class FetchSearch {
    data class Data(
        val search: List<Search?>?
    ) {
        /**
         * As with cards, null entries are written as nulls rather than dropped, keeping list
         * positions intact.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeList(RESPONSE_FIELDS[0], this@Data.search) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeObject(value?.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList("search", "search", null, true, null)
            )

            /**
             * Declaring invoke on the companion lets callers write Data(reader). It sits beside
             * the data class constructor and differs from it by taking a ResponseReader instead of
             * field values.
             */
            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // The search field is optional, so the result may be null itself as well as hold
                // null entries; callers must handle both.
                val search = readList<Search>(RESPONSE_FIELDS[0]) { reader ->
                    reader.readObject<Search> { reader ->
                        Search(reader)
                    }
                }
                Data(search = search)
            }

            /**
             * The capitalized name reads like a constructor, which Kotlin's naming inspection
             * flags. The suppression silences that for this function only.
             */
            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke {
                Data(it)
            }
        }
    }

    data class Search(
        val __typename: String,
        val cards: List<Card?>?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Search.__typename)
            // A null cards list skips the loop. Null entries are still written as null objects, so
            // positions in the written list line up with the parsed one.
            writer.writeList(RESPONSE_FIELDS[1], this@Search.cards) { value, listItemWriter ->
                value?.forEach { value ->
                    listItemWriter.writeObject(value?.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forList("cards", "cards", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Search = reader.run {
                // Search requires __typename. A response without it throws here instead of
                // yielding a Search.
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val cards = readList<Card>(RESPONSE_FIELDS[1]) { reader ->
                    reader.readObject<Card> { reader ->
                        Card(reader)
                    }
                }
                Search(
                    __typename = __typename,
                    cards = cards
                )
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Search> = ResponseFieldMapper.invoke {
                Search(it)
            }
        }
    }

    /**
     * Card keeps its own __typename plus one slot per inline fragment, and at most the slot
     * matching that type name is filled.
     */
    data class Card(
        val __typename: String,
        val asSearchArticleCard: AsSearchArticleCard?,
        val asSearchClassificationCard: AsSearchClassificationCard?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Card.__typename)
            // An unmatched fragment is null here and passes a null marshaller, so only the
            // fragment the card matched adds its fields after the plain __typename.
            writer.writeFragment(this@Card.asSearchArticleCard?.marshaller())
            writer.writeFragment(this@Card.asSearchClassificationCard?.marshaller())
        }

        /**
         * Both fragment entries reuse "__typename" as their key. Only the type condition tells
         * them apart, so index 1 must stay the article fragment and index 2 the classification
         * fragment to match invoke.
         */
        companion object {
            // Each card is read as one of two inline fragments, chosen by its type name
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(
                    ResponseField.Condition.typeCondition(arrayOf("SearchArticleCard"))
                )),
                ResponseField.forFragment("__typename", "__typename", listOf(
                    ResponseField.Condition.typeCondition(arrayOf("SearchClassificationCard"))
                ))
            )

            /**
             * Both fragment reads run for every card. readFragment yields null when the card's
             * __typename fails that fragment's type condition, so an article card fills only
             * asSearchArticleCard, and a type matching neither leaves both null.
             */
            operator fun invoke(reader: ResponseReader): Card = reader.run {
                // The !! makes a missing __typename fail the whole parse with a
                // NullPointerException instead of producing a card. The field is declared
                // non-optional, and fragment selection depends on it.
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val asSearchArticleCard = readFragment<AsSearchArticleCard>(RESPONSE_FIELDS[1]) { reader ->
                    AsSearchArticleCard(reader)
                }
                val asSearchClassificationCard = readFragment<AsSearchClassificationCard>(RESPONSE_FIELDS[2]) { reader ->
                    AsSearchClassificationCard(reader)
                }
                Card(
                    __typename = __typename,
                    asSearchArticleCard = asSearchArticleCard,
                    asSearchClassificationCard = asSearchClassificationCard
                )
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Card> = ResponseFieldMapper.invoke {
                Card(it)
            }
        }
    }

    /**
     * The links field here is typed Links1, separate from the Links used by
     * AsSearchClassificationCard, so the two card kinds keep distinct link types even though both
     * read a field named links.
     */
    data class AsSearchArticleCard(
        val __typename: String,
        val headline: Headline?,
        val deck: Deck?,
        val links: Links1?,
        val img: Img?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@AsSearchArticleCard.__typename)
            writer.writeObject(RESPONSE_FIELDS[1], this@AsSearchArticleCard.headline?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], this@AsSearchArticleCard.deck?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[3], this@AsSearchArticleCard.links?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[4], this@AsSearchArticleCard.img?.marshaller())
        }

        companion object {
            /**
             * Indices into this array are shared by invoke and marshaller. Inserting or reordering
             * a field means updating every index in both, or values get read and written under the
             * wrong field.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("headline", "headline", null, true, null),
                ResponseField.forObject("deck", "deck", null, true, null),
                ResponseField.forObject("links", "links", null, true, null),
                ResponseField.forObject("img", "img", null, true, null)
            )

            /**
             * Fields are read in RESPONSE_FIELDS order. All four objects are declared optional, so
             * each one is null when the response has null for it.
             */
            operator fun invoke(reader: ResponseReader): AsSearchArticleCard = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val headline = readObject<Headline>(RESPONSE_FIELDS[1]) { reader ->
                    Headline(reader)
                }
                val deck = readObject<Deck>(RESPONSE_FIELDS[2]) { reader ->
                    Deck(reader)
                }
                val links = readObject<Links1>(RESPONSE_FIELDS[3]) { reader ->
                    Links1(reader)
                }
                val img = readObject<Img>(RESPONSE_FIELDS[4]) { reader ->
                    Img(reader)
                }
                AsSearchArticleCard(
                    __typename = __typename,
                    headline = headline,
                    deck = deck,
                    links = links,
                    img = img
                )
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<AsSearchArticleCard> = ResponseFieldMapper.invoke {
                AsSearchArticleCard(it)
            }
        }
    }

    /**
     * Classification cards carry images and links instead of the headline, deck and img of article
     * cards. Both nested objects are optional and may be null.
     */
    data class AsSearchClassificationCard(
        val __typename: String,
        val images: Images?,
        val links: Links?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@AsSearchClassificationCard.__typename)
            writer.writeObject(RESPONSE_FIELDS[1], this@AsSearchClassificationCard.images?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], this@AsSearchClassificationCard.links?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("images", "images", null, true, null),
                ResponseField.forObject("links", "links", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): AsSearchClassificationCard = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val images = readObject<Images>(RESPONSE_FIELDS[1]) { reader ->
                    Images(reader)
                }
                val links = readObject<Links>(RESPONSE_FIELDS[2]) { reader ->
                    Links(reader)
                }
                AsSearchClassificationCard(
                    __typename = __typename,
                    images = images,
                    links = links
                )
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<AsSearchClassificationCard> = ResponseFieldMapper.invoke {
                AsSearchClassificationCard(it)
            }
        }
    }

    /**
     * Both main and profile are optional, so an Images value may hold neither, one, or both.
     */
    data class Images(
        val __typename: String,
        val main: Main?,
        val profile: Profile?
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Images.__typename)
            writer.writeObject(RESPONSE_FIELDS[1], this@Images.main?.marshaller())
            writer.writeObject(RESPONSE_FIELDS[2], this@Images.profile?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forObject("main", "main", null, true, null),
                ResponseField.forObject("profile", "profile", null, true, null)
            )

            operator fun invoke(reader: ResponseReader): Images = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                val main = readObject<Main>(RESPONSE_FIELDS[1]) { reader ->
                    Main(reader)
                }
                val profile = readObject<Profile>(RESPONSE_FIELDS[2]) { reader ->
                    Profile(reader)
                }
                Images(
                    __typename = __typename,
                    main = main,
                    profile = profile
                )
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Images> = ResponseFieldMapper.invoke {
                Images(it)
            }
        }
    }

    /**
     * Only __typename is selected for headline, so an instance records that the object was present
     * and its type, nothing more. Deck, Links1, Img, Links, Main and Profile follow the same
     * pattern.
     */
    data class Headline(
        val __typename: String
    ) {
        /**
         * Writes back only __typename, mirroring the single field read in invoke.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Headline.__typename)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Headline = reader.run {
                // A present headline object without __typename throws here. An absent headline
                // never reaches this reader and stays null in the card.
                val __typename = readString(RESPONSE_FIELDS[0])!!
                Headline(__typename = __typename)
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Headline> = ResponseFieldMapper.invoke {
                Headline(it)
            }
        }
    }

    data class Deck(
        val __typename: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Deck.__typename)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Deck = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                Deck(__typename = __typename)
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Deck> = ResponseFieldMapper.invoke {
                Deck(it)
            }
        }
    }

    data class Links1(
        val __typename: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Links1.__typename)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Links1 = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                Links1(__typename = __typename)
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Links1> = ResponseFieldMapper.invoke {
                Links1(it)
            }
        }
    }

    data class Img(
        val __typename: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Img.__typename)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Img = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                Img(__typename = __typename)
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Img> = ResponseFieldMapper.invoke {
                Img(it)
            }
        }
    }

    data class Links(
        val __typename: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Links.__typename)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Links = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                Links(__typename = __typename)
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper.invoke {
                Links(it)
            }
        }
    }

    data class Main(
        val __typename: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Main.__typename)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Main = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                Main(__typename = __typename)
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Main> = ResponseFieldMapper.invoke {
                Main(it)
            }
        }
    }

    data class Profile(
        val __typename: String
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
            writer.writeString(RESPONSE_FIELDS[0], this@Profile.__typename)
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null)
            )

            operator fun invoke(reader: ResponseReader): Profile = reader.run {
                val __typename = readString(RESPONSE_FIELDS[0])!!
                Profile(__typename = __typename)
            }

            @Suppress("FunctionName")
            fun Mapper(): ResponseFieldMapper<Profile> = ResponseFieldMapper.invoke {
                Profile(it)
            }
        }
    }
}

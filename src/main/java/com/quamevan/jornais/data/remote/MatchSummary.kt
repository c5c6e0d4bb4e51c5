package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter

/**
 * Each nested class pairs a Mapper with a companion invoke, and both build the instance from a
 * ResponseReader.
 */
class MatchSummary {
    class AsArticleBodyComponentReadMore {

        companion object {
            /**
             * The Mapper only hands off to the companion invoke, so the Apollo mapper path and a
             * direct AsArticleBodyComponentReadMore(reader) call always give the same result.
             */
            class Mapper : ResponseFieldMapper<AsArticleBodyComponentReadMore> {
                override fun map(responseReader: ResponseReader): AsArticleBodyComponentReadMore {
                    return invoke(
                        responseReader
                    )
                }
            }

            /**
             * The companion operator invoke lets callers write
             * AsArticleBodyComponentReadMore(reader) as if calling a constructor.
             */
            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentReadMore {
                return with(reader) {
                    // No field is read from the reader here, so the instance does not depend on
                    // the reader's contents.
                    AsArticleBodyComponentReadMore(

                    )
                }
            }

            // Writes each entry of the content list, null entries as null objects.
            object ContentListWriter : (List<Content?>?, ResponseWriter.ListItemWriter) -> Unit {
                override fun invoke(list: List<Content?>?, listItemWriter: ResponseWriter.ListItemWriter) {
                    // A null list writes no items at all, which looks the same as an empty list to
                    // the writer; non-null lists keep their entry order.
                    if (list != null) {
                        for (value in list) {
                            // marshaller() is called once per entry, and each call returns a new
                            // marshaller object.
                            listItemWriter.writeObject(value?.marshaller())
                        }

                    }
                }
            }

            // Reads one item of the content list as an object.
            object ContentListReader : (ResponseReader.ListItemReader) -> Content {
                /**
                 * The declared result is a non-null Content, built through ContentReader from the
                 * item's nested object.
                 */
                override operator fun invoke(listItemReader: ResponseReader.ListItemReader): Content {
                    return listItemReader.readObject(ContentReader)
                }
            }

            /**
             * Adapts Content's companion invoke to the function type that readObject takes.
             */
            object ContentReader : (ResponseReader) -> Content {
                override operator fun invoke(responseReader: ResponseReader): Content {
                    return Content.invoke(responseReader)
                }
            }
        }
    }

    class AsArticleBodyComponentSummaryMatchEvents {

        companion object {
            /**
             * Like the other mappers, this only hands off to the companion invoke.
             */
            class Mapper : ResponseFieldMapper<AsArticleBodyComponentSummaryMatchEvents> {
                override fun map(responseReader: ResponseReader): AsArticleBodyComponentSummaryMatchEvents {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): AsArticleBodyComponentSummaryMatchEvents {
                return with(reader) {
                    AsArticleBodyComponentSummaryMatchEvents(

                    )
                }
            }

            // Writes each entry of the match event list, null entries as null objects.
            object MatchEventListWriter : (List<Match_event?>?, ResponseWriter.ListItemWriter) -> Unit {
                override fun invoke(list: List<Match_event?>?, listItemWriter: ResponseWriter.ListItemWriter) {
                    // A null list writes no items, the same as an empty list; entries keep their
                    // order.
                    if (list != null) {
                        for (value in list) {
                            // Each entry gets a new marshaller from Match_event.marshaller().
                            listItemWriter.writeObject(value?.marshaller())
                        }

                    }
                }
            }

            // Reads one item of the match event list as an object.
            object MatchEventListReader : (ResponseReader.ListItemReader) -> Match_event {
                /**
                 * The declared result is a non-null Match_event, built through MatchEventReader.
                 */
                override operator fun invoke(listItemReader: ResponseReader.ListItemReader): Match_event {
                    return listItemReader.readObject(MatchEventReader)
                }
            }

            object MatchEventReader : (ResponseReader) -> Match_event {
                override operator fun invoke(responseReader: ResponseReader): Match_event {
                    return Match_event.invoke(responseReader)
                }
            }
        }
    }

    class Away_datum {

        companion object {
            class Mapper : ResponseFieldMapper<Away_datum> {
                override fun map(responseReader: ResponseReader): Away_datum {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Away_datum {
                return with(reader) {
                    Away_datum(

                    )
                }
            }

        }
    }

    class Body {

        companion object {
            class Mapper : ResponseFieldMapper<Body> {
                override fun map(responseReader: ResponseReader): Body {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Body {
                return with(reader) {
                    Body(

                    )
                }
            }

            /**
             * Despite its name, this reader produces Data1 rather than Body, through Data1's
             * companion invoke.
             */
            object BodyReader : (ResponseReader) -> Data1 {
                override operator fun invoke(responseReader: ResponseReader): Data1 {
                    return Data1.invoke(responseReader)
                }
            }
        }
    }

    class Content {

        /**
         * marshal writes no fields, so ContentListWriter emits every non-null Content as an object
         * with nothing in it.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                }
            }
        }

        companion object {
            class Mapper : ResponseFieldMapper<Content> {
                override fun map(responseReader: ResponseReader): Content {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Content {
                return with(reader) {
                    Content(

                    )
                }
            }

            /**
             * HeadlineReader, ImgReader and LinksReader each adapt the companion invoke of their
             * type for reading a nested object.
             */
            object HeadlineReader : (ResponseReader) -> Headline {
                override operator fun invoke(responseReader: ResponseReader): Headline {
                    return Headline.invoke(responseReader)
                }
            }

            object ImgReader : (ResponseReader) -> Img {
                override operator fun invoke(responseReader: ResponseReader): Img {
                    return Img.invoke(responseReader)
                }
            }

            object LinksReader : (ResponseReader) -> Links {
                override operator fun invoke(responseReader: ResponseReader): Links {
                    return Links.invoke(responseReader)
                }
            }
        }
    }

    class Data {

        companion object {
            class Mapper : ResponseFieldMapper<Data> {
                override fun map(responseReader: ResponseReader): Data {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Data {
                return with(reader) {
                    Data(

                    )
                }
            }

            /**
             * Produces MatchSummaryData rather than Data, through MatchSummaryData's companion
             * invoke.
             */
            object MatchSummaryReader : (ResponseReader) -> MatchSummaryData {
                override operator fun invoke(responseReader: ResponseReader): MatchSummaryData {
                    return MatchSummaryData.invoke(responseReader)
                }
            }
        }
    }

    class Data1 {

        companion object {
            class Mapper : ResponseFieldMapper<Data1> {
                override fun map(responseReader: ResponseReader): Data1 {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Data1 {
                return with(reader) {
                    Data1(

                    )
                }
            }

            /**
             * Both readers take the same ResponseReader and each builds one body component type
             * through that type's companion invoke.
             */
            object ArticleBodySummaryMatchEventsReader : (ResponseReader) -> AsArticleBodyComponentSummaryMatchEvents {
                override operator fun invoke(responseReader: ResponseReader): AsArticleBodyComponentSummaryMatchEvents {
                    return AsArticleBodyComponentSummaryMatchEvents.invoke(
                        responseReader
                    )
                }
            }

            object ArticleBodyReadMoreReader : (ResponseReader) -> AsArticleBodyComponentReadMore {
                override operator fun invoke(responseReader: ResponseReader): AsArticleBodyComponentReadMore {
                    return AsArticleBodyComponentReadMore.invoke(responseReader)
                }
            }
        }
    }

    class Headline {

        companion object {
            class Mapper : ResponseFieldMapper<Headline> {
                override fun map(responseReader: ResponseReader): Headline {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Headline {
                return with(reader) {
                    Headline(

                    )
                }
            }

        }
    }

    class Home_datum {

        companion object {
            class Mapper : ResponseFieldMapper<Home_datum> {
                override fun map(responseReader: ResponseReader): Home_datum {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Home_datum {
                return with(reader) {
                    Home_datum(

                    )
                }
            }

        }
    }

    class Img {

        companion object {
            class Mapper : ResponseFieldMapper<Img> {
                override fun map(responseReader: ResponseReader): Img {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Img {
                return with(reader) {
                    Img(

                    )
                }
            }

        }
    }

    class Links {

        companion object {
            class Mapper : ResponseFieldMapper<Links> {
                override fun map(responseReader: ResponseReader): Links {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Links {
                return with(reader) {
                    Links(

                    )
                }
            }

        }
    }

    class MatchSummaryData {

        companion object {
            class Mapper : ResponseFieldMapper<MatchSummaryData> {
                override fun map(responseReader: ResponseReader): MatchSummaryData {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): MatchSummaryData {
                return with(reader) {
                    MatchSummaryData(

                    )
                }
            }

        }
    }

    class Match_event {

        /**
         * marshal writes no fields, so MatchEventListWriter emits every non-null Match_event as an
         * object with nothing in it.
         */
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                }
            }
        }

        companion object {
            class Mapper : ResponseFieldMapper<Match_event> {
                override fun map(responseReader: ResponseReader): Match_event {
                    return invoke(
                        responseReader
                    )
                }
            }

            @Suppress("FunctionName")
            operator fun invoke(reader: ResponseReader): Match_event {
                return with(reader) {
                    Match_event(

                    )
                }
            }

        }
    }
}

package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.quamevan.jornais.data.remote.fragment.CoverFields

class FetchLatestNewsCover {


    class Classification {


        companion object {

            /**
             * Nothing is read from the reader, so the result depends on no response field. Every
             * call returns a fresh Classification with no state.
             */
            operator fun invoke(responseReader: ResponseReader): Classification {
                return responseReader.run {
                    Classification()
                }
            }

            /**
             * Stateless singleton reader that passes the nested reader to Links.invoke. Being an
             * object, it can be handed to the reader without allocating a new lambda per field.
             */
            object ClassificationLinksReader : Function1<ResponseReader, Links> {
                override operator fun invoke(value: ResponseReader): Links {
                    return Links.invoke(value)
                }
            }

            /**
             * Reads one list item as a string. The list reader calls it once per element.
             */
            object ClassificationStringReader : Function1<ResponseReader.ListItemReader, String> {
                override operator fun invoke(value: ResponseReader.ListItemReader): String {
                    return value.readString()
                }
            }

            object ClassificationSeoReader : Function1<ResponseReader, Seo> {
                override operator fun invoke(value: ResponseReader): Seo {
                    return Seo.invoke(value)
                }
            }

            object ClassificationTemplatesReader : Function1<ResponseReader, Templates> {
                override operator fun invoke(value: ResponseReader): Templates {
                    return Templates.invoke(value)
                }
            }

            /**
             * Adapts invoke to the mapper interface, so mapping and invoking build the same value.
             */
            fun Mapper(): ResponseFieldMapper<Classification> = ResponseFieldMapper.invoke { responseReader ->
                Classification.invoke(responseReader)
            }
        }

        /**
         * Writes each string as one list item, in order. A null list writes nothing, and an empty
         * list also writes nothing.
         */
        object ClassificationStringListWriter : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
            override operator fun invoke(value: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (value != null) for (_item in value) {
                    listItemWriter.writeString(_item)
                }
            }
        }

    }

    class ClassificationCover {


        class Fragments {


            companion object {

                operator fun invoke(responseReader: ResponseReader): Fragments {
                    return responseReader.run {
                        Fragments()
                    }
                }

                /**
                 * Delegates to CoverFields.invoke with the same reader, so the fragment reads from
                 * the same object as the cover that holds it.
                 */
                object ClassificationCoverFieldsReader : Function1<ResponseReader, CoverFields> {
                    override operator fun invoke(value: ResponseReader): CoverFields {
                        return CoverFields.invoke(value)
                    }
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
                    Fragments.invoke(responseReader)
                }
            }
        }

        companion object {

            /**
             * Builds the cover without reading any field from the reader. Fragment data is built
             * separately by Fragments.invoke.
             */
            operator fun invoke(responseReader: ResponseReader): ClassificationCover {
                return responseReader.run {
                    ClassificationCover()
                }
            }

            fun Mapper(): ResponseFieldMapper<ClassificationCover> = ResponseFieldMapper.invoke { responseReader ->
                ClassificationCover.invoke(responseReader)
            }
        }

    }

    class Data {


        companion object {

            /**
             * Root of the response. Like the nested types, it reads no field itself. The singleton
             * readers below are the entry points for each child object.
             */
            operator fun invoke(responseReader: ResponseReader): Data {
                return responseReader.run {
                    Data()
                }
            }

            object DataClassificationReader : Function1<ResponseReader, Classification> {
                override operator fun invoke(value: ResponseReader): Classification {
                    return Classification.invoke(value)
                }
            }

            object DataClassificationCoverReader : Function1<ResponseReader, ClassificationCover> {
                override operator fun invoke(value: ResponseReader): ClassificationCover {
                    return ClassificationCover.invoke(value)
                }
            }

            object DataHotTopicReader : Function1<ResponseReader, HotTopic> {
                override operator fun invoke(value: ResponseReader): HotTopic {
                    return HotTopic.invoke(value)
                }
            }

            object DataMenuReader : Function1<ResponseReader, Menu> {
                override operator fun invoke(value: ResponseReader): Menu {
                    return Menu.invoke(value)
                }
            }

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
                Data.invoke(responseReader)
            }
        }

    }

    class Group {


        companion object {

            operator fun invoke(responseReader: ResponseReader): Group {
                return responseReader.run {
                    Group()
                }
            }

            object GroupLinksReader : Function1<ResponseReader, Links1> {
                override operator fun invoke(value: ResponseReader): Links1 {
                    return Links1.invoke(value)
                }
            }

            fun Mapper(): ResponseFieldMapper<Group> = ResponseFieldMapper.invoke { responseReader ->
                Group.invoke(responseReader)
            }
        }

    }

    class Gzhapp {


        companion object {

            /**
             * Reads nothing and builds an empty Gzhapp. The mapper below wraps this same call.
             */
            operator fun invoke(responseReader: ResponseReader): Gzhapp {
                return responseReader.run {
                    Gzhapp(
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<Gzhapp> = ResponseFieldMapper.invoke { responseReader ->
                Gzhapp.invoke(responseReader)
            }
        }

    }

    class HotTopic {


        companion object {

            operator fun invoke(responseReader: ResponseReader): HotTopic {
                return responseReader.run {
                    HotTopic()
                }
            }

            /**
             * Reads one list item as an object and hands its reader to HotTopicGroupReader, so
             * building each element goes through Group.invoke.
             */
            object HotTopicGroupListReader : Function1<ResponseReader.ListItemReader, Group> {
                override operator fun invoke(value: ResponseReader.ListItemReader): Group {
                    return value.readObject<Group>(HotTopicGroupReader)
                }

                object HotTopicGroupReader : Function1<ResponseReader, Group> {
                    override operator fun invoke(value: ResponseReader): Group {
                        return Group.invoke(value)
                    }
                }
            }

            fun Mapper(): ResponseFieldMapper<HotTopic> = ResponseFieldMapper.invoke { responseReader ->
                HotTopic.invoke(responseReader)
            }
        }

        /**
         * Writes one list item per element and keeps null elements as null items, so the written
         * list has the same length and order as the input. A null list writes no items.
         */
        object HotTopicGroupListWriter : Function2<List<Group?>?, ResponseWriter.ListItemWriter, Unit> {
            override operator fun invoke(value: List<Group?>?, listItemWriter: ResponseWriter.ListItemWriter) {
                if (value != null) for (_item in value) {
                    // A null Group passes null to writeObject instead of being skipped, which
                    // keeps later items at their positions.
                    listItemWriter.writeObject(_item?.marshaller())
                }
            }
        }

    }

    class Links {


        companion object {

            operator fun invoke(responseReader: ResponseReader): Links {
                return responseReader.run {
                    Links(
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<Links> = ResponseFieldMapper.invoke { responseReader ->
                Links.invoke(responseReader)
            }
        }

    }

    class Links1 {


        companion object {

            /**
             * Links1 is the type read for a Group's links, and Links is the type read for a
             * Classification's links. The two are kept separate even though both are built the
             * same way.
             */
            operator fun invoke(responseReader: ResponseReader): Links1 {
                return responseReader.run {
                    Links1(
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<Links1> = ResponseFieldMapper.invoke { responseReader ->
                Links1.invoke(responseReader)
            }
        }

    }

    class Menu {


        class Fragments {


            companion object {

                operator fun invoke(responseReader: ResponseReader): Fragments {
                    return responseReader.run {
                        Fragments(
                        )
                    }
                }

                fun Mapper(): ResponseFieldMapper<Fragments> = ResponseFieldMapper.invoke { responseReader ->
                    Fragments.invoke(responseReader)
                }
            }
        }

        companion object {

            operator fun invoke(responseReader: ResponseReader): Menu {
                return responseReader.run {
                    Menu(
                    )
                }
            }

            fun Mapper(): ResponseFieldMapper<Menu> = ResponseFieldMapper.invoke { responseReader ->
                Menu.invoke(responseReader)
            }
        }

    }


}

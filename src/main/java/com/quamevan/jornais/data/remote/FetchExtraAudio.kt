/*
 * Defines a GraphQL query that looks up one product by its slug and returns its extra-audio
 * settings: an enabled flag, a message, an image, and a list of named streaming links, each with a
 * URL. To send a request, composeRequestBody combines the query document with the variables
 * object, which carries the slug. To read a reply, SimpleOperationResponseParser uses
 * responseFieldMapper to build Data, which reads Product, then Extra_audio, then Image and each
 * Streaming_link with its nested Streaming_link1. Each nested class keeps a private FIELDS array,
 * and its reader and its marshaller both access fields by index into that array, so all three must
 * stay in the same order.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import com.quamevan.jornais.data.remote.type.CustomType
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * The slug is the only input. Because this is a data class, two queries with equal slugs compare
 * equal. Data serves as both the raw and the wrapped result type, since wrapData hands its input
 * back unchanged.
 */
data class FetchExtraAudio(
    val slug: String
) : Query<FetchExtraAudio.Data, FetchExtraAudio.Data, Operation.Variables> {
  /**
   * Passes this operation itself to OperationRequestBodyComposer so the composer can take the
   * query document, operation id and variables from it. The two flags are forwarded unchanged.
   */
  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters)

  /**
   * Uses fixed defaults: auto-persisted queries are off and the full query document is included,
   * so the body carries the whole query text.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      composeRequestBody(false, true, scalarTypeAdapters)

  /**
   * The default scalar adapters matter here only for the custom-typed id field.
   */
  override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)

  /**
   * Every other parse overload ends here. The parser reads the JSON from the source and builds the
   * result through responseFieldMapper.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into an okio Buffer so a ByteString reply takes the same BufferedSource path
   * as a stream.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)
  /**
   * Entry point for building results: it hands the root reader to Data.invoke, which then reads
   * the nested types in turn.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> =
      ResponseFieldMapper<Data> { responseReader -> Data.invoke(responseReader) }

  override fun wrapData(data: Data?): Data? = data

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME
  /**
   * The __typename default applies only when a Product is built in code. When read from a reply,
   * the value comes from the reply.
   */
  data class Product(
    val `__typename`: String = "Product",
    val id: String,
    val extra_audio: Extra_audio?
  ) {
    /**
     * Writes fields in the same order as FIELDS. The id is written as a custom-typed field so the
     * adapter registered for CustomType.ID converts it. If extra_audio is null, a null object is
     * written.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], `__typename`)
      writer.writeCustom(FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeObject(FIELDS[2], extra_audio?.marshaller())
    }

    companion object {
      /**
       * Each entry gives the response name, field name, arguments, an optional flag and
       * conditions. Here __typename and id are marked non-optional and extra_audio optional, which
       * matches the nullability of the properties.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
          ResponseField.forObject("extra_audio", "extra_audio", null, true, null)
          )

      fun Mapper(): ResponseFieldMapper<Product> = ResponseFieldMapper<Product> { responseReader ->
          Product.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Product {
        // The !! throws if __typename or id comes back null, so a reply missing either one fails
        // the whole parse instead of producing a partial Product.
        val `__typename` = reader.readString(FIELDS[0])!!
        val id = reader.readCustomType<String>(FIELDS[1] as ResponseField.CustomTypeField)!!
        // The nested reader is handed to Extra_audio.invoke. The result is nullable because the
        // field is declared optional.
        val extra_audio = reader.readObject<Extra_audio>(FIELDS[2]) { reader ->
            Extra_audio.invoke(reader)
        }

        return Product(
            `__typename` = `__typename`,
            id = id,
            extra_audio = extra_audio)
      }
    }
  }

  /**
   * Every field except __typename is nullable, so a reply can leave out any of them and still
   * parse.
   */
  data class Extra_audio(
    val `__typename`: String = "ExtraAudio",
    val enabled: Boolean?,
    val message: String?,
    val image: Image?,
    val streaming_links: List<Streaming_link?>?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], `__typename`)
      writer.writeBoolean(FIELDS[1], enabled)
      writer.writeString(FIELDS[2], message)
      writer.writeObject(FIELDS[3], image?.marshaller())
      // Each element of a non-null list is written as an object, and a null element becomes a null
      // object through it?.marshaller().
      writer.writeList(FIELDS[4], streaming_links) { value, listItemWriter ->
          value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forBoolean("enabled", "enabled", null, true, null),
          ResponseField.forString("message", "message", null, true, null),
          ResponseField.forObject("image", "image", null, true, null),
          ResponseField.forList("streaming_links", "streaming_links", null, true, null)
          )

      fun Mapper(): ResponseFieldMapper<Extra_audio> = ResponseFieldMapper<Extra_audio> { responseReader ->
          Extra_audio.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Extra_audio {
        val `__typename` = reader.readString(FIELDS[0])!!
        val enabled = reader.readBoolean(FIELDS[1])
        val message = reader.readString(FIELDS[2])
        val image = reader.readObject<Image>(FIELDS[3]) { reader ->
            Image.invoke(reader)
        }

        // The outer lambda receives one list-item reader per element and reads that element as an
        // object. Elements may be null, which is why the property type is List<Streaming_link?>?.
        val streaming_links = reader.readList<Streaming_link>(FIELDS[4]) { reader ->
            reader.readObject<Streaming_link> { reader ->
                Streaming_link.invoke(reader)
            }
        }

        return Extra_audio(
            `__typename` = `__typename`,
            enabled = enabled,
            message = message,
            image = image,
            streaming_links = streaming_links)
      }
    }
  }

  /**
   * Holds only the image src. A null src is read and written as null.
   */
  data class Image(
    val `__typename`: String = "ProductImage",
    val src: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], `__typename`)
      writer.writeString(FIELDS[1], src)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("src", "src", null, true, null)
          )

      fun Mapper(): ResponseFieldMapper<Image> = ResponseFieldMapper<Image> { responseReader ->
          Image.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Image {
        val `__typename` = reader.readString(FIELDS[0])!!
        val src = reader.readString(FIELDS[1])

        return Image(
            `__typename` = `__typename`,
            src = src)
      }
    }
  }

  /**
   * One entry of streaming_links. Its streaming_link property uses the separate type
   * Streaming_link1 because that nested object has its own shape, with a url.
   */
  data class Streaming_link(
    val `__typename`: String = "ExtraAudioLinks",
    val name: String?,
    val visible: Boolean?,
    val streaming_link: Streaming_link1?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], `__typename`)
      writer.writeString(FIELDS[1], name)
      writer.writeBoolean(FIELDS[2], visible)
      writer.writeObject(FIELDS[3], streaming_link?.marshaller())
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("name", "name", null, true, null),
          ResponseField.forBoolean("visible", "visible", null, true, null),
          ResponseField.forObject("streaming_link", "streaming_link", null, true, null)
          )

      fun Mapper(): ResponseFieldMapper<Streaming_link> = ResponseFieldMapper<Streaming_link> { responseReader
          ->
          Streaming_link.invoke(responseReader)
      }

      /**
       * Reads in FIELDS order. Only __typename is required; name, visible and the nested link may
       * each be null.
       */
      operator fun invoke(reader: ResponseReader): Streaming_link {
        val `__typename` = reader.readString(FIELDS[0])!!
        val name = reader.readString(FIELDS[1])
        val visible = reader.readBoolean(FIELDS[2])
        val streaming_link = reader.readObject<Streaming_link1>(FIELDS[3]) { reader ->
            Streaming_link1.invoke(reader)
        }

        return Streaming_link(
            `__typename` = `__typename`,
            name = name,
            visible = visible,
            streaming_link = streaming_link)
      }
    }
  }

  /**
   * The innermost object of the query, carrying just the nullable url of a streaming link.
   */
  data class Streaming_link1(
    val `__typename`: String = "StreamingLink",
    val url: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(FIELDS[0], `__typename`)
      writer.writeString(FIELDS[1], url)
    }

    companion object {
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("url", "url", null, true, null)
          )

      fun Mapper(): ResponseFieldMapper<Streaming_link1> = ResponseFieldMapper<Streaming_link1> { responseReader
          ->
          Streaming_link1.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Streaming_link1 {
        val `__typename` = reader.readString(FIELDS[0])!!
        val url = reader.readString(FIELDS[1])

        return Streaming_link1(
            `__typename` = `__typename`,
            url = url)
      }
    }
  }

  /**
   * Root of the result. The product is nullable, so a reply whose product is null still yields a
   * Data.
   */
  data class Data(
    val product: Product?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(FIELDS[0], product?.marshaller())
    }

    companion object {
      /**
       * The argument map mirrors product(slug: $slug) in the query document. The variableName
       * "slug" must equal the key that valueMap puts in the variables; a mismatch would bind the
       * argument to a variable that does not exist.
       */
      private val FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject(
              "product", "product", mapOf(
              "slug" to mapOf(
              "kind" to "Variable",
              "variableName" to "slug"
              )
          ), true, null)
          )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper<Data> { responseReader ->
          Data.invoke(responseReader)
      }

      operator fun invoke(reader: ResponseReader): Data {
        val product = reader.readObject<Product>(FIELDS[0]) { reader ->
            Product.invoke(reader)
        }

        return Data(
            product = product)
      }
    }
  }

  /**
   * Returns the same variables object on every call. It is built once per query instance.
   */
  override fun variables(): Operation.Variables = variables

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
        // Builds a new map on each call with the single entry slug.
        override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("slug", slug)
        }

        // Writes the slug as a string, which matches the String! type declared for $slug in the
        // query document.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
            writer ->
            writer.writeString("slug", slug)
        }
    }

  companion object {
    const val OPERATION_ID: String =
        "d8e6b6f1668b2b47e51dd7695aaa2a8d45fb51cd1142c469c67a383daf1eec25"

    /**
     * The minifier compacts the query text once, when the companion object is initialized. ${'$'}
     * produces a literal dollar sign because a bare $ in a Kotlin raw string starts a template.
     * The fields selected here must match the FIELDS arrays and invoke readers: a field added only
     * here is fetched but never read.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """query FetchExtraAudio(${'$'}slug: String!) {
  product(slug: ${'$'}slug) {
    __typename
    id
    extra_audio {
      __typename
      enabled
      message
      image {
        __typename
        src
      }
      streaming_links {
        __typename
        name
        visible
        streaming_link {
          __typename
          url
        }
      }
    }
  }
}""")

    /**
     * The name returned must match the operation name FetchExtraAudio declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "FetchExtraAudio"
    }
  }
}

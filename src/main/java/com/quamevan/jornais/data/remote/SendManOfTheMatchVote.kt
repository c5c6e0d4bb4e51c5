/*
 * Defines a GraphQL mutation for the Apollo client that submits a best-player vote and reads back
 * the recorded vote. The constructor's vote input becomes the operation variables. The request
 * body composer sends those variables together with the minified query document. A response is
 * parsed by SimpleOperationResponseParser into Data through responseFieldMapper, which in turn
 * builds the nested VoteBestMatchPlayer. Each marshaller writes fields back in the same index
 * order its companion's responseFields array uses for reading.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import com.quamevan.jornais.data.remote.type.VoteBestPlayerInput
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException

data class SendManOfTheMatchVote(
    val vote: VoteBestPlayerInput
) : Mutation<SendManOfTheMatchVote.Data, SendManOfTheMatchVote.Data, Operation.Variables> {
  /**
   * Kept out of Java serialization, and as a body property it is also left out of the data class's
   * equals and hashCode. It captures vote, so valueMap and marshaller always reflect the
   * constructor value.
   */
  @Transient
  private val operationVariables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> = mutableMapOf<String, Any>(
        "vote" to vote
    )

    // The key "vote" must match the $vote variable declared in QUERY_DOCUMENT, or the server
    // cannot bind the input.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("vote", vote.marshaller())
    }
  }

  override fun name(): OperationName = OPERATION_NAME

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Both Data type parameters are the same class, so the data passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  override fun variables(): Operation.Variables = operationVariables

  /**
   * The parse overloads all end here. ByteString inputs are wrapped in an okio Buffer, and the
   * overloads without adapters use ScalarTypeAdapters.DEFAULT.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * The defaults pass autoPersistQueries=false and withQueryDocument=true, so the full document
   * text is included in the body.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString =
      OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters)

  data class Data(
    val voteBestMatchPlayer: VoteBestMatchPlayer?
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(responseFields[0], voteBestMatchPlayer?.marshaller())
    }

    companion object {
      /**
       * There is one nullable field, whose "vote" argument refers to the operation variable by
       * name. Index 0 is shared by marshaller and invoke.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forObject("voteBestMatchPlayer", "voteBestMatchPlayer", mapOf<String, Any>("vote"
              to mapOf<String, Any>("kind" to "Variable", "variableName" to "vote")),
          true,
          null)
      )

      /**
       * The field is declared optional, so the nested object may be absent and voteBestMatchPlayer
       * can come back null.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            voteBestMatchPlayer = reader.readObject<VoteBestMatchPlayer>(responseFields[0]) { reader ->
              VoteBestMatchPlayer(reader)
            }
        )
      }

      /**
       * Builds the same mapping as responseFieldMapper, for callers holding only the Data type.
       */
      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
        Data(it)
      }
    }
  }

  /**
   * The __typename default applies only to objects built by hand. Parsed objects take whatever the
   * server returns.
   */
  data class VoteBestMatchPlayer(
    val __typename: String = "VoteBestPlayer",
    val temporeal_id: String?,
    val player_team_name: String?,
    val player_name: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(responseFields[0], __typename)
      writer.writeString(responseFields[1], temporeal_id)
      writer.writeString(responseFields[2], player_team_name)
      writer.writeString(responseFields[3], player_name)
    }

    companion object {
      /**
       * Array positions are the indexes used by both marshaller and invoke, so reordering one
       * requires reordering the other. Only __typename is declared non-optional.
       */
      private val responseFields: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("temporeal_id", "temporeal_id", null, true, null),
          ResponseField.forString("player_team_name", "player_team_name", null, true, null),
          ResponseField.forString("player_name", "player_name", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): VoteBestMatchPlayer {
        return VoteBestMatchPlayer(
            __typename = reader.readString(responseFields[0])!!,
            temporeal_id = reader.readString(responseFields[1]),
            player_team_name = reader.readString(responseFields[2]),
            player_name = reader.readString(responseFields[3])
        )
      }

      fun Mapper(): ResponseFieldMapper<VoteBestMatchPlayer> = ResponseFieldMapper {
        VoteBestMatchPlayer(it)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "817d295317240826e8adfe4ab71441750fb905b8ffbe28b7c28c0e6d05e72654"

    /**
     * The document is minified once when the class loads. The backslash keeps Kotlin from treating
     * $vote as a string template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      "mutation SendManOfTheMatchVote(\$vote: VoteBestPlayerInput!) {\n" +
          "  voteBestMatchPlayer(vote: \$vote) {\n" +
          "    __typename\n" +
          "    temporeal_id\n" +
          "    player_team_name\n" +
          "    player_name\n" +
          "  }\n" +
          "}"
    )

    /**
     * Returns the same name as the mutation declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "SendManOfTheMatchVote"
    }
  }
}

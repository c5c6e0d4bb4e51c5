/*
 * Carries a best-player vote as a GraphQL input object of eight optional string fields, each
 * Input.absent() by default. marshaller() walks the name–value pairs in a fixed order and writes
 * them through Apollo's field writer, so the names on the wire come from the quoted keys.
 */
package com.quamevan.jornais.data.remote.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * The man-of-the-match vote; a field is sent only when it is defined.
 */
data class VoteBestPlayerInput(
  val temporeal_id: Input<String> = Input.absent(),
  val player_team_name: Input<String> = Input.absent(),
  val device_id: Input<String> = Input.absent(),
  val player_name: Input<String> = Input.absent(),
  val player_id: Input<String> = Input.absent(),
  val ts: Input<String> = Input.absent(),
  val user_uid: Input<String> = Input.absent(),
  val source: Input<String> = Input.absent()
) : InputType {
  /**
   * Even ts goes out as a string, and a defined input holding null is written as null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    listOf(
      "temporeal_id" to temporeal_id, "player_team_name" to player_team_name, "device_id" to device_id,
      "player_name" to player_name, "player_id" to player_id, "ts" to ts, "user_uid" to user_uid, "source" to source
    ).forEach { (name, input) -> if (input.defined) writer.writeString(name, input.value) }
  }
}

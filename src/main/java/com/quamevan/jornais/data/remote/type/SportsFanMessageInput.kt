/*
 * Carries a fan message as a GraphQL input object. Each field is an Input that stays absent unless
 * the caller sets it, and marshaller() writes the set ones as strings under the quoted keys.
 */
package com.quamevan.jornais.data.remote.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * A fan's message on a live game, with the fields the sportsFanMessage result gives back.
 */
data class SportsFanMessageInput(
  val text: Input<String> = Input.absent(),
  val temporeal_id: Input<String> = Input.absent(),
  val user_name: Input<String> = Input.absent(),
  val device_uid: Input<String> = Input.absent(),
  val source: Input<String> = Input.absent()
) : InputType {
  /**
   * A defined Input whose value is null still reaches writeString, as a null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    listOf("text" to text, "temporeal_id" to temporeal_id, "user_name" to user_name, "device_uid" to device_uid, "source" to source)
      .forEach { (name, input) -> if (input.defined) writer.writeString(name, input.value) }
  }
}

/*
 * Wraps MenuTopicFields parsing as a singleton function object, so it can be passed wherever a
 * (ResponseReader) -> MenuTopicFields function is expected.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.fragment.MenuTopicFields

@Suppress("FunctionName", "UNCHECKED_CAST")
internal object MenuTopicFieldsMapper : (ResponseReader) -> MenuTopicFields {
    operator override fun invoke(reader: ResponseReader): MenuTopicFields = MenuTopicFields.invoke(reader)
}

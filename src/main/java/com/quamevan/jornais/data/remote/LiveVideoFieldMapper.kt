/*
 * Adapts FetchMatch.Live_video's invoke factory to Apollo's ResponseFieldMapper, forwarding the
 * reader unchanged and declaring a nullable result.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Live_video

class LiveVideoFieldMapper : ResponseFieldMapper<Live_video?> {
  override fun map(responseReader: ResponseReader): Live_video? {
    return Live_video.invoke(responseReader)
  }
}

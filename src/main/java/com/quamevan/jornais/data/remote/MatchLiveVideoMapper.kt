/*
 * Singleton Function1 that builds a non-null FetchMatch.Live_video from a reader through
 * Live_video.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Live_video

internal object MatchLiveVideoMapper : Function1<ResponseReader, Live_video> {
  override fun invoke(reader: ResponseReader): Live_video = Live_video.invoke(reader)
}

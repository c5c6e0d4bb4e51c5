/*
 * Function object that turns a ResponseReader into a Templates value by handing the reader to
 * Templates.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Templates

internal object ClassificationTemplatesReader : Function1<ResponseReader, Templates> {
    override operator fun invoke(reader: ResponseReader): Templates = Templates.invoke(reader)
}

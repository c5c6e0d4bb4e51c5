/*
 * Lets Apollo build a Templates object through ResponseFieldMapper, leaving the whole read to
 * Templates.invoke with the given reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Templates

class TemplatesFieldMapper : ResponseFieldMapper<FetchLatestContents.Templates> {
    override fun map(responseReader: ResponseReader): Templates = Templates.invoke(responseReader)
}

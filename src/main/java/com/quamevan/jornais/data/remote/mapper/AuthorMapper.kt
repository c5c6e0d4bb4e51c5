package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchAuthor
import com.quamevan.jornais.domain.entity.Author

object AuthorMapper {

    /**
     * Throws IllegalStateException when the server knows no such author. The author query
     * selects no complement or instagram: complement is null, instagram empty.
     */
    fun map(data: FetchAuthor.Data): Author {
        val author = checkNotNull(data.author) { "The server has no such author" }
        return Author(
            id = author.id,
            name = author.name.orEmpty(),
            complement = null,
            photo = author.photo?.src.orEmpty(),
            job_title = author.job_title.orEmpty(),
            page_link = author.page_link.orEmpty(),
            email = author.email.orEmpty(),
            description = author.description.orEmpty(),
            facebook = author.facebook.orEmpty(),
            twitter = author.twitter.orEmpty()
        )
    }
}

package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchColumnists
import com.quamevan.jornais.domain.entity.Author

object ColumnistsMapper {

    /**
     * Each columnist (a section of the site) as an author: its exhibition name, profile photo,
     * description and page. Nulls are dropped.
     */
    fun map(data: FetchColumnists.Data): List<Author> =
        data.columnists.orEmpty().filterNotNull().map {
            Author(
                id = it.name,
                name = it.exhibition_name,
                complement = null,
                photo = it.images?.profile?.src.orEmpty(),
                job_title = "",
                page_link = it.links?.canonical.orEmpty(),
                email = "",
                description = it.description.orEmpty()
            )
        }
}

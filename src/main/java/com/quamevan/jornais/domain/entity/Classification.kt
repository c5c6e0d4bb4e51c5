package com.quamevan.jornais.domain.entity

/**
 * The section a cover or article belongs to, with its app template. Only the names and the primary
 * color are required.
 */
data class Classification(
    val exhibitionName: String?,
    val name: String?,
    val color: String,
    val secondaryColor: String? = null,
    val headerTheme: String? = null,
    val type: String? = null,
    val headerLogo: String? = null,
    val path: List<String>? = null,
    val coverImageCanonical: String? = null,
    val description: String? = null
)

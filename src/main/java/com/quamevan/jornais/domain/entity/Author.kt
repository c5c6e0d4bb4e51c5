package com.quamevan.jornais.domain.entity

/**
 * The snake_case names follow the server's author fields. Article pages fill no description or
 * social links, so those default to "".
 */
data class Author(
    val id: String,
    val name: String,
    val complement: String?,
    val photo: String,
    val job_title: String,
    val page_link: String,
    val email: String,
    val description: String = "",
    val facebook: String = "",
    val instagram: String = "",
    val twitter: String = ""
)

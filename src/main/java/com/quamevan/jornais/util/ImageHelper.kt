package com.quamevan.jornais.util

/**
 * Picks the image address a card shows. The size says where the image is drawn; the address is
 * returned as the server sent it, since no resizing service is wired in. A null or blank address
 * gives null.
 */
object ImageHelper {

    enum class Size {
        ICON,
        SMALL,
        MEDIUM,
        BIG
    }

    fun get(size: Size, url: String?): String? = url?.takeIf { it.isNotBlank() }
}

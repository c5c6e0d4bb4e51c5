package com.quamevan.jornais.util.extensions

/**
 * An empty string, like null, gives null.
 */
fun String?.emptyToNull(): String? = if (this.isNullOrEmpty()) null else this

/**
 * A section path as the cover ads take it: without leading or trailing slashes. Null gives "", so
 * the caller's default section applies.
 */
fun String?.sectionCoverFormat(): String = this?.trim()?.trim('/') ?: ""

/**
 * The text without accents: "série a" gives "serie a".
 */
fun String.unaccent(): String =
    java.text.Normalizer.normalize(this, java.text.Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")

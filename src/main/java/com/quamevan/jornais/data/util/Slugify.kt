package com.quamevan.jornais.data.util

import java.text.Normalizer
import java.util.Locale

/**
 * The slug of a name as the site writes it in paths: lower case, without accents, every run of
 * other characters a single "-", none at the ends ("Grêmio FBPA" → "gremio-fbpa").
 */
fun String.slugify(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace(Regex("\\p{M}+"), "")
        .lowercase(Locale.ROOT)
        .replace(Regex("[^a-z0-9]+"), "-")
        .trim('-')

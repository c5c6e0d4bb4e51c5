package com.quamevan.jornais.util

/**
 * Runs block only when both values are non-null.
 */
fun <A : Any, B : Any, R> safeLet(first: A?, second: B?, block: (A, B) -> R): R? =
    if (first != null && second != null) block(first, second) else null

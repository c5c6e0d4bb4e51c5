package com.quamevan.jornais.util.extensions

/**
 * Merges two columns row by row: first[0], second[0], first[1], second[1], and so on. When one
 * column is shorter, filler takes its place, so [a, b] and [x] give [a, x, b, filler].
 */
fun <T> intercalate(first: List<T>, second: List<T>, filler: T): List<T> =
    (0 until maxOf(first.size, second.size)).flatMap { index ->
        listOf(first.getOrElse(index) { filler }, second.getOrElse(index) { filler })
    }

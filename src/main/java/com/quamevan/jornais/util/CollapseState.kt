package com.quamevan.jornais.util

/**
 * Whether the rows of a collapsible area are shown.
 */
enum class CollapseState {
    Show,
    Hidden
}

package com.quamevan.jornais.domain.entity

/**
 * A player's role in a lineup: a starter, a substitute or the coach.
 */
enum class StatusType {
    STARTER,
    SUBSTITUTE,
    COACH
}

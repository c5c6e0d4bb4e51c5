package com.quamevan.jornais.domain.entity

/**
 * The team a games card belongs to, by its slug in urls and in the cover's team field.
 */
enum class TeamSelectedName(val teamSlugfy: String) {
    GREMIO("gremio"),
    INTER("inter"),
    NOT_GRENAL("");

    companion object {
        /**
         * Compared ignoring case; null, blank or any other slug gives NOT_GRENAL.
         */
        fun map(team: String?): TeamSelectedName =
            values().firstOrNull { it != NOT_GRENAL && it.teamSlugfy.equals(team, true) } ?: NOT_GRENAL
    }
}

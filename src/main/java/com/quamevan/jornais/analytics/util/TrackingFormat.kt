@file:JvmName("TrackingFormat")

package com.quamevan.jornais.analytics.util

import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import java.text.Normalizer
import java.util.Locale

/**
 * The longest value the trackers send for a page title, url or headline.
 */
private const val TRACKING_MAX_LENGTH = 100

/**
 * The non-empty segments of a path or url: "/esportes/gremio" gives ["esportes", "gremio"] and
 * "https://news.example/esportes/" gives ["https:", "news.example", "esportes"].
 */
@JvmName("explodeSessionsOf")
fun explodeSessions(sections: String): List<String> = sections.split("/").filter { it.isNotEmpty() }

fun String.explodeSessions(): List<String> = explodeSessions(this)

/**
 * The non-empty segments of a sections path, at least one: "/esportes/gremio" gives
 * ["esportes", "gremio"] and "" gives [""].
 */
fun splitSections(sections: String): List<String> =
    sections.split("/").filter { it.isNotEmpty() }.ifEmpty { listOf("") }

@JvmName("emptyToNullOf")
fun emptyToNull(value: String?): String? = if (value.isNullOrEmpty()) null else value

fun String?.emptyToNull(): String? = emptyToNull(this)

/**
 * The text without its accents: "Grêmio" gives "Gremio".
 */
fun String.normalize(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{M}+".toRegex(), "")

/**
 * Lowercase, without accents, each run of other characters than letters and digits turned into
 * separator: "Grêmio x Inter!" gives "gremio-x-inter".
 */
fun String.slugify(separator: String = "-"): String =
    normalize().lowercase(Locale.ROOT).trim()
        .replace("[^a-z0-9]+".toRegex(), separator)
        .trim(*separator.toCharArray())

fun String?.limitCharsForTracking(): String? = this?.take(TRACKING_MAX_LENGTH)

fun extractGameStatusLabelKissmetrics(gameState: GameState): String = when (gameState) {
    GameState.SCHEDULED -> "agendado"
    GameState.CANCELED -> "cancelado"
    GameState.PRE_MATCH -> "pre jogo"
    GameState.IN_PROGRESS -> "ao vivo"
    GameState.FINISHED -> "encerrado"
}

fun GameState.extractGameStatusLabelFirebase(): String = extractGameStatusLabelKissmetrics(this).slugify()

/**
 * The team a reader follows, by its club: "gremio", "inter", else "nenhum".
 */
fun parseTeam(team: GetTeamSelectedUseCase.TeamSelected): String = when (team.teamSelectedType) {
    TeamSelectedType.TRICOLOR -> "gremio"
    TeamSelectedType.COLORADO -> "inter"
    else -> "nenhum"
}

/**
 * Whether the reader also gets the rival's news: "sim" or "nao".
 */
fun parseRival(team: GetTeamSelectedUseCase.TeamSelected): String = if (team.rivalNotice) "sim" else "nao"

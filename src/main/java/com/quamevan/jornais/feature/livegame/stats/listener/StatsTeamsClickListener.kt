/*
 * Tells the owner which crest was tapped; home is true.
 */
package com.quamevan.jornais.feature.livegame.stats.listener

interface StatsTeamsClickListener {
    fun onClickTeam(isHome: Boolean)
}

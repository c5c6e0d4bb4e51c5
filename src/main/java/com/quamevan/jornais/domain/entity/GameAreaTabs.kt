/*
 * The three tabs of the live-game area: resume, narration and lineup.
 */
package com.quamevan.jornais.domain.entity

enum class GameAreaTabs { RESUME, NARRATION, LINEUP }

/*
 * Four constants, where OTHER covers any team not named.
 */
package com.quamevan.jornais.domain.entity

enum class LiveGameTeam { GREMIO, INTER, GRENAL, OTHER }

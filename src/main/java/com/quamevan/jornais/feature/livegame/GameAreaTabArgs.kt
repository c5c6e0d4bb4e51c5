package com.quamevan.jornais.feature.livegame

import android.os.Parcelable

import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.SourceCollectionType

import kotlinx.android.parcel.Parcelize

/**
 * What every tab of the live-game screen reads: the match (documentId is its temporeal id), its
 * status and teams, the live source it follows, the ads' section and the link's secondary colour.
 */
@Parcelize
data class GameAreaTabArgs(
    val documentId: String,
    val status: GameState,
    val homeTeamName: String,
    val awayTeamName: String,
    val source: SourceCollectionType,
    val section: String,
    val secondaryColor: String?
) : Parcelable

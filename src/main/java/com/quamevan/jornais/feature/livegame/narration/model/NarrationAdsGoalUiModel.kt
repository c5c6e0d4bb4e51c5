/*
 * Goal-ad narration item holding an ad id, a goal type and a mutable reRender flag.
 */
package com.quamevan.jornais.feature.livegame.narration.model

class NarrationAdsGoalUiModel(val idAds: String, val typeGoal: String, var reRender: Boolean) : NarrationUiModel()

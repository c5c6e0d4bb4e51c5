/*
 * Ad narration data item with optional Gson string segments and a mutable reRender flag.
 */
package com.quamevan.jornais.feature.livegame.narration.model

import com.google.gson.internal.LinkedTreeMap

data class NarrationAdsUiModel(var reRender: Boolean = false, val segmentsNavegg: LinkedTreeMap<String, String>?) :
    NarrationUiModel()

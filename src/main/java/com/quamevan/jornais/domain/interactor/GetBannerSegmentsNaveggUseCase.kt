package com.quamevan.jornais.domain.interactor

import com.google.gson.internal.LinkedTreeMap

/**
 * The Navegg ad-targeting segments, or null when none are known.
 */
interface GetBannerSegmentsNaveggUseCase {
    fun execute(): LinkedTreeMap<String, String>?
}

package com.quamevan.jornais.domain.interactor

/**
 * Plays the radio's live stream. GetScreenDataFromUrlUseCase receives it but calls nothing on it.
 */
interface PlayStreamRadioUseCase

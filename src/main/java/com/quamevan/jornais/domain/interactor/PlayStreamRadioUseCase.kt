package com.quamevan.jornais.domain.interactor

/**
 * Plays the radio's live stream. GetScreenDataFromUrlUseCase receives it but calls nothing on it;
 * the screens call it.
 */
interface PlayStreamRadioUseCase {

    /**
     * Plays the live stream; title names what is on air (null: the radio's name).
     */
    fun execute(title: String?)

    fun stop()
}

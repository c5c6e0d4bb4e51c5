package com.quamevan.jornais.domain.interactor

/**
 * false for a reader without a subscription, which opens the paywall.
 */
interface CheckIsSubscriberGZHUseCase {
    fun execute(): Boolean
}

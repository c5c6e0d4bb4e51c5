package com.quamevan.jornais.domain.interactor

/**
 * A subscriber is a logged-in user with a subscription plan.
 */
class CheckIsSubscriberGZHUseCaseImpl(private val getLoggedUserUseCase: GetLoggedUserUseCase) : CheckIsSubscriberGZHUseCase {

    override fun execute(): Boolean = !getLoggedUserUseCase.execute()?.subscriptionPlan.isNullOrBlank()
}

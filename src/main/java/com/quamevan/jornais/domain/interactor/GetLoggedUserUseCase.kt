package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.User

/**
 * null when nobody is logged in.
 */
interface GetLoggedUserUseCase {
    fun execute(): User?
}

package com.quamevan.jornais.domain.entity

/**
 * The logged-in user as the trackers read it. Every field may be missing from the account data.
 */
data class User(
    val uid: String?,
    val status: String?,
    val subscriptionPlan: String?,
    val provider: String?,
    val personType: String?,
    val isNonOverdue: Boolean?,
    val isEmployee: Boolean?
)

package com.quamevan.jornais.domain.entity

/**
 * The logged-in user as the trackers and the side menu read it (name and image are the menu's
 * greeting and avatar). Every field may be missing from the account data.
 */
data class User(
    val uid: String?,
    val status: String?,
    val subscriptionPlan: String?,
    val provider: String?,
    val personType: String?,
    val isNonOverdue: Boolean?,
    val isEmployee: Boolean?,
    val name: String? = null,
    val image: String? = null
)

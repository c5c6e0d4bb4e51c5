package com.quamevan.authnossa.model

/**
 * The signed-in reader: their account id and, once refreshed, their ID token.
 */
data class UserNossa(val uid: String, var token: String? = null)

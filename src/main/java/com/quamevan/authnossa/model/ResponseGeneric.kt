package com.quamevan.authnossa.model

/**
 * The backend's answer to a request: whether it was done.
 */
data class ResponseGeneric(val value: Boolean?)

package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication: a fresh ID token.
 */
class GetTokenResult(val token: String?)

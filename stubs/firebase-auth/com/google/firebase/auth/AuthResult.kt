package com.google.firebase.auth

/**
 * Stand-in for Firebase Authentication: the user a sign-in gave.
 */
class AuthResult(val user: FirebaseUser?)

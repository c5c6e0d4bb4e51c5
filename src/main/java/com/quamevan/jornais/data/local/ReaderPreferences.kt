package com.quamevan.jornais.data.local

import android.content.Context
import android.content.SharedPreferences

/**
 * Where the app keeps what it knows of the reader, in one SharedPreferences file: the code that
 * learns a value (the login, the consent dialog, the team and push settings) writes it under
 * these keys, and the use cases of domain/interactor read it. A key never written means the
 * reader has not told: nobody logged in, no team chosen, no consent given.
 */
object ReaderPreferences {
    const val NAME = "reader"

    /**
     * The logged-in user as JSON of domain.entity.User (Gson); absent when nobody is logged in.
     */
    const val LOGGED_USER = "logged_user"

    /**
     * The TeamSelectedType's name and whether the rival's news are wanted too (Boolean).
     */
    const val TEAM_SELECTED = "team_selected"
    const val RIVAL_NOTICE = "rival_notice"

    /**
     * The located-ads consent: geo-targeted ads allowed (Boolean); absent until the reader answers.
     */
    const val GEO_BEHAVIOR_ALLOWED = "geo_behavior_allowed"

    /**
     * The located-ads consent's second answer: regional content allowed (Boolean); absent until the
     * reader answers.
     */
    const val GEO_CONTENT_ALLOWED = "geo_content_allowed"

    /**
     * Whether the reader lets the app share usage data for analysis (Boolean); allowed until the
     * privacy settings turn it off.
     */
    const val PRIVACY_ANALYSIS_ALLOWED = "privacy_analysis_allowed"

    /**
     * The push tags the reader follows (a String set), e.g. "gol" or "jornal-digital".
     */
    const val PUSH_TAGS = "push_tags"

    fun of(context: Context): SharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}

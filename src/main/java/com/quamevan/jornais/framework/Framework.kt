package com.quamevan.jornais.framework

import android.app.Application

/**
 * A library part of the app that the Application sets up once at start.
 */
interface Framework {
    fun init(application: Application)
}

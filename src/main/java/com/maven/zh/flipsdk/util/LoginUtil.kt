package com.maven.zh.flipsdk.util

import com.maven.zh.flipsdk.service.bus.EventBus
import com.maven.zh.flipsdk.service.bus.event.LoginCancelEvent

object LoginUtil {

    /**
     * Tells the host app that the login was given up.
     */
    fun cancelLogin() {
        EventBus.post(LoginCancelEvent)
    }
}

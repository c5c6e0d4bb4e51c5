package com.quamevan.jornais.domain.interactor

import android.content.Context
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.Config

/**
 * Reads the host lists shipped with the app in res/values/config.xml.
 */
class GetConfigUseCase(private val context: Context) {

    fun execute(): Config = Config(
        internalHosts = context.resources.getStringArray(R.array.config_internal_hosts).toList(),
        nativeHosts = context.resources.getStringArray(R.array.config_native_hosts).toList()
    )
}

package com.quamevan.jornais.feature.menu

import com.quamevan.jornais.feature.articles.common.listener.LinkClickListener

/**
 * What the side menu's rows ask of their host: the reader's account and subscription, a section
 * (onClickLink), or another app by its package (appId), opened on dataUrl when given.
 */
interface MenuListener : LinkClickListener {
    fun openSubscribe()
    fun openSubscribeWithGoogle()
    fun openProfile()
    fun openAlertOverdue()
    fun openLogin()
    fun openApp(appId: String, dataUrl: String?)
}

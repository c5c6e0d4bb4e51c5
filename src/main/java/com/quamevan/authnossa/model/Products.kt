package com.quamevan.authnossa.model

/**
 * The apps that use this library; each has its own offers (see WebViewNossaActivity).
 */
enum class Products { APP_GZH, APP_GREMIO, APP_INTER, ZH_FLIP }

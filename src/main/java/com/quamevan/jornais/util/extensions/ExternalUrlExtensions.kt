package com.quamevan.jornais.util.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens url in the browser, outside the app.
 */
fun Context.openExternalUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

package com.quamevan.jornais.util

import android.app.Activity
import android.content.Intent

object ShareUtil {

    /**
     * Offers url to the apps that share plain text, through the system's chooser.
     */
    fun shareUrl(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}

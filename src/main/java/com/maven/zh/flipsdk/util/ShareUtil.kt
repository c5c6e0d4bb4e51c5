package com.maven.zh.flipsdk.util

import android.app.Activity
import android.content.Intent
import com.maven.zh.flipsdk.service.bus.event.ReaderMode

object ShareUtil {

    /**
     * Opens the system share sheet with the edition's link: "Jornal digital - <title> (edição <number>)"
     * and the link, with extra (for example a page) after the title when given. Nothing to share
     * without a link.
     */
    fun share(activity: Activity, link: String?, mode: ReaderMode, title: String, number: Int, extra: String?) {
        link ?: return
        val subject = "Jornal digital - $title (edição $number)" + (extra?.let { " - $it" } ?: "")
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, "$subject\n$link")
        val what = if (mode == ReaderMode.Journal) "a edição" else "o texto"
        activity.startActivity(Intent.createChooser(send, "Compartilhar $what"))
    }
}

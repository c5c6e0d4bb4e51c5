package com.quamevan.jornais.util

import android.content.Context
import android.content.Intent
import android.net.Uri

object SendEmailUtil {

    /**
     * Offers the reader's mail apps a new message to email.
     */
    fun sendEmail(context: Context, email: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        context.startActivity(Intent.createChooser(intent, null))
    }
}

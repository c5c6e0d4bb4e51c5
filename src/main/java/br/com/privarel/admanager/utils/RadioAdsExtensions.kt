/*
 * Fills placeholders in an ad tag template with the ad unit path, encoded custom parameters and
 * the current time in milliseconds.
 */
package br.com.privarel.admanager.utils

import java.net.URLEncoder
import java.util.Date

private fun String.queryEncoded(): String = URLEncoder.encode(this, "utf-8")

fun String.withIu(adUnit: String, site: String, section: String): String =
        replace("[iu_admanager]","/$adUnit/$site/$section")

fun String.withParams(region: String, tag: String?, segmentNavegg: String): String {
    val params = "FORMATOS=AUDIO&audio-regioes=${region}"
    val finishParams = if (tag != null) "TAG=${tag}&${params}" else params
    // For region "sul", a null tag and segment "x", the text FORMATOS=AUDIO&audio-regioes=sul/x is
    // inserted with =, & and / encoded.
    return replace("[custom_params]", "${finishParams}/${segmentNavegg}".queryEncoded())
}

fun String.withTimestamp(): String =
        replace("[timestamp]",Date().time.toString())

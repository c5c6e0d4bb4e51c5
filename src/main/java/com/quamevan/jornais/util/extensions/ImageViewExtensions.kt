package com.quamevan.jornais.util.extensions

import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

fun ImageView.setTintColor(color: Int) {
    setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * Loads url into this view; teamName becomes its content description. The placeholder, when
 * given, shows while loading and when the load fails.
 */
fun ImageView.loadGlideImage(
    context: Context,
    url: String?,
    teamName: String?,
    @DrawableRes placeholder: Int? = null
) {
    contentDescription = teamName
    var request = Glide.with(context).load(url)
    if (placeholder != null) {
        request = request.placeholder(placeholder).error(placeholder)
    }
    request.into(this)
}

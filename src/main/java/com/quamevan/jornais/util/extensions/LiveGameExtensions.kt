package com.quamevan.jornais.util.extensions

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes

import com.quamevan.jornais.R

/**
 * Draws the image in shades of grey (an unselected team's crest).
 */
fun ImageView.filterToGray() {
    colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
}

fun ImageView.clearFilter() {
    clearColorFilter()
}

/**
 * Tints the layer layerId of this drawable.
 */
fun LayerDrawable.setColorFilterKT(layerId: Int, color: Int) {
    findDrawableByLayerId(layerId)?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/**
 * Fills layout with one ball per goal, in place of what it showed before.
 */
fun Context.addGoals(goals: Int, layout: LinearLayout) {
    layout.removeAllViews()
    repeat(goals) { layout.addView(actionIcon(R.drawable.ic_goal, it > 0)) }
}

/**
 * Adds the player's card ("yellow" or "red") after the goals; no card adds nothing.
 */
fun Context.addCards(card: String?, goals: Int, layout: LinearLayout) {
    val icon = when (card?.lowercase()) {
        "yellow" -> R.drawable.ic_card_yellow
        "red" -> R.drawable.ic_card_red
        else -> return
    }
    layout.addView(actionIcon(icon, goals > 0))
}

private fun Context.actionIcon(@DrawableRes icon: Int, withMargin: Boolean): ImageView =
    ImageView(this).apply {
        setImageResource(icon)
        layoutParams = LinearLayout.LayoutParams(14.dpToPx(), 14.dpToPx()).apply {
            if (withMargin) marginStart = 4.dpToPx()
        }
    }

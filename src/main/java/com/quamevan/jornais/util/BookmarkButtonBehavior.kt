package com.quamevan.jornais.util

import android.widget.ImageView
import com.quamevan.jornais.R

/**
 * Bookmark button of the article cards: the icon shows the saved state, and a tap saves an
 * unsaved article or deletes a saved one, then flips the icon at once.
 */
object BookmarkButtonBehavior {

    fun apply(button: ImageView, isSaved: Boolean, onSave: () -> Unit, onDelete: () -> Unit) {
        var saved = isSaved
        button.setImageResource(getIcon(saved))
        button.setOnClickListener {
            if (saved) onDelete() else onSave()
            saved = !saved
            button.setImageResource(getIcon(saved))
        }
    }

    private fun getIcon(saved: Boolean) = if (saved) R.drawable.ic_bookmark_selected else R.drawable.ic_bookmark
}

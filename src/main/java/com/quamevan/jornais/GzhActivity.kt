package com.quamevan.jornais

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens.
 */
open class GzhActivity : AppCompatActivity() {

    private var themeChangesSeen = themeChanges

    override fun onResume() {
        super.onResume()
        // A change emitted on another screen (the reading options) is applied when this one shows
        // again: it is drawn anew with the reader's theme and font scale.
        if (themeChangesSeen != themeChanges) {
            themeChangesSeen = themeChanges
            recreate()
        }
    }

    /**
     * Tells the open screens that the reader changed the theme or the font scale.
     */
    fun emitThemeChangeEvent() {
        themeChanges++
    }

    private companion object {
        var themeChanges = 0
    }
}

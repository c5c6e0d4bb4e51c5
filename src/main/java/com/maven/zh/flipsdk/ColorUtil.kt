package com.maven.zh.flipsdk

import android.view.Menu
import androidx.core.graphics.drawable.DrawableCompat

object ColorUtil {

    /**
     * Tints the icon of every item of the menu; the icons are mutated first so the tint does not
     * reach other users of the same drawable.
     */
    fun tintAllIcons(menu: Menu, color: Int) {
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            item.icon?.let { icon ->
                val wrapped = DrawableCompat.wrap(icon.mutate())
                DrawableCompat.setTint(wrapped, color)
                item.icon = wrapped
            }
        }
    }
}

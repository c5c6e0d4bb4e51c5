package com.maven.zh.flipsdk.util

import android.graphics.Rect
import android.view.ViewGroup

object KeyboardUtil {

    /**
     * The soft keyboard is taken as shown when it covers more than 15% of the root view.
     */
    fun isSoftKeyboardShown(root: ViewGroup): Boolean {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val height = root.rootView.height
        return height > 0 && height - visible.bottom > height * 0.15
    }
}

package com.quamevan.jornais.util.extensions

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.quamevan.jornais.feature.articles.common.listener.CollapseListener

/**
 * Inflates a row for this parent without attaching it. A themeResId other than 0 inflates it with
 * that theme instead of the parent's.
 */
fun ViewGroup.inflate(
    @LayoutRes layoutRes: Int,
    attachToRoot: Boolean = false,
    @StyleRes themeResId: Int = 0
): View {
    val themedContext = if (themeResId != 0) ContextThemeWrapper(context, themeResId) else context
    return LayoutInflater.from(themedContext).inflate(layoutRes, this, attachToRoot)
}

fun View.setMarginTop(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = margin
        layoutParams = it
    }
}

fun View.setMarginRight(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.rightMargin = margin
        layoutParams = it
    }
}

fun View.setMarginLeft(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.leftMargin = margin
        layoutParams = it
    }
}

fun View.setHeight(height: Int) {
    layoutParams?.let {
        it.height = height
        layoutParams = it
    }
}

fun View.setBackgroundTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

/**
 * A null color falls back to the color the theme gives attr.
 */
fun View.setBackgroundColorKT(color: Int?, @AttrRes attr: Int) {
    (color ?: context.resolveColorAttr(attr))?.let { setBackgroundColor(it) }
}

/**
 * Turns the arrow to rotation and tells the listener which row it belongs to.
 */
fun View.animateToCollapsed(listener: CollapseListener, position: Int, rotation: Float) {
    animate().rotation(rotation).start()
    listener.onClickCollapse(position)
}

/**
 * ratio is "width:height"; the view must be a child of a ConstraintLayout.
 */
fun View.setDimensionRatio(ratio: String?) {
    (layoutParams as? ConstraintLayout.LayoutParams)?.let {
        it.dimensionRatio = ratio
        layoutParams = it
    }
}

internal fun Context.resolveColorAttr(@AttrRes attr: Int): Int? {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return null
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

/**
 * Shows the view by fading it in from its current alpha, or fades it out and then removes it from
 * the layout (GONE).
 */
fun View.setVisibleWithFade(visible: Boolean, duration: Long = FADE_DURATION) {
    animate().cancel()
    if (visible) {
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).start()
    } else {
        animate().alpha(0f).setDuration(duration).withEndAction { visibility = View.GONE }.start()
    }
}

/**
 * Shrinks the view a little when scaledDown is set (a selected edition), or brings it back to its
 * full size.
 */
fun View.animateScale(scaledDown: Boolean, duration: Long = FADE_DURATION) {
    val scale = if (scaledDown) 0.9f else 1f
    animate().scaleX(scale).scaleY(scale).setDuration(duration).start()
}

/**
 * Every view below this one (this one excluded) whose tag equals tag, in layout order.
 */
fun ViewGroup.findByTag(tag: String): List<View> {
    val found = mutableListOf<View>()
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child.tag == tag) found.add(child)
        if (child is ViewGroup) found.addAll(child.findByTag(tag))
    }
    return found
}

/**
 * Hands action the colours from oldColor to newColor: in steps over duration when animate is
 * set, else newColor at once.
 */
fun changeColor(
    oldColor: Int,
    newColor: Int,
    animate: Boolean,
    duration: Long = FADE_DURATION,
    action: (Int) -> Unit
) {
    if (!animate) {
        action(newColor)
        return
    }
    ValueAnimator.ofObject(ArgbEvaluator(), oldColor, newColor).apply {
        this.duration = duration
        addUpdateListener { action(it.animatedValue as Int) }
        start()
    }
}

private const val FADE_DURATION = 300L

package com.quamevan.jornais.util

/**
 * Angle of a collapse arrow: 270 when its rows are hidden, 90 when they are shown.
 */
fun getRotationToCollapsed(isCollapsed: Boolean): Float = if (isCollapsed) 270f else 90f

@JvmName("getRotationToCollapsedOf")
fun Boolean.getRotationToCollapsed(): Float = getRotationToCollapsed(this)

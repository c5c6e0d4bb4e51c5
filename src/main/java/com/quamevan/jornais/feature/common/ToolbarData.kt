package com.quamevan.jornais.feature.common

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * What the toolbar shows for a section. color and secondaryColor are colour ints; logoType names
 * the logo ("donna", "pioneiro", ...), and an empty one shows the default logo. isDark is set for
 * sections drawn with the dark columnist style.
 */
@Parcelize
data class ToolbarData(
    val title: String? = null,
    val showMenu: Boolean,
    val color: Int? = null,
    val secondaryColor: Int? = null,
    val path: List<String>? = null,
    val logoType: String = "",
    val isDark: Boolean = false
) : Parcelable

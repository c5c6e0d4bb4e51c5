package com.maven.zh.flipsdk.model

import java.util.Date

enum class CheckedState { CHECKED, UNCHECKED, DISABLED }

/**
 * RADIO: a choice among others of the list; CHECK: one of several checked names; DATE: the custom
 * period, with its two dates.
 */
enum class LibrarySearchFilterMode { RADIO, CHECK, DATE }

/**
 * An entry of the library search filter's lists (a date range or a book name).
 */
class LibrarySearchFilterModel(
    val text: String,
    var checkedState: CheckedState,
    val mode: LibrarySearchFilterMode = LibrarySearchFilterMode.RADIO
) {
    var date1: Date? = null
    var date2: Date? = null
}

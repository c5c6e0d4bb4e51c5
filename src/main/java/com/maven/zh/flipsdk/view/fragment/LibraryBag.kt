package com.maven.zh.flipsdk.view.fragment

import com.maven.zh.flipsdk.model.LibrarySearchFilterModel
import java.util.Date

/**
 * What the library filter hands to its host on search: the keyword, the checked book names (empty:
 * any book), the date range (either end may be open), the two buttons' labels and the filter lists,
 * so the host can open the filter again as it was.
 */
data class LibraryBag(
    val keyword: String,
    val indexNames: List<String>,
    val from: Date?,
    val until: Date?,
    val dateText: String,
    val indexText: String,
    val listModelDate: List<LibrarySearchFilterModel>?,
    val listModelIndex: ArrayList<LibrarySearchFilterModel>?
)

enum class LibraryFilterFocus { TEXT, INDEX, DATE, NONE }

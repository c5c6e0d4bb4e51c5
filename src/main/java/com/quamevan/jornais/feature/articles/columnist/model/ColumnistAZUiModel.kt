package com.quamevan.jornais.feature.articles.columnist.model

/**
 * A row of the columnists A–Z: a letter or a columnist under it.
 */
sealed class ColumnistAZUiModel

/**
 * url opens the columnist's page; image and description may be missing.
 */
data class ColumnistUiModel(
    val name: String,
    val url: String?,
    val image: String?,
    val description: String?
) : ColumnistAZUiModel()

data class ColumnistHeaderUiModel(val letter: String) : ColumnistAZUiModel()

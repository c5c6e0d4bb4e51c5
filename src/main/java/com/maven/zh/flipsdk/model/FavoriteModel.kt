package com.maven.zh.flipsdk.model

/**
 * An edition the reader marked as a favourite.
 */
data class FavoriteModel(val ed: String)

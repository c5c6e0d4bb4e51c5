package com.maven.zh.flipsdk.service.bus.event

import java.util.Date

enum class ReaderMode { Journal, Text }

enum class OrientationMode { Landscape, Portrait }

enum class FirebaseMetricsEventType { ViewContent, NextContent, AddFavoriteContent }

enum class KissMetricsEventType { VisitedContent }

/**
 * A metric for Firebase; action and label qualify the event, page and book locate it in the edition.
 */
data class FirebaseMetricsEvent(
    val type: FirebaseMetricsEventType,
    val action: String? = null,
    val label: String? = null,
    val readerMode: ReaderMode?,
    val contentName: String?,
    val contentId: String?,
    val page: String? = null,
    val book: String? = null
)

/**
 * A visit to a piece of an edition, for KissMetrics.
 */
data class KissMetricsEvent(
    val type: KissMetricsEventType,
    val edition: String,
    val editionDate: Date,
    val editionNumber: Int,
    val pageNumber: Int?,
    val readerMode: ReaderMode,
    val hasToolbarHidden: Boolean,
    val orientation: OrientationMode,
    val author: String,
    val month: String,
    val category: String,
    val title: String
)

/**
 * An edition was added to (isFavorite) or removed from the favourites.
 */
data class FavoriteEvent(val ed: String, val isFavorite: Boolean)

/**
 * The reader closed the login sheet without logging in.
 */
object LoginCancelEvent

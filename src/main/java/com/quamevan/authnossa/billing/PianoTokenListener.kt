package com.quamevan.authnossa.billing

/**
 * The host app's paywall side, handed to NossaApplication; this library asks nothing of it yet.
 */
interface PianoTokenListener

package com.quamevan.jornais.domain.services

/**
 * The app's analytics events, sent to the trackers by AnalyticsImp; the members come with the screens that send them.
 */
interface Analytics

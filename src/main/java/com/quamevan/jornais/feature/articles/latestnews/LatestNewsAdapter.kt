package com.quamevan.jornais.feature.articles.latestnews

import com.quamevan.jornais.feature.articles.common.listener.LiveGameListener

/**
 * The latest-news list. The games carousel of a cover already takes its listener; the list itself
 * comes with the latest-news screen.
 */
class LatestNewsAdapter {

    interface LatestNewsListener : LiveGameListener
}

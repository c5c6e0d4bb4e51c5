package com.quamevan.jornais.domain.entity

/**
 * remoteSegments is a var: the cover UI mapper writes the story card's segments into the shared
 * instance.
 */
class StorylySegment {
    var remoteSegments: List<String?>? = null
}

package com.quamevan.jornais.domain.entity

/**
 * remoteSegments is a var: the cover UI mapper writes the story card's segments into the shared
 * instance. segments are those the stories are chosen by; uid is the reader's id, when signed in.
 */
class StorylySegment {
    var remoteSegments: List<String?>? = null
    var uid: String? = null

    val segments: Set<String>?
        get() = remoteSegments?.filterNotNull()?.toSet()
}

package com.salesforce.marketingcloud.sfmcsdk.components.events

/**
 * Stand-in (see sfmcsdk/SFMCSdk.kt): an event SFMCSdk.track sends.
 */
open class Event internal constructor(val name: String, val attributes: Map<String, Any>)

class CustomEvent internal constructor(name: String, attributes: Map<String, Any>) : Event(name, attributes)

object EventManager {
    /**
     * null for a blank name, which the SDK refuses.
     */
    @JvmStatic
    fun customEvent(name: String, attributes: Map<String, Any> = emptyMap()): CustomEvent? =
        if (name.isBlank()) null else CustomEvent(name.trim(), attributes.toMap())
}

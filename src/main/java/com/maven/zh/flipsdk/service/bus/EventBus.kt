package com.maven.zh.flipsdk.service.bus

import java.util.concurrent.CopyOnWriteArrayList

/**
 * How the reader tells the host app what happened (metrics, favourites, login): events are handed
 * to every registered subscriber, in the poster's thread.
 */
object EventBus {

    private val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    fun register(subscriber: (Any) -> Unit) {
        subscribers.add(subscriber)
    }

    fun unregister(subscriber: (Any) -> Unit) {
        subscribers.remove(subscriber)
    }

    fun post(event: Any) {
        subscribers.forEach { it(event) }
    }
}

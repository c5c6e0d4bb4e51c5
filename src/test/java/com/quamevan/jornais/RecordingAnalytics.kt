package com.quamevan.jornais

import com.quamevan.jornais.domain.services.Analytics
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.lang.reflect.Proxy

/**
 * Puts in Koin an Analytics that records the events it is sent (name and arguments), in order.
 */
fun recordAnalytics(): MutableList<Pair<String, List<Any?>>> {
    val events = mutableListOf<Pair<String, List<Any?>>>()
    val analytics = Proxy.newProxyInstance(Analytics::class.java.classLoader, arrayOf(Analytics::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            "toString" -> "RecordingAnalytics"
            else -> null.also { events += method.name to args.orEmpty().toList() }
        }
    } as Analytics
    loadKoinModules(module(override = true) { single { analytics } })
    return events
}

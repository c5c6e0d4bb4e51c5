package com.quamevan.jornais

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until condition holds: the content server answers on Apollo's threads and
 * the results come back to the main thread as posted tasks.
 */
fun awaitOnMainLooper(timeoutMillis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out waiting on the main looper" }
        Thread.sleep(20)
    }
}

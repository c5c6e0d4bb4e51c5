package com.quamevan.authnossa.tracking

import android.util.Log
import com.quamevan.authnossa.NossaApplication

/**
 * The subscription flow's log: its steps are kept (and shown in Logcat when the host app enables
 * the log) until sendToCrashlytics reports them with the last order id. Crashlytics is not part of
 * this build, so the report goes to Logcat.
 */
object NossaSwGLogHelper {

    private const val TAG = "NossaSwG"

    var orderID: String = ""

    private val lines = mutableListOf<String>()

    @Synchronized
    fun log(message: String) {
        lines.add(message)
        if (NossaApplication.isLogEnabled) Log.d(TAG, message)
    }

    @Synchronized
    fun sendToCrashlytics() {
        Log.i(TAG, "order id = $orderID\n" + lines.joinToString("\n"))
        lines.clear()
    }
}

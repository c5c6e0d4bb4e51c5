package com.quamevan.jornais.data.util

import android.os.Build

object Version {

    /**
     * True on Android 4.4 (KitKat and KitKat Watch), whose web view cannot show some embeds.
     */
    fun isVersionKitKat(): Boolean =
        Build.VERSION.SDK_INT in Build.VERSION_CODES.KITKAT..Build.VERSION_CODES.KITKAT_WATCH
}

package com.quamevan.authnossa

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of this library's screens.
 */
open class GzhNossaActivity : AppCompatActivity()

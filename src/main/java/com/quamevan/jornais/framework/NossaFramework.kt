/*
 * Sets up the authentication library for the GZH product on init. It builds a NossaApplication
 * from the base context, a fixed version string, the two injected listeners and a tracker listener
 * resolved from Koin, then calls setUpFirebase on it.
 */
package com.quamevan.jornais.framework

import android.app.Application

import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.billing.ExternalTrackerListener
import com.quamevan.authnossa.billing.PianoTokenListener
import com.quamevan.authnossa.model.Products
import com.quamevan.authnossa.tracking.NossaRequestListener

import org.koin.core.KoinComponent

class NossaFramework(private val nossaListener: NossaRequestListener,
                     private val pianoTokenListener: PianoTokenListener
): Framework, KoinComponent {

    /**
     * Resolved when the object is constructed, so Koin must already hold an
     * ExternalTrackerListener definition or get throws.
     */
    private val externalTrackerListener: ExternalTrackerListener = getKoin().get()

    override fun init(application: Application) {
        NossaApplication(
                application.baseContext,
                Products.APP_GZH,
                "8.0.2", true,
                externalTrackerListener, nossaListener, pianoTokenListener).setUpFirebase()
    }
}

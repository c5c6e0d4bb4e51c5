package com.quamevan.authnossa

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quamevan.authnossa.billing.ExternalTrackerListener
import com.quamevan.authnossa.billing.PianoTokenListener
import com.quamevan.authnossa.model.Products
import com.quamevan.authnossa.model.UserNossa
import com.quamevan.authnossa.tracking.NossaRequestListener

/**
 * Sets this library up for the host app: which product it is, its version (sent to the
 * subscription backend), whether the subscription log goes to Logcat, and the host's listeners.
 * setUpFirebase then reads the remote config defaults and follows the signed-in reader.
 */
class NossaApplication(
    context: Context,
    product: Products,
    appVersion: String,
    isLogEnabled: Boolean,
    externalTrackerListener: ExternalTrackerListener,
    nossaRequestListener: NossaRequestListener,
    pianoTokenListener: PianoTokenListener
) {

    init {
        cxt = context
        Companion.product = product
        Companion.appVersion = appVersion
        Companion.isLogEnabled = isLogEnabled
        trackerListener = externalTrackerListener
        requestListener = nossaRequestListener
        Companion.pianoTokenListener = pianoTokenListener
        keySubscribe = context.getString(R.string.nossa_subscribe_key)
    }

    fun setUpFirebase() {
        remoteConfig = FirebaseRemoteConfig.getInstance().apply {
            setDefaultsAsync(
                mapOf(
                    "list_the_sku" to cxt.getString(R.string.nossa_default_list_the_sku),
                    "url_terms_use" to cxt.getString(R.string.nossa_default_url_terms_use),
                    "offer_id" to cxt.getString(R.string.nossa_default_offer_id),
                    "offer_grenal" to cxt.getString(R.string.nossa_default_offer_grenal),
                    "offer_flip" to cxt.getString(R.string.nossa_default_offer_flip)
                )
            )
        }
        firebaseAuth.addAuthStateListener { auth ->
            val uid = auth.currentUser?.uid
            if (uid != InteractionNossa.user?.uid) InteractionNossa.user = uid?.let { UserNossa(it) }
        }
    }

    companion object {
        var remoteConfig: FirebaseRemoteConfig? = null
        lateinit var cxt: Context
        var product: Products = Products.APP_GZH
        var keySubscribe: String = ""
        var appVersion: String = ""
        var isLogEnabled: Boolean = false
        val firebaseAuth: FirebaseAuth get() = FirebaseAuth.getInstance()

        /** The signed-in reader, whose token the subscription backend takes. */
        val dataUser: UserNossa? get() = InteractionNossa.user

        internal var trackerListener: ExternalTrackerListener? = null
        internal var requestListener: NossaRequestListener? = null
        internal var pianoTokenListener: PianoTokenListener? = null

        /** Replaces the nossa_backend_url resource (the subscription backend). */
        const val BACKEND_URL_PROPERTY = "nossa.backend.url"

        internal fun backendUrl(): String =
            System.getProperty(BACKEND_URL_PROPERTY) ?: cxt.getString(R.string.nossa_backend_url)
    }
}

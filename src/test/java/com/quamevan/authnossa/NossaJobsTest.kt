/*
 * Opens the subscription and login screens from links through MainActivity and checks what they
 * show and do against ContentServer. Before any test, the companion points the billing store,
 * Firebase auth and the Nossa backend at ContentServer's base address, and it clears those
 * properties after the class. Each test signs out when it ends, so the next one starts with no
 * user. open turns a link into the intent that MainActivity starts, and each test builds that
 * intent into its own activity.
 */
package com.quamevan.authnossa

import android.content.Intent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.PlayStoreStandIn
import com.google.firebase.auth.FirebaseAuth
import com.quamevan.authnossa.billing.SubscribeWithGoogleActivity
import com.quamevan.authnossa.ui.webview.WebViewNossaActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.feature.main.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The subscription and login screens, opened from the app's links, against the content stand-in's
 * store, token service and pages.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NossaJobsTest {

    companion object {
        /**
         * These are set together before the class and cleared together in clear.
         */
        private val properties = listOf("billing.store.url", "firebase.auth.url", NossaApplication.BACKEND_URL_PROPERTY)

        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // ContentServer.url ends in /graphql; removing it gives the base that the other
            // services share.
            val base = ContentServer.url.removeSuffix("/graphql")
            properties.forEach { System.setProperty(it, base) }
            // This runs after the loop so the backend gets the base plus /nossa/; in the reverse
            // order the loop would overwrite it.
            System.setProperty(NossaApplication.BACKEND_URL_PROPERTY, "$base/nossa/")
        }

        @AfterClass @JvmStatic
        fun clear() = properties.forEach { System.clearProperty(it) }
    }

    /**
     * FirebaseAuth keeps its signed-in user between tests, so it is signed out after each one.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    private fun open(url: String): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openLink(url)
        // MainActivity starts the target instead of showing it, so the intent is taken from the
        // shadow's started activities.
        return shadowOf(main).nextStartedActivity
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theSubscribeLinkShowsTheStoresOffersAndAPurchaseEndsUnpaid() {
        val activity = Robolectric.buildActivity(SubscribeWithGoogleActivity::class.java, open("https://news.example/assine")).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.subs_inventory)
        // Waiting for row 1 means both offers are bound, monthly at 0 and yearly at 1.
        awaitOnMainLooper { list.findViewHolderForAdapterPosition(1) != null }

        val monthly = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Assinatura Digital Mensal ", monthly.text(R.id.sku_title))
        assertEquals("R$ 1,90/mês*", monthly.text(R.id.sku_introductory_price))
        assertEquals("Preço promocional nos primeiros 3 meses", monthly.text(R.id.sku_discount_time))
        assertEquals("R$ 29,90", monthly.text(R.id.sku_price))
        val yearly = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("R$ 299,90/ano", yearly.text(R.id.sku_price))
        // The yearly offer has no introductory price, so that line is hidden.
        assertEquals(View.GONE, yearly.findViewById<View>(R.id.sku_introductory_price).visibility)

        yearly.performClick()
        // The end of the purchase is seen only through BillingViewModel's log: "without a
        // purchase" means it ended unpaid, and the activity stays open.
        awaitOnMainLooper { ShadowLog.getLogsForTag("BillingViewModel").any { "without a purchase" in it.msg } }
        assertEquals("gzh_digital_anual", PlayStoreStandIn.launchedSkus().last())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theOfferToOpenStartsThatPurchase() {
        // launchedSkus is not cleared here, so only a count above the earlier one proves that this
        // link started a purchase.
        val launched = PlayStoreStandIn.launchedSkus().size

        // offer_sku in the link names the product, and the purchase starts without any click.
        Robolectric.buildActivity(SubscribeWithGoogleActivity::class.java, open("https://news.example/assine?offer_sku=gzh_digital_mensal")).setup()

        awaitOnMainLooper { PlayStoreStandIn.launchedSkus().size > launched }
        assertEquals("gzh_digital_mensal", PlayStoreStandIn.launchedSkus().last())
    }

    @Test
    fun signingInOpensTheLoginPageOfTheOfferWithTheTokenCookie() {
        // The custom token "leitor-1" becomes the user's uid, which the last assertion checks.
        FirebaseAuth.getInstance().signInWithCustomToken("leitor-1")
        val activity = Robolectric.buildActivity(WebViewNossaActivity::class.java, open("https://news.example/login")).setup().get()
        val web = activity.findViewById<WebView>(R.id.webview)

        // the login url's "null" takes the remote config offer
        awaitOnMainLooper { shadowOf(web).lastLoadedUrl != null }
        // The loaded address is the login page on localhost port 8765 with the remote config
        // offer.
        assertEquals("http://localhost:8765/login?oferta=gzh-digital", shadowOf(web).lastLoadedUrl)
        val token = InteractionNossa.user!!.token!!
        assertTrue(token, token.startsWith("leitor-1."))
        // The same token is set as the nossaWebView cookie, so the page loaded in the web view can
        // read it.
        assertTrue(CookieManager.getInstance().getCookie(".portal.example").contains("nossaWebView=$token"))
        // the app's use cases read the signed-in reader
        assertEquals("leitor-1", GlobalContext.get().koin.get<GetLoggedUserUseCase>().execute()!!.uid)
    }

    @Test
    fun aFailedTokenShowsTheErrorWithRetry() {
        // "desconhecido" is a token that fails, so the screen shows its error layout and hides the
        // web view.
        FirebaseAuth.getInstance().signInWithCustomToken("desconhecido")
        val activity = Robolectric.buildActivity(WebViewNossaActivity::class.java, open("https://news.example/login")).setup().get()
        val error = activity.findViewById<View>(R.id.layoutError)
        awaitOnMainLooper { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.webview).visibility)

        activity.findViewById<View>(R.id.btnTryAgain).performClick()
        // Retry hides the error at once; the request then fails again and shows it.
        assertEquals(View.GONE, error.visibility)
        awaitOnMainLooper { error.visibility == View.VISIBLE }
    }
}

/*
 * Shows a web page in a WebView after refreshing the signed-in user's ID token and storing it in
 * an auth cookie. onCreate sets up the WebView, starts the token refresh, observes the shared
 * user-data stream and wires the retry and toolbar buttons. A token result leads to loadPage,
 * which writes the cookie and then either loads the given URL or, if the URL is absent or contains
 * "null", fetches remote config and swaps in an offer id chosen by product. A failed refresh shows
 * the error layout, whose retry button starts the refresh again.
 */
package com.quamevan.authnossa.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.quamevan.authnossa.InteractionNossa
import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.NossaBehavior
import com.quamevan.authnossa.R
import com.quamevan.authnossa.model.Products
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GetTokenResult
import java.io.Serializable

class WebViewNossaActivity : AppCompatActivity() {

    /**
     * Assigned in observeCredentials during onCreate and removed in onDestroy, so onDestroy
     * depends on onCreate having set it.
     */
    private lateinit var credentialObserver: Observer<Boolean>

    private val urlExtra: String? by lazy {
        intent?.extras?.getString(URL_WEBVIEW)
    }

    private val paymentFlag: Boolean by lazy {
        intent?.extras?.getBoolean(PAYMENT_WEBVIEW, false) ?: false
    }

    private val billingFlag: Boolean by lazy {
        intent?.extras?.getBoolean(IS_BILLING_WEBVIEW, false) ?: false
    }

    /**
     * Falls back to the application-wide product when the intent carries none; like the other
     * extras it is read lazily on first use.
     */
    private val productExtra: Serializable by lazy {
        intent?.extras?.getSerializable(PRODUCT) ?: NossaApplication.product
    }

    private fun isPayment() = paymentFlag

    private fun getProduct() = productExtra

    private fun getUrl() = urlExtra

    private fun isBilling() = billingFlag

    private fun fetchRemoteConfig() {
        NossaApplication.remoteConfig
            ?.fetchAndActivate()
            ?.addOnCompleteListener { task ->
                applyRemoteOffer(task)
            }
    }

    private fun bindRetryButton() {
        findViewById<Button>(R.id.btnTryAgain).setOnClickListener { v ->
            retryLoad(this, v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nossa_web_view)

        setupWebView()
        refreshIdToken()
        observeCredentials()
        bindRetryButton()

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { v ->
            handleNavigationClick(this, v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        NossaBehavior.dataUserObserver().removeObserver(credentialObserver)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first walks the WebView's own history, and the activity handles the key only when
        // that history is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webview).canGoBack()) {
            findViewById<WebView>(R.id.webview).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val webView = findViewById<WebView>(R.id.webview)
        val progress = findViewById<ProgressBar>(R.id.progressWebview)
        webView.webViewClient = WebViewClientImpl(progress)

        webView.settings.apply {
            builtInZoomControls = false
            javaScriptEnabled = true
            useWideViewPort = true
            domStorageEnabled = true
            loadWithOverviewMode = true
        }
    }

    private fun syncAuthCookie() {
        // Without a stored user or token no cookie is written, and the page still loads without
        // it.
        val token = InteractionNossa.user?.token ?: return
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setCookie(
                ".portal.example",
                "nossaWebView=$token; path=/;"
            )
        }
    }

    private fun refreshIdToken() {
        // getIdToken(true) forces a fresh token instead of a cached one. The elvis branch runs
        // only when nobody is signed in, because addOnCompleteListener returns a non-null Task,
        // and then the page loads at once.
        NossaApplication.firebaseAuth
            .currentUser
            ?.getIdToken(true)
            ?.addOnCompleteListener { task ->
                onTokenResult(task)
            } ?: loadPage()
    }

    private fun onTokenResult(task: Task<GetTokenResult>) {
        if (task.isSuccessful) {
            // A successful result with a null token keeps the previously stored token and still
            // loads the page.
            task.result?.token?.let { newToken ->
                InteractionNossa.user?.token = newToken
            }
            loadPage()
        } else {
            findViewById<LinearLayout>(R.id.layoutError).visibility = View.VISIBLE
            findViewById<WebView>(R.id.webview).visibility = View.GONE
            findViewById<ProgressBar>(R.id.progressWebview).visibility = View.GONE
        }
    }

    private fun loadPage() {
        findViewById<WebView>(R.id.webview).visibility = View.VISIBLE

        // The cookie is set before loadUrl so that the first request already carries the refreshed
        // token.
        syncAuthCookie()

        // True when the URL is null or contains "null": a URL ending in "/null" goes to remote
        // config, and a null URL also goes there but applyRemoteOffer then loads nothing.
        if (getUrl()?.contains("null") != false) {
            fetchRemoteConfig()
        } else {
            getUrl()?.let { findViewById<WebView>(R.id.webview).loadUrl(it) }
        }
    }

    private fun applyRemoteOffer(task: Task<*>) {
        val product = getProduct()
        // Either team product shares the grenal key, ZH_FLIP has its own key, and every other
        // product uses the default key.
        val offerKey = when {
            product == Products.APP_GREMIO || product == Products.APP_INTER -> REMOTE_OFFER_GRENAL
            product == Products.ZH_FLIP -> REMOTE_OFFER_FLIP
            else -> REMOTE_OFFER
        }

        val offerToken = NossaApplication.remoteConfig?.getString(offerKey)
        offerToken?.let {
            // Every "null" in the URL is replaced by the offer value, so "x/null" with offer "42"
            // becomes "x/42".
            getUrl()?.let { url ->
                findViewById<WebView>(R.id.webview).loadUrl(url.replace("null", it))
            }
        }
    }

    private fun observeCredentials() {
        // The activity closes only when credentials arrive during a billing payment flow; any
        // other emission just hides the progress bar.
        credentialObserver = Observer { hasCredential ->
            if (hasCredential && isBilling() && isPayment()) {
                finish()
            } else {
                findViewById<ProgressBar>(R.id.progressWebview).visibility = View.GONE
            }
        }
        NossaBehavior.dataUserObserver().observe(this, credentialObserver)
    }

    /**
     * Da uma nova tentativa de carregamento da página (retry)
     */
    private fun retryLoad(activity: WebViewNossaActivity, view: View) {
        // Undoes the error state set by onTokenResult's failure branch before retrying.
        activity.findViewById<ProgressBar>(R.id.progressWebview).visibility = View.VISIBLE
        activity.findViewById<LinearLayout>(R.id.layoutError).visibility = View.GONE
        activity.refreshIdToken()
    }

    private fun handleNavigationClick(activity: WebViewNossaActivity, view: View) {
        // Calls onBackPressed directly, so unlike the hardware back key it does not walk the
        // WebView's history first.
        activity.onBackPressed()
    }

    companion object {
        /**
         * Keys for the intent extras read by the lazy properties; the REMOTE_ keys name remote
         * config values.
         */
        const val URL_WEBVIEW = "url"
        const val PAYMENT_WEBVIEW = "payment"
        const val IS_BILLING_WEBVIEW = "isBilling"
        const val URL_EASY = "url_easy"
        const val REMOTE_OFFER = "offer_id"
        const val REMOTE_OFFER_GRENAL = "offer_grenal"
        const val REMOTE_OFFER_FLIP = "offer_flip"
        const val PRODUCT = "product"
    }
}

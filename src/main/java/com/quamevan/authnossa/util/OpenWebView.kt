package com.quamevan.authnossa.util

import android.app.Activity
import android.content.Intent
import com.quamevan.authnossa.ui.webview.WebViewNossaActivity

/**
 * Opens url in this library's web view.
 */
fun Activity.openWebView(url: String) {
    startActivity(Intent(this, WebViewNossaActivity::class.java).putExtra(WebViewNossaActivity.URL_WEBVIEW, url))
}

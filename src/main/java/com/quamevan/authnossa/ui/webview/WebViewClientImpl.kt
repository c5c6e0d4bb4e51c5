package com.quamevan.authnossa.ui.webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * Shows progress while a page loads, in the web view itself.
 */
class WebViewClientImpl(private val progress: ProgressBar) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        progress.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        progress.visibility = View.GONE
    }
}

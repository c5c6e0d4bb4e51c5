package com.quamevan.jornais.feature.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.webkit.WebViewClient

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel

import kotlinx.android.synthetic.main.activity_web_view.*

/**
 * The internal web view: a page of the app's own hosts, opened with the session parameter the router
 * added, under the toolbar its ToolbarData describes.
 */
class WebViewActivity : GzhActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        val screen = intent.getParcelableExtra<ScreenDataUiModel.WebViewInternal>(EXTRA_SCREEN)!!
        title = screen.toolbarData?.title ?: getString(R.string.app_name)
        screen.toolbarData?.color?.let { supportActionBar?.setBackgroundDrawable(ColorDrawable(it)) }

        webView.settings.javaScriptEnabled = true
        // Links inside the page stay in this screen.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(screen.url)
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    companion object {
        private const val EXTRA_SCREEN = "screen"

        fun launchIntent(context: Context, screen: ScreenDataUiModel.WebViewInternal): Intent =
            Intent(context, WebViewActivity::class.java).putExtra(EXTRA_SCREEN, screen)
    }
}

/*
 * Opens a url in a WebView that is built in code inside llWebview, under a title bar with a back
 * button. A WebChromeClient moves the progress bar and can replace the title, and the hardware
 * back key walks the page history before it closes the screen. onDestroy detaches and destroys the
 * WebView.
 */
package com.talriro.app.ui.wb

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.im.JSClientSDK
import com.talriro.app.databinding.ActivityWebViewBinding

/**
 * In-app web page (policies, reports, invite rules, banners) under a title bar. An empty title is
 * replaced by the page's own title once it is known.
 */
class WebViewActivity : BaseActivity() {
    companion object {
        /**
         * A null title is stored as is, and initView turns it into "", which lets the page's own
         * title take over.
         */
        fun start(context: Context, url: String, title: String?) {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityWebViewBinding
    private lateinit var webView: WebView

    override fun initView() {
        binding = ActivityWebViewBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // The chrome client reads this fixed value, not the TextView. With an empty extra, every
        // later page title also replaces the shown one, not only the first.
        val title = intent.getStringExtra("title") ?: ""
        binding.webTitle.text = title
        binding.webBack.setOnClickListener { finish() }

        webView = WebView(this)
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.llWebview.addView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Scripts on the page get a JSClientSDK object as client_sdk.
        webView.addJavascriptInterface(JSClientSDK(), "client_sdk")
        // Links open inside this screen, not in an outside browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress runs from 0 to 100. At 100 the bar hides, and the next load shows it
                // again as soon as progress drops below 100.
                binding.progressbar.progress = newProgress
                binding.progressbar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                // A null page title leaves the current text as it is.
                if (title.isEmpty() && pageTitle != null) binding.webTitle.text = pageTitle
            }
        }
        // A missing url becomes an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // Back walks the page history first, then leaves.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The view leaves llWebview before destroy(), and both run before super.onDestroy().
        binding.llWebview.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}

/*
 * Hosts a game page in a WebView that is created in code, with a loading cover over it.
 * startWithIcon puts the url and icon into the intent, and initView reads them back. The icon
 * fills the cover, the page loads inside llWeb, and onPageFinished hides the cover. onDestroy
 * takes that WebView out of the layout and destroys it, then lets the base class finish.
 */
package com.talriro.app.ui.wb

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.talriro.app.base.BaseActivity
import com.talriro.app.bean.im.JSClientSDK
import com.talriro.app.databinding.ActivityFullScreenWebBinding

/**
 * An H5 game over the whole screen. The game's icon covers the page until it has loaded; quit
 * closes the game.
 */
class FullScreenWebActivity : BaseActivity() {
    companion object {
        /** type is the game's type from the room game list; icon is the game's image URL. */
        fun startWithIcon(context: Context, url: String, type: Int, icon: String) {
            // The extra keys must match the getStringExtra names in initView, or the page and icon
            // come up empty.
            val intent = Intent(context, FullScreenWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("type", type)
            intent.putExtra("icon", icon)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityFullScreenWebBinding
    private lateinit var webView: WebView

    override fun initImmersionBar() {
        ImmersionBar.with(this).fullScreen(true).init()
    }

    override fun initView() {
        binding = ActivityFullScreenWebBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.quit.setOnClickListener { finish() }
        try {
            // If the icon fails to load, the exception is swallowed and the cover shows without
            // its image until the page finishes.
            Glide.with(this).load(intent.getStringExtra("icon")).into(binding.icon)
        } catch (e: Exception) {
        }

        // Because the view is added by hand, onDestroy has to remove and destroy it.
        webView = WebView(this)
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.llWeb.addView(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Page scripts reach a JSClientSDK object through the global name client_sdk.
        webView.addJavascriptInterface(JSClientSDK(), "client_sdk")
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // This can fire more than once, for example on redirects, and hiding the cover
                // again does no harm.
                binding.llLoading.visibility = View.GONE
            }
        }
        // A missing url loads an empty string.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        // The view is detached before destroy() and both happen before super.onDestroy().
        binding.llWeb.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}

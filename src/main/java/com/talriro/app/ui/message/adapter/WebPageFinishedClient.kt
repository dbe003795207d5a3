/*
 * Prepares a message's web page once it has finished loading. It adds a document click listener
 * that passes the clicked element's id to the page's Android object. It then replays stored button
 * state from SharePreStore's JS map for this message.
 */
package com.talriro.app.ui.message.adapter

import android.webkit.WebView
import android.webkit.WebViewClient
import com.talriro.app.local.SharePreStore

internal class WebPageFinishedClient(
    private val holder: OfficalMsgAdapter.ViewHolder,
    private val adapter: OfficalMsgAdapter,
    private val position: Int
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        holder.binding.webView.evaluateJavascript(
            "document.addEventListener('click',e => {Android.click(e.target.id)})") {}
        SharePreStore.getJSMap().onEach {
            // The key is sessionId followed by time, so session "s1" with time 1700 matches the
            // key "s11700".
            if (it.key == adapter.plist[position].sessionId + adapter.plist[position].time) {
                holder.binding.webView.evaluateJavascript("onButton(" + it.value + ")") {}
            }
        }
    }
}

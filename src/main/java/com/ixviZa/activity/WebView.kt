package com.ixviZa.activity

import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.ixviZa.retrofit.ServiceHosts

/**
 * Shows a web page inside the app. The extra that the caller puts picks the page: "webSearch",
 * "wikipedia" and "wiktionary" look their text up, "privacyPolicy" and "terms" open those pages.
 */
class WebView : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = android.webkit.WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // With none of the known extras, the page stays blank.
        pageUrl()?.let { webView.loadUrl(it) }
    }

    /** The page for the extra that the intent carries, or null when it carries none of them. */
    fun pageUrl(): String? {
        val extras = intent.extras ?: return null
        fun lookup(key: String, base: String): String? =
            extras.getString(key)?.let { ServiceHosts.url(base) + Uri.encode(it.trim()) }
        // Order matters when several extras are set: web search wins, then Wikipedia, Wiktionary,
        // the policy, the terms.
        return lookup("webSearch", "https://www.google.com/search?q=")
            ?: lookup("wikipedia", "https://en.wikipedia.org/wiki/Special:Search?search=")
            ?: lookup("wiktionary", "https://en.wiktionary.org/wiki/Special:Search?search=")
            ?: when {
                extras.containsKey("privacyPolicy") -> ServiceHosts.url("https://legal.service.example/privacy")
                extras.containsKey("terms") -> ServiceHosts.url("https://legal.service.example/terms")
                else -> null
            }
    }
}

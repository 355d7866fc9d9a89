/*
 * Shows one of the two legal pages, in the app language set through attachBaseContext. onCreate
 * reads the "index" extra once and uses the same flag for both the title and the page it loads, so
 * the two always match.
 */
package com.ixviZa.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.retrofit.ServiceHosts

/** Shows the privacy policy (extra "index" 1) or the terms of use (any other index) in a web view. */
class PrivacyPolicyActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        // A missing extra defaults to 1, so an intent without "index" opens the privacy policy.
        val privacy = intent.getIntExtra("index", 1) == 1
        findViewById<TextView>(R.id.policyTitle).setText(if (privacy) R.string.privacy_policy else R.string.terms_of_use)
        findViewById<View>(R.id.policyBack).setOnClickListener { finish() }
        val page = findViewById<android.webkit.WebView>(R.id.policyWebView)
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to a browser.
        page.webViewClient = WebViewClient()
        page.loadUrl(ServiceHosts.url(if (privacy) "https://legal.service.example/privacy" else "https://legal.service.example/terms"))
    }
}

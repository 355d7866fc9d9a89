/*
 * Rating prompt in the app language. Both buttons finish the activity, so the user returns to the
 * screen that started it whether the store page was opened or the prompt was declined.
 */
package com.ixviZa.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navigation2.AppUtils
import com.ixviZa.R

/** Asks the user to rate the app: "Rate now" opens its Play Store page, "Later" goes back. */
class RateUSActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_us)
        findViewById<View>(R.id.rateNow).setOnClickListener {
            try {
                // The store app's scheme is tried first. If no activity can handle it,
                // ActivityNotFoundException leads to the web version of the same details page.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
            // Finishes once either intent has started, so back from the store does not show the
            // prompt again.
            finish()
        }
        findViewById<View>(R.id.rateLater).setOnClickListener { finish() }
    }
}

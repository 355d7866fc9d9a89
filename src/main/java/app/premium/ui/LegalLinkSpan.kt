/*
 * Makes a run of text act as a link that opens either the terms or the privacy policy page in the
 * WebView activity. onClick checks connectivity, then either starts that activity with a scene
 * transition or shows a no-connection toast. updateDrawState styles the span underlined in one
 * fixed color. Any error on the click path is logged and swallowed, except cancellation, which is
 * rethrown.
 */
package app.premium.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.ixviZa.R
import com.ixviZa.activity.WebView
import java.util.concurrent.CancellationException
import app.navigation2.AppUtils

/**
 * link picks the page. activity is used to check connectivity, build and start the intent and show
 * the toast, while context is only used to resolve the span's color.
 */
class LegalLinkSpan(
    private val link: Int,
    private val activity: Activity,
    private val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // 0 opens the terms page, any other value the privacy policy
        when {
            link != 0 -> {
                // Connectivity is checked on every click, so a span created while offline still
                // works once the device is back online.
                try {
                    // Check for internet connectivity first
                    if (AppUtils.isOnline(activity)) {
                        // Open the privacy policy in the WebView activity
                        val intent = Intent(activity, WebView::class.java).apply {
                            // The two branches differ only in this extra's name, privacyPolicy
                            // here and terms below.
                            putExtra("privacyPolicy", "")
                        }

                        val options = ActivityOptions.makeSceneTransitionAnimation(activity)
                        activity.startActivity(intent, options.toBundle())
                    } else {
                        // Show a toast when there is no internet connection
                        AppUtils.showToast(
                            activity,
                            AppUtils.getStringRes(activity, R.string.general_noInterNet)
                        )
                    }
                } catch (unexpectedException: Throwable) {
                    // CancellationException is passed on so cancellation is not masked. Every
                    // other Throwable, errors included, ends at the log call below, and the click
                    // then does nothing further.
                    if (unexpectedException is CancellationException) {
                        throw unexpectedException
                    }
                    AppUtils.logEvent("ExceptionCaught", "")
                }
            }
            else -> {
                try {
                    // Check for internet connectivity first
                    if (AppUtils.isOnline(activity)) {
                        // Open the terms of service in the WebView activity
                        val intent = Intent(activity, WebView::class.java).apply {
                            putExtra("terms", "")
                        }

                        val options = ActivityOptions.makeSceneTransitionAnimation(activity)
                        activity.startActivity(intent, options.toBundle())
                    } else {
                        // Show a toast when there is no internet connection
                        AppUtils.showToast(
                            activity,
                            AppUtils.getStringRes(activity, R.string.general_noInterNet)
                        )
                    }
                } catch (unexpectedException: Throwable) {
                    if (unexpectedException is CancellationException) {
                        throw unexpectedException
                    }
                    AppUtils.logEvent("ExceptionCaught", "")
                }
            }
        }
    }

    /**
     * Both link values get the same look: the superclass's default link styling first, then
     * underline forced on and the color replaced.
     */
    override fun updateDrawState(ds: TextPaint) {
        when(link) {
            0 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(context, R.color.purple_rc)
            }
            else -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.color = ContextCompat.getColor(context, R.color.purple_rc)
            }
        }
    }
}

/*
 * A clickable text span for PremiumTwoFragment that opens the WebView activity. Kind 0 opens it
 * with a "terms" extra and any other kind uses a "privacyPolicy" extra. The activity is opened
 * only when AppUtils reports a connection; otherwise the no_internet message is shown. Both kinds
 * draw as underlined text tinted with micro_color.
 */
package app.premium.ui

import android.app.ActivityOptions
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.navigation2.AppUtils
import com.ixviZa.R
import com.ixviZa.activity.WebView
import com.ixviZa.ui.premium.PremiumTwoFragment
import java.util.concurrent.CancellationException

/**
 * The kind value is fixed at construction and selects both the click target and the styling
 * branch.
 */
class LinkSpan(
    private val fragment: PremiumTwoFragment,
    private val kind: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                try {
                    if (AppUtils.isConnected(fragment)) {
                        val intent = Intent(fragment.context, WebView::class.java)
                        // Only the extra's key tells the two pages apart, because its value is
                        // empty.
                        intent.putExtra("terms", "")
                        fragment.startActivity(
                            intent,
                            ActivityOptions.makeSceneTransitionAnimation(fragment.activity)
                                .toBundle()
                        )
                    } else {
                        AppUtils.showMessage(fragment, AppUtils.getText(fragment, R.string.no_internet))
                    }
                } catch (e: Throwable) {
                    // Cancellation is rethrown so it still propagates. Any other failure, such as
                    // a failure to start the activity, is logged under a fixed tag and does not
                    // crash the click handler.
                    if (e is CancellationException) throw e
                    e.localizedMessage
                    AppUtils.logError("ExceptionCaught", "")
                }
            }
            else -> {
                try {
                    if (AppUtils.isConnected(fragment)) {
                        val intent = Intent(fragment.context, WebView::class.java)
                        intent.putExtra("privacyPolicy", "")
                        fragment.startActivity(
                            intent,
                            ActivityOptions.makeSceneTransitionAnimation(fragment.activity)
                                .toBundle()
                        )
                    } else {
                        AppUtils.showMessage(fragment, AppUtils.getText(fragment, R.string.no_internet))
                    }
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    e.localizedMessage
                    AppUtils.logError("ExceptionCaught", "")
                }
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // Resolves to null when the fragment has no context or the colour lookup throws.
                val color = try {
                    fragment.context?.let { ContextCompat.getColor(it, R.color.micro_color) }
                } catch (e: Exception) {
                    null
                }
                // When the colour is null, the link colour set by super.updateDrawState stays in
                // place.
                if (color != null) ds.color = color
            }
            else -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                val color = try {
                    fragment.context?.let { ContextCompat.getColor(it, R.color.micro_color) }
                } catch (e: Exception) {
                    null
                }
                if (color != null) ds.color = color
            }
        }
    }
}

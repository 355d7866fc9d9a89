/*
 * Hides both close buttons and the limited-version link, waits three seconds, then shows them
 * according to AppSettings.closeButtonMode. The binding is read again after the wait, so the views
 * that get updated belong to the fragment's current binding.
 */
package app.premium.ui

import android.widget.ImageView
import app.navigation2.AppSettings
import com.ixviZa.ui.premium.PremiumThreeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun closeButtonsCoroutine(scope: CoroutineScope, fragment: PremiumThreeFragment) {
    // Throws CancellationException if the scope is already cancelled, before any view is touched.
    scope.ensureActive()
    var binding = fragment.binding
    binding.closeButtonLeft.visibility = ImageView.INVISIBLE
    binding.closeButtonRight.visibility = ImageView.INVISIBLE
    binding.tryLimitedVersion.visibility = ImageView.INVISIBLE

    // Cancellable suspension; if the scope is cancelled here, the views stay hidden.
    kotlinx.coroutines.delay(3000)

    // The binding may have been recreated while waiting
    binding = fragment.binding
    // Mode 0 keeps everything hidden, mode 2 shows the right button and the link, and any other
    // value, such as 1, shows the left button and the link.
    when (AppSettings.closeButtonMode) {
        0 -> {
            binding.closeButtonLeft.visibility = ImageView.INVISIBLE
            binding.closeButtonRight.visibility = ImageView.INVISIBLE
            binding.tryLimitedVersion.visibility = ImageView.INVISIBLE
        }
        2 -> {
            binding.tryLimitedVersion.visibility = ImageView.VISIBLE
            binding.closeButtonLeft.visibility = ImageView.INVISIBLE
            binding.closeButtonRight.visibility = ImageView.VISIBLE
        }
        else -> {
            binding.tryLimitedVersion.visibility = ImageView.VISIBLE
            binding.closeButtonLeft.visibility = ImageView.VISIBLE
            binding.closeButtonRight.visibility = ImageView.INVISIBLE
        }
    }
}

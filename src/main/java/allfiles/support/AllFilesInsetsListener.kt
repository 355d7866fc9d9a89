/*
 * Reacts to two fragment events. A swipe refresh closes the search bar and re-runs the storage
 * permission check. Each inset dispatch compares keyboard visibility with the fragment's
 * adDisplayed flag. When the keyboard appears, the bottom tabs and the ad section are hidden; when
 * it goes away, home dialogs are dismissed and ads are set up again.
 */
package allfiles.support

import android.view.View
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation2.AppUtils
import java.util.concurrent.CancellationException

/**
 * Reacts to keyboard visibility changes and refreshes of [AllFilesFragment].
 */
class AllFilesInsetsListener(@JvmField val fragment: AllFilesFragment) : OnApplyWindowInsetsListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.closeSearchBar()
        fragment.checkStoragePermission()
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        try {
            // 8 is the keyboard (IME) insets type
            val ime = windowInsets.isVisible(8)
            // Work runs only when visibility differs from the stored flag, so repeated dispatches
            // while the keyboard stays open hide the ad section just once.
            if (ime != fragment.adDisplayed) {
                if (ime) {
                    fragment.adDisplayed = true
                    AllFilesFragment.hideBottomTabs()
                    fragment.hideAdSection()
                    return windowInsets
                }
                fragment.adDisplayed = false
                AllFilesFragment.dismissHomeDialogs()
                fragment.setupAds()
            }
            return windowInsets
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
            return windowInsets
        }
    }
}

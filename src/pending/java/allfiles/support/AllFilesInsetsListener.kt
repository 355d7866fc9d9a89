package allfiles.support

import android.view.View
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import insets.InsetsCompat
import insets.InsetsListener
import refresh.RefreshListener
import java.util.concurrent.CancellationException

/**
 * Reacts to keyboard visibility changes and refreshes of [AllFilesFragment].
 */
class AllFilesInsetsListener(@JvmField val fragment: AllFilesFragment) : InsetsListener, RefreshListener {
    override fun onRefresh() {
        fragment.closeSearchBar()
        fragment.checkStoragePermission()
    }

    /**
     * adDisplayed records whether the keyboard was last seen open; work runs only when the
     * visibility changes.
     */
    override fun onApplyInsets(v: View, windowInsets: InsetsCompat): InsetsCompat {
        try {
            // 8 is the keyboard (IME) insets type
            val ime = windowInsets.impl.isVisible(8)
            // Opening the keyboard hides tabs and the ad; closing it restores them and reloads the
            // native ad.
            if (ime != fragment.adDisplayed) {
                if (ime) {
                    fragment.adDisplayed = true
                    AllFilesFragment.hideBottomTabs()
                    fragment.hideAdSection()
                    return windowInsets
                }
                fragment.adDisplayed = false
                AllFilesFragment.dismissHomeDialogs()
                fragment.refreshNativeAd()
            }
            return windowInsets
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            kotlin.collections.unsigned.a_2.v(e, "ExceptionCaught", "tag", "", "initialMessage")
            return windowInsets
        }
    }
}

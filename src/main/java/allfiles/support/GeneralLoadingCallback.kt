package allfiles.support

import callback.LoadingCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment
import com.ixviZa.ui.HomeFragmentNew

/**
 * Hears the all files list's loads: while loading an empty list shows the progress; the loaded
 * files fill the list, and the new files tab reloads, as the load records the new files. A native
 * ad load shows its ad.
 */
class GeneralLoadingCallback(private val fragment: AllFilesFragment) : LoadingCallback, (NativeAd?) -> Unit {
    override fun onLoadingStarted() = AllFilesFragment.updateEmptyState(fragment)

    override fun onLoadingFinished() {
        AllFilesFragment.updateContent(fragment)
        // instance is null when no home screen exists; nothing is refreshed then.
        HomeFragmentNew.instance?.refresh()
    }

    /**
     * A cancelled load still refreshes the content.
     */
    override fun onLoadingCancelled() = AllFilesFragment.updateContent(fragment)

    /**
     * Same as AdLoadCallback: null hides the ad section.
     */
    override fun invoke(ad: NativeAd?) = if (ad != null) fragment.showAd(ad) else fragment.hideAdSection()
}

package newfiles

import callback.LoadingCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.clean.presentation.fragment.newFile.NewFilesFragment

/** Hears the new files list's loads: the list's refresh shows the files; a native ad load shows its ad. */
class NewFilesLoadCallback(private val fragment: NewFilesFragment) : LoadingCallback, (NativeAd?) -> Unit {
    override fun onLoadingStarted() {}
    /**
     * Finished and cancelled both refresh, so the list shows whatever has loaded so far.
     */
    override fun onLoadingFinished() = fragment.refreshFileList()
    override fun onLoadingCancelled() = fragment.refreshFileList()
    /**
     * A null ad means none loaded, and the ad layout is hidden.
     */
    override fun invoke(ad: NativeAd?) = if (ad != null) fragment.populateNativeAd(ad) else fragment.hideAdLayout()
}

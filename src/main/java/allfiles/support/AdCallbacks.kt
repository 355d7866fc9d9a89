package allfiles.support

import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.clean.presentation.fragment.allFiles.AllFilesFragment

// The all files list's callbacks for the native ad loads it waits on: each shows the ad, or hides
// the ad slot when the load got none.

class AdLoadCallback(private val fragment: AllFilesFragment, private val slot: Int) : (NativeAd?) -> Unit {
    /**
     * A null ad means the load got none. The ad section is then hidden, not left blank.
     */
    override fun invoke(ad: NativeAd?) = if (ad != null) fragment.showAd(ad) else fragment.hideAdSection()
}

class AdReadyCallback(private val fragment: AllFilesFragment) : (NativeAd?) -> Unit {
    /**
     * Behaves exactly as AdLoadCallback.
     */
    override fun invoke(ad: NativeAd?) = if (ad != null) fragment.showAd(ad) else fragment.hideAdSection()
}

class AdErrorCallback(private val fragment: AllFilesFragment) : (NativeAd?) -> Unit {
    /**
     * Behaves exactly as AdLoadCallback.
     */
    override fun invoke(ad: NativeAd?) = if (ad != null) fragment.showAd(ad) else fragment.hideAdSection()
}

/*
 * Forwards native-ad callbacks to the fragment; on load it reads the shared cache instead of the
 * passed ad, and a failure hides the ad.
 */
package app.ui.adapters

import app.ads.NativeAdCache
import com.google.android.gms.ads.nativead.NativeAd
import com.ixviZa.ui.feature.voice_feature.FeatureThreeFragment
import app.ads.NativeAdListener

class FeatureThreeAdListener(private val fragment: FeatureThreeFragment) :
    NativeAdListener {

    override fun onAdLoaded(ad: NativeAd?) {
        super.onAdLoaded(ad)

        // Show the cached ad if there is one
        NativeAdCache.loadedAd?.let { cachedAd ->
            fragment.showNativeAd(cachedAd)
            // Returning here skips onNoCachedAd, so each load makes exactly one fragment call.
            return
        }

        fragment.onNoCachedAd()
    }

    override fun onAdFailed(error: String) {
        super.onAdFailed(error)
        fragment.hideAd()
    }
}

package ads

import com.google.android.gms.ads.nativead.NativeAd

/** Hears how a screen's native ad load ended. */
interface NativeAdListener {
    /**
     * Both default to doing nothing, so a listener overrides only the case it needs.
     */
    fun onAdLoaded(ad: NativeAd) {}
    fun onAdFailed(error: String) {}
}

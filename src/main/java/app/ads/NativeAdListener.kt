package app.ads

import com.google.android.gms.ads.nativead.NativeAd

/** Told how a native ad load ended. */
interface NativeAdListener {
    /**
     * Both have empty defaults, so a listener overrides only the outcome it needs.
     */
    fun onAdLoaded(ad: NativeAd?) {}
    fun onAdFailed(error: String) {}
}

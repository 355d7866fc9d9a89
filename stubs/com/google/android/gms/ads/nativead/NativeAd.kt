// Stand-in for Google Mobile Ads' native ad (the SDK is not served here; no ad ever fills): the
// type the app's ad caches hold and its slots bind; no instance is ever made, since no native ad
// ever loads.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract val headline: String?

    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

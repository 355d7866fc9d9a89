// Stand-in for Google Mobile Ads' native ad (the SDK is not served here; no ad ever fills): the
// type the app's ad caches hold; no instance is ever made, since no native ad ever loads.
package com.google.android.gms.ads.nativead

abstract class NativeAd {
    abstract fun destroy()

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

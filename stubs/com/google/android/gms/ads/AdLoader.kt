// Stand-in for Google Mobile Ads' native ad loader (the SDK is not served here; no ad ever fills),
// for the app's native ad caches: loadAd reports no fill to the AdListener on the main thread; the
// native-ad listener is never called.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val listener: AdListener?) {
    fun loadAd(request: AdRequest) {
        postNoFill { error -> listener?.onAdFailedToLoad(error) }
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        /**
         * The listener is dropped here; Google Mobile Ads calls it with each loaded ad.
         */
        fun forNativeAd(onNativeAdLoaded: NativeAd.OnNativeAdLoadedListener): Builder = this
        fun withAdListener(adListener: AdListener): Builder = apply { listener = adListener }
        fun build() = AdLoader(listener)
    }
}

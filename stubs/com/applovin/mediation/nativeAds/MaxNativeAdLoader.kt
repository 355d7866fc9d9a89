// Stand-in for AppLovin MAX's native ad loader (the SDK is not served here; no MAX ad ever fills):
// loadAd reports a failed load (no fill) to the listener on the main thread.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

class MaxNativeAdLoader(val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null
    private var destroyed = false

    fun setNativeAdListener(listener: MaxNativeAdListener?) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            if (!destroyed) listener?.onNativeAdLoadFailed(adUnitId, object : MaxError {
                override val message = "No Fill"
            })
        }
    }

    fun destroy() { destroyed = true }
}

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(view: View?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
}

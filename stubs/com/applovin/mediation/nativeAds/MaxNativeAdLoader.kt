// Stand-in for AppLovin MAX's native ad loader (the SDK is not served here): loadAd reports a
// failed load (no fill) to the listener on the main thread; no native ad ever loads.
package com.applovin.mediation.nativeAds

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxError

abstract class MaxNativeAdListener {
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
}

class MaxNativeAdLoader(private val adUnitId: String, context: Context) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) { this.listener = listener }

    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            listener?.onNativeAdLoadFailed(adUnitId, object : MaxError {
                override val message = "No Fill"
            })
        }
    }

    fun destroy() { listener = null }
}

// Stand-in for Google Mobile Ads' banner view (the SDK is not served here; no ad ever fills): an
// empty frame whose loadAd reports no fill to the listener set at delivery time, on the main
// thread.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var destroyed = false

    /**
     * The size is ignored here; Google Mobile Ads requires it before loadAd.
     */
    fun setAdSize(adSize: AdSize) {}

    fun loadAd(request: AdRequest) {
        postNoFill { error -> if (!destroyed) adListener?.onAdFailedToLoad(error) }
    }

    fun pause() {}

    fun destroy() { destroyed = true }
}

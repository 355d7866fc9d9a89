// Stand-in for Google Mobile Ads' native ad container (the SDK is not served here; no ad ever
// fills): a plain frame that layouts can hold.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var headlineView: View? = null

    /** Registers [ad] with this view; no ad ever loads here, so nothing is registered. */
    fun setNativeAd(ad: NativeAd) {}
}

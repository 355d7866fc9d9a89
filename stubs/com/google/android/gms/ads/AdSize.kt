// Stand-in for Google Mobile Ads' banner size (the SDK is not served here; no ad ever fills): an
// anchored banner is the given width and 50 dp high (90 dp from 728 dp wide).
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}

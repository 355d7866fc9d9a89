// Stand-in for AppLovin MAX's ad formats (the SDK is not served here; no ad ever fills): a banner's
// adaptive size is the screen width by 50 dp (90 dp from 728 dp wide).
package com.applovin.mediation

import android.app.Activity
import com.applovin.sdk.AppLovinSdkUtils

class MaxAdFormat private constructor() {
    fun getAdaptiveSize(activity: Activity): AppLovinSdkUtils.Size {
        val metrics = activity.resources.displayMetrics
        val width = (metrics.widthPixels / metrics.density).toInt()
        return AppLovinSdkUtils.Size(width, if (width >= 728) 90 else 50)
    }

    companion object {
        @JvmField
        val BANNER = MaxAdFormat()
    }
}

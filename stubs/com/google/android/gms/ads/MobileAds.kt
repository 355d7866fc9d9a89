// Stand-in for Google Mobile Ads' SDK start (com.google.android.gms.ads), which no registry here serves:
// the call is taken and dropped; no ad ever fills (see AdRequest.kt).
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

// Stand-in for Google Mobile Ads' banner listener (the SDK is not served here; no ad ever fills):
// only onAdFailedToLoad is ever called.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

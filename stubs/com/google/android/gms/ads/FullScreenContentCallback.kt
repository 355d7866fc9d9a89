// Stand-in for Google Mobile Ads' full-screen callback (the SDK is not served here; no ad ever
// fills): never called, since no full-screen ad ever loads.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

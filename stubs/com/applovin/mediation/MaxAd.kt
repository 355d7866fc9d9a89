// Stand-in for AppLovin MAX (com.applovin.mediation), which no registry here serves. No MAX ad ever
// fills: a load reports a failed load to the caller's listener on the main thread. The ad and
// error types below are what the app's listeners receive.
package com.applovin.mediation

interface MaxAd {
    val revenue: Double
}

interface MaxError {
    val message: String
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

interface MaxAdViewAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

package com.google.ads.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.ixviZa.ads.AppOpenManager
import java.util.Calendar

/**
 * The app-open ad's show callback: when the ad closes (or can't show) it is dropped, the show time
 * is kept for the delay before the next one, a new ad is fetched and [onResult] hears whether the
 * ad was shown.
 */
class AppOpenShowCallback(private val manager: AppOpenManager, private val onResult: (Boolean) -> Unit) : FullScreenContentCallback() {

    override fun onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true
    }

    override fun onAdDismissedFullScreenContent() = done(true)

    override fun onAdFailedToShowFullScreenContent(error: AdError) = done(false)

    private fun done(shown: Boolean) {
        // Dropped first, because an app-open ad object shows only once.
        manager.appOpenAd = null
        AppOpenManager.isShowingAd = false
        // Only a shown ad restarts the delay. A failed one leaves the last time unchanged.
        if (shown) manager.lastShownTime = Calendar.getInstance().timeInMillis
        manager.fetchAd()
        onResult(shown)
    }
}

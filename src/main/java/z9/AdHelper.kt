package z9

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The reader's interstitial ads: showAd loads one for the unit and shows it; onDone runs once the
 * ad is closed, or at once when show is false, and also when no ad loads or shows.
 */
object AdHelper {
    fun showAd(activity: Activity, adUnitId: String, show: Boolean, onDone: () -> Unit) {
        if (!show) {
            onDone()
            return
        }
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                // A closing activity shows no ad, but onDone still runs so the caller can go on.
                if (activity.isFinishing) return onDone()
                // Set before show, so both dismissal and a failure to show reach onDone.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() = onDone()
                    override fun onAdFailedToShowFullScreenContent(error: AdError) = onDone()
                }
                ad.show(activity)
            }

            // A failed load also calls onDone, so a missing ad does not hold the caller.
            override fun onAdFailedToLoad(error: LoadAdError) = onDone()
        })
    }
}

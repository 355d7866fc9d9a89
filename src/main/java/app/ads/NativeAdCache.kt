/*
 * Loads a native ad on each call and keeps the latest ad that arrives in the shared loadedAd
 * field, overwriting any earlier one.
 */
package app.ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** The last native ad loaded, kept for the next screen that shows one. */
object NativeAdCache {
    @JvmField
    var loadedAd: NativeAd? = null

    /**
     * Each call builds a new AdLoader. The listener hears either onAdLoaded with the ad or
     * onAdFailed with the error's message.
     */
    fun load(context: Context, adUnitId: String, listener: NativeAdListener) {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                loadedAd = ad
                // The cache is set first, so the listener can already read loadedAd.
                listener.onAdLoaded(ad)
            }
            .withAdListener(object : AdListener() {
                // Only the error's message string reaches the listener.
                override fun onAdFailedToLoad(error: LoadAdError) = listener.onAdFailed(error.message)
            })
            .build().loadAd(AdRequest.Builder().build())
    }
}

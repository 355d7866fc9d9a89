package ads

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Loads one native ad for [screenName] through the Google Mobile Ads loader; [onResult] gets the ad,
 * or null when none fills.
 */
internal fun requestNativeAd(context: Context, adUnitId: String, screenName: String, onResult: (NativeAd?) -> Unit) {
    // A new loader and request are built on every call, and nothing is cached here.
    AdLoader.Builder(context, adUnitId)
        .forNativeAd { ad -> onResult(ad) }
        .withAdListener(object : AdListener() {
            // onResult runs once per load: with the ad, or here with null.
            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.i("NativeAd", "$screenName: no native ad $error")
                onResult(null)
            }
        })
        .build()
        .loadAd(AdRequest.Builder().build())
}

/**
 * Puts [ad] into its slot ([adFrame] inside [adLayout]); without an ad the slot is hidden.
 * [onShown] hears whether an ad is on screen.
 */
internal fun placeNativeAd(ad: NativeAd?, adLayout: View, adFrame: ViewGroup, onShown: (Boolean) -> Any?) {
    // Cleared first, so an old ad never stays beside the new one or after a failed load.
    adFrame.removeAllViews()
    if (ad != null) {
        adFrame.addView(nativeAdView(adFrame.context, ad))
        adLayout.visibility = View.VISIBLE
    } else {
        adLayout.visibility = View.GONE
    }
    // Called in both cases, after the visibility has been set.
    onShown(ad != null)
}

/** A native ad view showing [ad]'s headline, with the ad registered to it. */
internal fun nativeAdView(context: Context, ad: NativeAd): NativeAdView {
    val adView = NativeAdView(context)
    val headline = TextView(context)
    headline.text = ad.headline
    adView.addView(headline)
    adView.headlineView = headline
    // setNativeAd comes after the headline view is assigned, so clicks and impressions are tracked
    // on it.
    adView.setNativeAd(ad)
    return adView
}

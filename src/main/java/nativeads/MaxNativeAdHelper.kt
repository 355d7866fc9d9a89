package nativeads

import admedia.AdMediaType
import ads.AdSettings
import ads.requestMaxNativeAd
import android.app.Activity

/** Loads a MAX native ad into the registered slot; [onLoaded] runs only when one fills. */
object MaxNativeAdHelper {
    fun loadMaxNativeAd(activity: Activity, mediaType: AdMediaType, screenName: String, adUnitId: String, onLoaded: () -> Unit) {
        // Unlike MaxNativeAds, a request that doesn't fill calls nothing at all.
        requestMaxNativeAd(activity, adUnitId, screenName) { view ->
            if (view != null) {
                // onLoaded still runs when no slot is registered and the view is dropped.
                AdSettings.adContainer?.run { removeAllViews(); addView(view) }
                onLoaded()
            }
        }
    }
}

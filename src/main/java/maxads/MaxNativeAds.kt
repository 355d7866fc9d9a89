package maxads

import admedia.AdMediaType
import ads.AdSettings
import ads.requestMaxNativeAd
import android.app.Activity
import app.navigation2.AppSettings

/** Loads a MAX native ad into the registered slot; [onResult] hears whether one filled. */
object MaxNativeAds {
    fun loadNativeAd(activity: Activity, mediaType: AdMediaType, screenName: String, style: Any?, onResult: (Boolean) -> Any?) {
        // onResult always runs: false when no view comes, and the slot is then left as it was.
        requestMaxNativeAd(activity, AppSettings.nativeAdUnitId, screenName) { view ->
            if (view != null) AdSettings.adContainer?.run { removeAllViews(); addView(view) }
            onResult(view != null)
        }
    }
}

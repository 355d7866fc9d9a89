package ads

import android.app.Activity
import android.util.Log
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

/**
 * Loads one AppLovin MAX native ad for [screenName]; [onResult] gets the ad's view, or null when
 * none fills. The loader is returned so that its screen can destroy it.
 */
internal fun requestMaxNativeAd(activity: Activity, adUnitId: String, screenName: String, onResult: (View?) -> Unit): MaxNativeAdLoader =
    MaxNativeAdLoader(adUnitId, activity).apply {
        setNativeAdListener(object : MaxNativeAdListener() {
            // The view may be null, and the caller then gets null, just as on a failure.
            override fun onNativeAdLoaded(view: View?, ad: MaxAd) = onResult(view)

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                Log.i("MaxNativeAd", "$screenName: no native ad ${error.message}")
                onResult(null)
            }
        })
        // The load starts before apply returns, so the caller holds the loader while it is still
        // loading.
        loadAd()
    }

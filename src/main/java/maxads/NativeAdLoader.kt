package maxads

import adconfig.AdMediaType
import android.app.Activity
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

/** Loads one AppLovin MAX native ad at a time; [nativeAdLoader] is the loader in use. */
object NativeAdLoader {
    @JvmField
    var nativeAdLoader: MaxNativeAdLoader? = null

    /** Loads a native ad for [placement]; [onFailed] runs when none loads. */
    fun loadNativeAd(activity: Activity, mediaType: AdMediaType, placement: String, adUnitId: String, onFailed: () -> Unit) {
        // The earlier loader is destroyed before a new one is made, so only one is held at a time.
        nativeAdLoader?.destroy()
        nativeAdLoader = MaxNativeAdLoader(adUnitId, activity).apply {
            // Only failure is heard here; a loaded ad gets no callback from this listener.
            setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) = onFailed()
            })
            // The load starts only after the listener is set, so an early failure is not missed.
            loadAd()
        }
    }
}

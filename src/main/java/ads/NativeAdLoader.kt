package ads

import admedia.AdMediaType
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.nativeAds.MaxNativeAdLoader

/**
 * Loads a native ad into a screen's slot. An instance loads a Google native ad into the slot it is
 * given (hidden when none fills); the companion loads a MAX native ad into the slot a screen
 * registered in AdSettings.
 */
class NativeAdLoader(private val activity: Activity) {

    /** [heightDp] is the slot's height, [screen] and [style] come from the remote settings. */
    fun load(adLayout: View, adFrame: ViewGroup, heightDp: Int, adUnitId: String, screen: Any?, style: Any?, onShown: (Boolean) -> Any? = {}) {
        // screen.toString() labels the request in the log, and a null screen gives "null".
        requestNativeAd(activity, adUnitId, screen.toString()) { ad -> placeNativeAd(ad, adLayout, adFrame, onShown) }
    }

    companion object {
        /** The MAX loader of the last request, which its screen destroys when it goes. */
        var nativeAdLoader: MaxNativeAdLoader? = null

        /** [onFailed] runs when no ad fills. */
        fun loadNativeAd(activity: Activity, mediaType: AdMediaType, screenName: String, adUnitId: String, onFailed: () -> Unit) {
            // Each call replaces the held loader, so only the latest can be destroyed through it.
            // A filled ad replaces whatever the registered container holds, and it is dropped when
            // no container is registered.
            nativeAdLoader = requestMaxNativeAd(activity, adUnitId, screenName) { view ->
                if (view == null) onFailed() else AdSettings.adContainer?.run { removeAllViews(); addView(view) }
            }
        }
    }
}

package ads

import admedia.AdMediaType
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The native ads of the file lists and the chat file picker: a loaded ad waits in its slot; a
 * screen that finds a load still running leaves a listener, which hears the ad or null (no ad).
 */
object NativeAdManager {

    var primaryAd: NativeAd? = null
    var secondaryAd: NativeAd? = null
    var tertiaryAd: NativeAd? = null
    var quaternaryAd: NativeAd? = null
    var firstAd: NativeAd? = null
    var secondAd: NativeAd? = null
    var thirdAd: NativeAd? = null
    var fourthAd: NativeAd? = null
    var fallbackAd: NativeAd? = null

    /**
     * True from the request until its result, whether the load succeeded or not.
     */
    var isLoading = false
    var isPrimaryLoading = false
    var isSecondaryLoading = false
    var isTertiaryLoading = false
    var isQuaternaryLoading = false
    var isFirstAdLoading = false
    var isSecondAdLoading = false
    var isThirdAdLoading = false
    var isFourthAdLoading = false

    var loadListener: ((NativeAd?) -> Unit)? = null
    var onAdLoaded: ((NativeAd?) -> Unit)? = null
    var primaryListener: ((NativeAd?) -> Unit)? = null
    var secondaryListener: ((NativeAd?) -> Unit)? = null
    var tertiaryListener: ((NativeAd?) -> Unit)? = null
    var quaternaryListener: ((NativeAd?) -> Unit)? = null
    var onFirstAdLoaded: ((NativeAd?) -> Unit)? = null
    var onSecondAdLoaded: ((NativeAd?) -> Unit)? = null
    var onThirdAdLoaded: ((NativeAd?) -> Unit)? = null
    var onFourthAdLoaded: ((NativeAd?) -> Unit)? = null

    /** Loads the fallback ad; the screens' listeners hear the ad, or null when none fills. */
    fun load(context: Context, adUnitId: String, screenName: String) {
        isLoading = true
        requestNativeAd(context, adUnitId, screenName) { ad ->
            isLoading = false
            // A failed load sets fallbackAd to null, dropping any earlier ad.
            fallbackAd = ad
            // The listeners are not cleared after firing, so they also hear later loads.
            loadListener?.invoke(ad)
            onAdLoaded?.invoke(ad)
        }
    }

    /**
     * The same as load.
     */
    fun loadNativeAd(context: Context, adUnitId: String, screenName: String) = load(context, adUnitId, screenName)

    /** Shows [ad] in the screen's slot (hidden without one); [style] is the remote layout style. */
    fun show(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, adFrame, onShown)

    /**
     * The same as show; mediaType and style are not passed on.
     */
    fun showNativeAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, adFrame, onShown)
}

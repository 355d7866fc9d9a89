package ads

import admedia.AdMediaType
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The app-wide cache of native ads that the screens share: an ad loaded for one screen waits here
 * for the next. Each slot is filled by its load; a screen reads the slots in its own order of
 * preference, or leaves a callback for a load still running. A load that gets no ad tells the
 * callbacks of its screens with null (or onAdFailedToLoad), and they hide their ad slots.
 */
object NativeAdCache {

    /**
     * For the callback field: exactly one of these runs for each finished loadAd.
     */
    interface NativeAdLoadCallback {
        fun onAdLoaded(nativeAd: NativeAd)
        fun onAdFailedToLoad()
    }

    // The slots.
    var loadedAd: NativeAd? = null
    var fallbackAd: NativeAd? = null
    var backupAd: NativeAd? = null
    var defaultAd: NativeAd? = null
    var fallbackNativeAd: NativeAd? = null
    var favouriteAd: NativeAd? = null
    var featureAd: NativeAd? = null
    var languageAd: NativeAd? = null
    var recentAd: NativeAd? = null
    var firstAd: NativeAd? = null
    var secondAd: NativeAd? = null
    var thirdAd: NativeAd? = null
    var fourthAd: NativeAd? = null
    var firstNativeAd: NativeAd? = null
    var secondNativeAd: NativeAd? = null
    var thirdNativeAd: NativeAd? = null
    var fourthNativeAd: NativeAd? = null
    var mainAd: NativeAd? = null
    var reloadAd: NativeAd? = null
    var reloadBackupAd: NativeAd? = null
    var pendingAd: NativeAd? = null
    var readyAd: NativeAd? = null
    var primaryAd: NativeAd? = null
    var secondaryAd: NativeAd? = null
    var tertiaryAd: NativeAd? = null
    /**
     * Both read loadedAd live, so they change with every load and are never copies.
     */
    val cachedAd: NativeAd? get() = loadedAd
    val nativeAd: NativeAd? get() = loadedAd

    // Loads in flight.
    @get:JvmName("loading")
    var isLoading = false
    /**
     * Goes true together with isLoading when loadAd starts and false when its result arrives.
     */
    var loadStarted = false
    var isFallbackAdLoading = false
    var isBackupAdLoading = false
    var isMainAdLoading = false
    var isReloadAdLoading = false
    var isReloadBackupAdLoading = false
    var isFavouriteAdLoading = false
    var isFeatureAdLoading = false
    var isLanguageAdLoading = false
    var isRecentAdLoading = false
    var isFirstAdLoading = false
    var isSecondAdLoading = false
    var isThirdAdLoading = false
    var isFourthAdLoading = false
    var isLoadingFirst = false
    var isLoadingSecond = false
    var isLoadingThird = false
    var isFallbackPending = false
    var isReadyPending = false
    var isErrorPending = false
    var isLoadingPending = false
    var hasPendingRequest = false
    var hasFacebookRequest = false
    var hasFirebaseRequest = false
    var hasOtherRequest = false

    // Callbacks the screens leave for a load; null means no ad.
    var callback: NativeAdLoadCallback? = null
    var onAdLoaded: ((NativeAd?) -> Unit)? = null
    var adLoadedCallback: ((NativeAd?) -> Unit)? = null
    var adFallbackCallback: ((NativeAd?) -> Unit)? = null
    var adReadyCallback: ((NativeAd?) -> Unit)? = null
    var adErrorCallback: ((NativeAd?) -> Unit)? = null
    var adLoadingCallback: ((NativeAd?) -> Unit)? = null
    var fallbackAdCallback: ((NativeAd?) -> Unit)? = null
    var firstAdCallback: ((NativeAd?) -> Unit)? = null
    var secondAdCallback: ((NativeAd?) -> Unit)? = null
    var thirdAdCallback: ((NativeAd?) -> Unit)? = null
    var fourthAdCallback: ((NativeAd?) -> Unit)? = null
    var onFallbackAdLoaded: ((NativeAd?) -> Unit)? = null
    var onMainAdLoaded: ((NativeAd?) -> Unit)? = null
    var onBackupAdLoaded: ((NativeAd?) -> Unit)? = null
    var onReloadAdLoaded: ((NativeAd?) -> Unit)? = null
    var onReloadBackupAdLoaded: ((NativeAd?) -> Unit)? = null
    var onPendingAdReady: ((NativeAd?) -> Unit)? = null
    var onFacebookReady: ((NativeAd?) -> Unit)? = null
    var onFirebaseReady: ((NativeAd?) -> Unit)? = null
    var onOtherReady: ((NativeAd?) -> Unit)? = null
    var onFavouriteAdReady: ((NativeAd?) -> Unit)? = null
    var onFeatureAdReady: ((NativeAd?) -> Unit)? = null
    var onLanguageAdReady: ((NativeAd?) -> Unit)? = null
    var onRecentAdReady: ((NativeAd?) -> Unit)? = null
    var onFirstLoaded: ((NativeAd) -> Unit)? = null
    var onSecondLoaded: ((NativeAd) -> Unit)? = null
    var onThirdLoaded: ((NativeAd) -> Unit)? = null
    /**
     * Private, so only setListener changes it, and each call replaces the previous listener.
     */
    private var listener: ((NativeAd?) -> Unit)? = null

    /**
     * Null before any load and after a load that found no ad.
     */
    fun getAd(): NativeAd? = loadedAd

    fun isLoading(): Boolean = isLoading

    fun setListener(listener: (NativeAd?) -> Unit) {
        this.listener = listener
    }

    /** Loads the shared ad; the screens waiting on it hear the result. */
    fun loadAd(activity: Activity?, context: Context, adUnitId: String, screenName: String) {
        // Both flags are set before the request, so a screen that checks during the load leaves a
        // callback.
        isLoading = true
        loadStarted = true
        requestNativeAd(context, adUnitId, screenName) { ad ->
            isLoading = false
            loadStarted = false
            // A failed load overwrites any earlier ad with null.
            loadedAd = ad
            // The callbacks stay set after firing, so each later load calls them again. They run
            // in this order, and all get the same ad.
            adLoadedCallback?.invoke(ad)
            onAdLoaded?.invoke(ad)
            listener?.invoke(ad)
            // The interface has no null case, so a failed load goes to onAdFailedToLoad.
            if (ad != null) callback?.onAdLoaded(ad) else callback?.onAdFailedToLoad()
        }
    }

    /**
     * The same as loadAd.
     */
    fun loadNativeAd(activity: Activity?, context: Context, adUnitId: String, screenName: String) =
        loadAd(activity, context, adUnitId, screenName)

    /** Loads the fallback slot, which the new-files screen shows when its own ads are missing. */
    fun loadFallbackAd(activity: Activity?, context: Context, adUnitId: String, screenName: String) {
        // Kept apart from isLoading, so the fallback load and the shared load can run at the same
        // time.
        isFallbackAdLoading = true
        requestNativeAd(context, adUnitId, screenName) { ad ->
            isFallbackAdLoading = false
            // A failed load leaves fallbackAd null, dropping any ad loaded before.
            fallbackAd = ad
            // Only this callback hears the fallback result; the shared ad's callbacks are not
            // told.
            onFallbackAdLoaded?.invoke(ad)
        }
    }

    /** Shows [ad] in the screen's slot (hidden without one); [style] is the remote layout style. */
    fun showNativeAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, adFrame, onShown)

    /**
     * Every show variant here gives the same result; only the ad, layout, frame and callback are
     * passed on.
     */
    fun bindNativeAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, adFrame, onShown)

    fun showAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, adFrame, onShown)

    fun show(activity: Activity, ad: NativeAd?, adLayout: View, frameLayout: ViewGroup, adState: AdMediaType, nativeAdPlacementDecision: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, frameLayout, onShown)
}

package ads

import admedia.AdMediaType
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The native ads the file screens share: each slot holds a loaded ad until a screen shows it; a
 * screen reads the slots in its own order, or leaves a callback for a load still running. A load
 * that gets no ad calls its callbacks with null, and the screens hide their ad slots.
 */
object NativeAdCache {

    interface NativeAdLoadCallback {
        fun onAdLoaded(nativeAd: NativeAd)
        fun onAdFailedToLoad()
    }

    var loadedAd: NativeAd? = null
    var fallbackAd: NativeAd? = null
    var backupAd: NativeAd? = null
    var mainAd: NativeAd? = null
    var reloadAd: NativeAd? = null
    var reloadBackupAd: NativeAd? = null
    var primaryAd: NativeAd? = null
    var secondaryAd: NativeAd? = null
    var tertiaryAd: NativeAd? = null
    var firstAd: NativeAd? = null
    var secondAd: NativeAd? = null
    var thirdAd: NativeAd? = null
    var fourthAd: NativeAd? = null
    var favouriteAd: NativeAd? = null
    var recentAd: NativeAd? = null
    val cachedAd: NativeAd? get() = loadedAd
    val nativeAd: NativeAd? get() = loadedAd

    @get:JvmName("loading")
    var isLoading = false
    var loadStarted = false
    var isFallbackAdLoading = false
    var isBackupAdLoading = false
    var isMainAdLoading = false
    var isReloadAdLoading = false
    var isReloadBackupAdLoading = false
    var isLoadingFirst = false
    var isLoadingSecond = false
    var isLoadingThird = false
    var isFallbackPending = false
    var isReadyPending = false
    var isErrorPending = false
    var isLoadingPending = false

    var callback: NativeAdLoadCallback? = null
    var adLoadedCallback: ((NativeAd?) -> Unit)? = null
    var adFallbackCallback: ((NativeAd?) -> Unit)? = null
    var adReadyCallback: ((NativeAd?) -> Unit)? = null
    var adErrorCallback: ((NativeAd?) -> Unit)? = null
    var adLoadingCallback: ((NativeAd?) -> Unit)? = null
    var onFallbackAdLoaded: ((NativeAd?) -> Unit)? = null
    var onMainAdLoaded: ((NativeAd?) -> Unit)? = null
    var onBackupAdLoaded: ((NativeAd?) -> Unit)? = null
    var onReloadAdLoaded: ((NativeAd?) -> Unit)? = null
    var onReloadBackupAdLoaded: ((NativeAd?) -> Unit)? = null
    var onFirstLoaded: ((NativeAd) -> Unit)? = null
    var onSecondLoaded: ((NativeAd) -> Unit)? = null
    var onThirdLoaded: ((NativeAd) -> Unit)? = null

    /** Loads the shared ad; the screens waiting on it hear the result. */
    fun loadAd(activity: Activity?, context: Context, adUnitId: String, screenName: String) {
        isLoading = true
        loadStarted = true
        request(context, adUnitId) { ad ->
            isLoading = false
            loadStarted = false
            loadedAd = ad
            adLoadedCallback?.invoke(ad)
            if (ad != null) callback?.onAdLoaded(ad) else callback?.onAdFailedToLoad()
        }
    }

    fun loadNativeAd(activity: Activity?, context: Context, adUnitId: String, screenName: String) =
        loadAd(activity, context, adUnitId, screenName)

    /** Loads the fallback slot, which the new files list shows when its own ads are missing. */
    fun loadFallbackAd(activity: Activity?, context: Context, adUnitId: String, screenName: String) {
        isFallbackAdLoading = true
        request(context, adUnitId) { ad ->
            isFallbackAdLoading = false
            fallbackAd = ad
            onFallbackAdLoaded?.invoke(ad)
        }
    }

    /** Shows [ad] in the screen's slot, or hides the slot without one. */
    fun showNativeAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) {
        adLayout.visibility = if (ad == null) View.GONE else View.VISIBLE
        onShown(ad != null)
    }

    fun bindNativeAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        showNativeAd(activity, ad, adLayout, adFrame, mediaType, style, onShown)

    private fun request(context: Context, adUnitId: String, done: (NativeAd?) -> Unit) {
        var loaded: NativeAd? = null
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { loaded = it; done(it) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) { if (loaded == null) done(null) }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}

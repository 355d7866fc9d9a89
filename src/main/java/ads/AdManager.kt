package ads

import admedia.AdMediaType
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.navigation2.AppSettings
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Full-screen ads between screens, and the native ads of the language screen. No interstitial is
 * loaded ahead anywhere in the code, so the step after an interstitial runs at once.
 */
object AdManager {

    /**
     * Null until a load fills it, and set back to null by a load that fails.
     */
    var languageNativeAd: NativeAd? = null
    var firstNativeAd: NativeAd? = null
    var secondNativeAd: NativeAd? = null
    var thirdNativeAd: NativeAd? = null
    var fourthNativeAd: NativeAd? = null
    var isFirstNativeLoading = false
    var isSecondNativeLoading = false
    var isThirdNativeLoading = false
    var isFourthNativeLoading = false
    var onLanguageNativeLoaded: ((NativeAd) -> Unit)? = null
    var onFirstNativeLoaded: ((NativeAd) -> Unit)? = null
    var onSecondNativeLoaded: ((NativeAd) -> Unit)? = null
    var onThirdNativeLoaded: ((NativeAd) -> Unit)? = null
    var onFourthNativeLoaded: ((NativeAd) -> Unit)? = null

    /**
     * Has no placement name, but onDone runs just as it does for a named placement.
     */
    fun showAd(activity: Activity, onDone: () -> Unit) = showPlacementAd(activity, "", onDone)

    /** Shows the loaded interstitial for [placement], if any, then runs [onDone]. */
    fun showPlacementAd(activity: Activity, placement: String, onDone: () -> Unit) {
        // Only logs whether an interstitial is loaded; nothing is shown here.
        Log.i("AdManager", "$placement: interstitial ${if (AppSettings.interstitialAd == null) "not loaded" else "loaded"}")
        // Runs at once on every call, so the caller's next step is never held up.
        onDone()
    }

    /** Loads the language screen's native ad; a screen waiting on it hears only an ad that fills. */
    fun loadLanguageNative(context: Context, adUnitId: String) {
        requestNativeAd(context, adUnitId, "Language") { ad ->
            languageNativeAd = ad
            // A failed load still clears languageNativeAd, but the waiting callback is not called.
            if (ad != null) onLanguageNativeLoaded?.invoke(ad)
        }
    }

    /** Shows [ad] in the slot; [onShown] hears whether it is on screen. */
    fun displayNativeAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, adFrame, onShown)
}

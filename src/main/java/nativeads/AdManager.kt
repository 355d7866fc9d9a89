package nativeads

import adconfig.AdMediaType
import ads.nativeAdView
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The AdMob native ads preloaded for the screens (four shared slots and the language screen's),
 * each with its loading flag and the callback waiting for it, and their display.
 */
object AdManager {
    /**
     * Each slot keeps its ad until it is replaced; null means none is held.
     */
    @JvmField var firstNativeAd: NativeAd? = null
    @JvmField var secondNativeAd: NativeAd? = null
    @JvmField var thirdNativeAd: NativeAd? = null
    @JvmField var fourthNativeAd: NativeAd? = null
    @JvmField var languageNativeAd: NativeAd? = null

    /**
     * Loading flags exist for the four shared slots only; the language slot has none.
     */
    @JvmField var isFirstNativeLoading = false
    @JvmField var isSecondNativeLoading = false
    @JvmField var isThirdNativeLoading = false
    @JvmField var isFourthNativeLoading = false

    /**
     * A screen waiting for a slot sets its callback here to get that slot's ad when it arrives.
     */
    @JvmField var onFirstNativeLoaded: ((NativeAd) -> Unit)? = null
    @JvmField var onSecondNativeLoaded: ((NativeAd) -> Unit)? = null
    @JvmField var onThirdNativeLoaded: ((NativeAd) -> Unit)? = null
    @JvmField var onFourthNativeLoaded: ((NativeAd) -> Unit)? = null
    @JvmField var onLanguageNativeLoaded: ((NativeAd) -> Unit)? = null

    /** Loads the language screen's native ad and hands it to [onLanguageNativeLoaded]. */
    fun loadLanguageNative(context: Context, adUnitId: String) {
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                languageNativeAd = ad
                // With no callback set, the ad just waits in languageNativeAd.
                onLanguageNativeLoaded?.invoke(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // A failed load clears any earlier language ad, and no callback is told.
                    languageNativeAd = null
                }
            })
            .build().loadAd(AdRequest.Builder().build())
    }

    /** Shows [ad] in [admobContainer]; [onFailed] runs when it can't be shown. */
    fun displayNativeAd(
        activity: Activity, ad: NativeAd, nativeContainer: ConstraintLayout, admobContainer: FrameLayout,
        mediaType: AdMediaType, style: Int, onFailed: () -> Unit
    ) {
        // A finishing activity gets no ad view: onFailed runs and the container is left untouched.
        if (activity.isFinishing) return onFailed()
        // The container holds one ad, so older views are cleared first.
        admobContainer.removeAllViews()
        admobContainer.addView(nativeAdView(activity, ad))
    }
}

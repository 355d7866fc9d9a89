package admob

import admedia.AdMediaType
import ads.placeNativeAd
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd

/** Shows a loaded native ad in a screen's slot (hidden without one). */
object NativeAdsManager {
    /**
     * Behaves like the other show methods: a null ad hides adLayout, and onShown hears false.
     */
    fun showNativeAd(activity: Activity, ad: NativeAd?, adLayout: View, adFrame: ViewGroup, mediaType: AdMediaType, style: Any?, onShown: (Boolean) -> Any?) =
        placeNativeAd(ad, adLayout, adFrame, onShown)
}

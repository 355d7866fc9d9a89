package maxads

import admedia.AdMediaType
import ads.requestNativeAd
import android.app.Activity
import app.navigation2.AppSettings
import com.google.android.gms.ads.nativead.NativeAd

/** Loads the native ad of the recent-files list; [onLoaded] gets it when one fills. */
object MaxNativeAdManager {
    fun loadNativeAd(activity: Activity, mediaType: AdMediaType, screenName: String, style: Any?, onLoaded: (NativeAd) -> Unit) {
        // When no ad fills, onLoaded is never called, so the caller hears no failure.
        requestNativeAd(activity, AppSettings.nativeAdUnitId, screenName) { ad -> if (ad != null) onLoaded(ad) }
    }
}

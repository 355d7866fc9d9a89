package z9

import ads.placeNativeAd
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads a native ad into a screen's ad container. The parent container is shown while loading and
 * hidden when no ad loads, so no empty space stays on screen.
 */
class NativeAdLoader(private val activity: Activity) {
    private var nativeAd: NativeAd? = null

    /** Loads the unit's ad into container; height and the layout arguments are not used, as in ads.NativeAdLoader. */
    fun load(parent: ViewGroup, container: ViewGroup, height: Int, adUnitId: String, layoutName: String, layoutKind: Int) {
        parent.visibility = View.VISIBLE
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad ->
                if (activity.isFinishing) ad.destroy() else placeNativeAd(ad.also { nativeAd = it }, parent, container) {}
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    parent.visibility = View.GONE
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}

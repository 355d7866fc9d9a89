package dc

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.ixviZa.ads.AppOpenManager
import java.util.Date

/** Keeps the app-open ad that [manager] loaded, with its load time; a failed load only ends the loading. */
class AppOpenLoadCallback(private val manager: AppOpenManager) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        // Wall-clock milliseconds of this load, stored alongside the ad it belongs to.
        manager.loadTime = Date().time
        manager.isLoading = false
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.i("AppOpenManager", "onAdFailedToLoad: $error")
        // An ad held from before is left as it was; only the loading flag is cleared.
        manager.isLoading = false
    }
}

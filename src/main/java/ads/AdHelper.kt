package ads

import android.app.Activity

/** The interstitial ads of the reader screens. */
class AdHelper(val activity: Activity) {

    /**
     * When show is false the placement name is empty, but onDone still runs.
     */
    companion object {
        /** Shows the interstitial of [adUnitId] when [show] is set and one is loaded, then runs [onDone]. */
        @JvmStatic
        fun showAd(activity: Activity, adUnitId: String, show: Boolean, onDone: () -> Unit) =
            AdManager.showPlacementAd(activity, if (show) adUnitId else "", onDone)
    }
}

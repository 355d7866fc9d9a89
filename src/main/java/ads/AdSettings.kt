package ads

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation2.AppSettings

/**
 * Whether ads may show, and the native ad slot of the onboarding screen on view: each screen puts
 * its name and its slot here when it comes up.
 */
class AdSettings(context: Context) {

    /**
     * Paying users never see ads, whatever the remote switch says.
     */
    fun isAdEnabled(context: Context): Boolean = isAdsEnabled(context)

    companion object {
        // Shared static state: each screen that comes up overwrites the previous screen's name and
        // views.
        var screenName: String = ""
        var nativeAdLayout: ConstraintLayout? = null
        var nativeAdContainer: FrameLayout? = null
        var parentContainer: ConstraintLayout? = null
        var adContainer: FrameLayout? = null

        /** Ads show to users who have not paid, while the remote settings switch them on. */
        fun isAdsEnabled(context: Context): Boolean = !AppSettings.isPremium && AppSettings.adsEnabled
    }
}

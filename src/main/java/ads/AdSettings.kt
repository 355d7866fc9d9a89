package ads

import android.content.Context
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.navigation2.AppSettings
import billing.BillingState

/** Whether ads may show, and the native ad slot of the onboarding screen on display. */
class AdSettings(context: Context) {

    /** Ads show to users without premium while the app's ads are on. */
    fun isAdEnabled(context: Context) = isAdsEnabled(context)

    companion object {
        /** The screen whose native ad slot is set below, for the ad events. */
        @JvmField
        var screenName: String = ""

        @JvmField
        var nativeAdLayout: ConstraintLayout? = null

        @JvmField
        var nativeAdContainer: FrameLayout? = null

        @JvmField
        var parentContainer: ConstraintLayout? = null

        @JvmField
        var adContainer: FrameLayout? = null

        @JvmStatic
        fun isAdsEnabled(context: Context) = AppSettings.adsEnabled && !BillingState.isPremium
    }
}

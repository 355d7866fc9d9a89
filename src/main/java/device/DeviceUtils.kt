package device

import android.app.Activity
import android.content.Context
import app.navigation2.AppSettings
import billing.BillingState
import constants.PremiumConstants

/** The user's premium state and whether each paywall can be offered (its products are known). */
object DeviceUtils {
    val isPremium: Boolean get() = BillingState.isPremium

    /**
     * Offered only when both the yearly and the weekly products are known; one alone is not
     * enough.
     */
    fun isPremiumThreeAvailable(activity: Activity) =
        BillingState.hasProducts(PremiumConstants.YEARLY_SUBSCRIPTION, AppSettings.weeklySubProductId)

    fun isPremiumFourAvailable(activity: Activity) = BillingState.hasProducts(PremiumConstants.YEARLY_SUBSCRIPTION)

    fun isPremiumFiveAvailable(activity: Activity) = BillingState.hasProducts(AppSettings.lifetimeProductId)

    /**
     * Reads only the app setting; the premium state is not checked here.
     */
    fun canShowAds(context: Context) = AppSettings.adsEnabled
}

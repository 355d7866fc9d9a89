package prefs

import utils.isAdsEnabled

import android.app.Activity
import android.content.Context
import app.navigation2.AppSettings
import billing.BillingState
import constants.PremiumConstants

/** The premium screens' purchase buttons, each buying its screen's product through BillingState. */
object ActivityPrefs {
    /** The screens' ad switch. */
    val adsDisabled: Boolean get() = !isAdsEnabled

    /** Buys the lifetime product (the lifetime paywall's button). */
    fun openMainScreen(activity: Activity) = BillingState.launchPurchase(activity, AppSettings.lifetimeProductId)

    /** Buys the yearly subscription (the yearly paywall's button). */
    fun openHomeScreen(activity: Activity) = BillingState.launchPurchase(activity, PremiumConstants.YEARLY_SUBSCRIPTION)

    /** True when the weekly subscription has a free trial. */
    fun isEnabled(activity: Activity) = BillingState.trialPeriod(AppSettings.weeklySubTrialProductId).isNotBlank()

    /** Buys the weekly subscription with its free trial. */
    fun enable(activity: Activity) = BillingState.launchPurchase(activity, AppSettings.weeklySubTrialProductId)

    /** Buys the weekly subscription without a trial. */
    fun disable(activity: Activity) = BillingState.launchPurchase(activity, AppSettings.weeklySubProductId)

    // The prompt before a PDF opens (app.premium.ui.PremiumDialogHelper): the weekly offer.
    val isPremium: Boolean get() = BillingState.isPremium

    /** Turns true once a purchase is owned. */
    val purchaseState get() = BillingState.state

    /**
     * This is the same test as isEnabled: a blank trial period means there is no free trial to
     * offer.
     */
    fun isTrialAvailable(context: Context) = BillingState.trialPeriod(AppSettings.weeklySubTrialProductId).isNotBlank()

    /**
     * Always the weekly price, whichever of the two weekly products is bought.
     */
    fun getPrice(context: Context): String = BillingState.getWeeklyPrice(context)

    /**
     * withTrial picks the product: the trial one through enable, otherwise the plain weekly one
     * through disable. Nothing here checks that a trial exists.
     */
    fun launchPurchase(activity: Activity, withTrial: Boolean) = if (withTrial) enable(activity) else disable(activity)

    /** The store has the weekly offer to sell. */
    fun canShowPremium(context: Context) = BillingState.hasProducts(AppSettings.weeklySubProductId, AppSettings.weeklySubTrialProductId)

    /**
     * Both checks are needed: isFinishing turns true before destruction, and isDestroyed only
     * after onDestroy.
     */
    fun isActivityActive(activity: Activity) = !activity.isFinishing && !activity.isDestroyed
}

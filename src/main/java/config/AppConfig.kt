package config

import app.navigation2.AppSettings

/** Settings of the weekly paywall and the language screen, with their defaults. */
object AppConfig {
    /** The weekly offer's product (with its free trial). */
    @JvmField
    var productId: String = AppSettings.weeklySubTrialProductId

    @JvmField
    var onboardingDone: Boolean = false

    /** When an interstitial was last shown; 0 lets the next one show. */
    @JvmField
    var lastShown: Long = 0L

    @JvmField
    var isOnBoardingShown: Boolean = false

    @JvmField
    var nativeAdEnabled: Boolean = false

    @JvmField
    var nativeAdStyle: Int = 0
}

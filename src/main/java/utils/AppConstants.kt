package utils

/**
 * Settings of the first run (the language screen, onboarding and the paywall routing) and of the
 * language screen's native ad, with their default values, and the state those screens share.
 */
object AppConstants {
    /** The destination that opened the language screen: R.id.splash on the first run. */
    @JvmField
    var sourceDestinationId: Int = 0

    /** The destination that opened the premium screen. */
    @JvmField
    var premiumSourceId: Int = 0

    /**
     * Like every var here, JvmField makes this a bare static field to Java code, with no getter or
     * setter. Any screen can change it for all the others.
     */
    @JvmField
    var isBackEventLogged: Boolean = false

    /** Preference key of the number of times the app was opened, counted by the splash. */
    const val appOpenCountKey: String = "appOpenCount"

    /** 1 shows the first onboarding page after the language screen. */
    @JvmField
    var featureOneFlag: Int = 1

    /** 1 shows the "try a voice" page after the language screen. */
    @JvmField
    var featureThreeFlag: Int = 0

    /** When the paywall shows: 0 never, 1 on the first open, 2 on the first three opens, else always. */
    @JvmField
    var premiumScreenMode: Int = 1

    /** Which paywall shows: 1 yearly and weekly, 2 yearly, 3 lifetime. */
    @JvmField
    var premiumScreenType: Int = 1

    @JvmField
    var languageNativeLayout: Int = 1

    /**
     * Both default to false, so the language screen's native ad stays off until the settings turn
     * it on.
     */
    @JvmField
    var isLanguageNativeEnabled: Boolean = false

    @JvmField
    var isAdmobNativeEnabled: Boolean = false

    @JvmField
    var languageNativeAdId: String = "YOUR_AD_UNIT_ID"

    @JvmField
    var languageMaxNativeId: String = "YOUR_AD_UNIT_ID"

    @JvmField
    var languageNativeStyle: Int = 0

    @JvmField
    var nativeAdSize: Int = 1

    @JvmField
    var showNativeBorder: Boolean = false

    @JvmField
    var nativeBorderColorDefault: String = ""

    @JvmField
    var nativeBorderColorAppMode: String = ""
}

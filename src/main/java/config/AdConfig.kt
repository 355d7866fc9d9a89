package config

import app.navigation2.AppSettings

/** The settings of the app-open ad and the onboarding native ad (remote config fills them in). */
object AdConfig {
    val adUnitId: String get() = AppSettings.appOpenAdUnitId
    /**
     * Read on every access, so changes in AppSettings take effect at once; both flags must be
     * true.
     */
    val adsEnabled: Boolean get() = AppSettings.adsEnabled && AppSettings.showAppOpenAd
    var showNativeAd = true
    var adLayoutType = 0

    /** Seconds that must pass after an app-open ad before the next one. */
    var firstDelaySeconds = 20

    /** Seconds that must pass after an interstitial before an app-open ad. */
    var secondDelaySeconds = 10
    var lastInterstitialTime = 0L
    var isInterstitialAdShowing = false
    var isSplash = false

    // The document screen's ads.

    /** 1 Google, 2 MAX. */
    var adSource = 1
    /**
     * Mirrors showNativeAd and holds no value of its own.
     */
    val showNative: Boolean get() = showNativeAd
    var showBanner = true

    /** 0 none, 1 anchored, 2 collapsible. */
    var bannerType = 1

    /** 2 keeps the native ad off the document screen. */
    var nativeAdMode = 1
}

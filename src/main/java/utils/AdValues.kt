package utils

import app.navigation2.AppSettings

// The ad switches and units of the screens (remote config fills them in; these are its defaults).

/** Ads show at all. */
val isAdsEnabled: Boolean get() = AppSettings.adsEnabled && !AppSettings.isPremium

/** The reader's banner: 0 off, 1 anchored, 2 collapsible. */
var bannerAdsEnabledNav = 1

/** The highlight dialog's banner: shown at all, and 0 off, 1 anchored, 2 collapsible. */
var bannerHighlightDialogAdsEnabled = true
var bannerHighlightDialogAdsEnabledNav = 1

/**
 * These are getters, not copies. Each read sees the current value in AppSettings, so later changes
 * apply.
 */
val bannerAdIdAdMob: String get() = AppSettings.bannerAdUnitId
val nativeAdUnitId: String get() = AppSettings.nativeAdUnitId

/** The layout style of the selection screen's native ad. */
var showNativeAdUnitId = 0

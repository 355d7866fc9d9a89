package prefs

import utils.isAdsEnabled

/** The screens' ad switch. */
object ActivityPrefs {
    val adsDisabled: Boolean get() = !isAdsEnabled
}

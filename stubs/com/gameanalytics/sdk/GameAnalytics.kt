// Stand-in for the GameAnalytics SDK (not served here): settings and initialisation are taken
// and dropped; no event is sent.
package com.gameanalytics.sdk

import android.app.Activity

object GameAnalytics {
    @JvmStatic fun setEnabledInfoLog(flag: Boolean) {}
    @JvmStatic fun setEnabledVerboseLog(flag: Boolean) {}
    @JvmStatic fun configureAutoDetectAppVersion(flag: Boolean) {}
    @JvmStatic fun initialize(activity: Activity, gameKey: String, secretKey: String) {}
}

// Stand-in for the TikTok Business SDK (not served here): configuration, initialisation and
// tracking are taken and dropped; nothing is sent.
package com.tiktok

import android.content.Context

object TikTokBusinessSdk {
    class TTConfig(context: Context) {
        fun setAppId(appId: String): TTConfig = this
        fun setTTAppId(ttAppId: String): TTConfig = this
        fun enableAutoIapTrack(): TTConfig = this
    }

    @JvmStatic fun initializeSdk(config: TTConfig) {}
    @JvmStatic fun startTrack() {}
}

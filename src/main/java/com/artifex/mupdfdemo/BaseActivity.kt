package com.artifex.mupdfdemo

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import z9.AdHelper

/**
 * The reader's base activity (Hilt_MuPDFActivity extends it): the analytics and ad calls that the
 * reader and its helpers make.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Records a user action under the given event name; the analytics service is not part of this
     * build, so the event goes to the log.
     */
    fun postAnalytic(event: String) {
        // Info level under the Analytics tag, so filtering the log by that tag follows events.
        Log.i("Analytics", event)
    }

    /**
     * Shows the interstitial ad with the given unit id when show is true, then runs onDone.
     */
    fun interstitialAdsCall(adUnitId: String, show: Boolean, onDone: () -> Unit) {
        // Work that must come after the ad belongs in onDone, not after this call.
        AdHelper.showAd(this, adUnitId, show, onDone)
    }
}

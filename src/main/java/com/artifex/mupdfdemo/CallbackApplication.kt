package com.artifex.mupdfdemo

import android.util.Log

/**
 * The reader's page-view reports. The analytics service is not part of this build, so each view
 * goes to the log.
 */
object CallbackApplication {
    object MuPDFCallbackClass {
        fun sendGaiView(view: String) {
            // Same tag as BaseActivity.postAnalytic, so both reach one log filter.
            Log.i("Analytics", view)
        }
    }
}

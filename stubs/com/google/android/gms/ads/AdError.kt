// Stand-in for Google Mobile Ads' errors (the SDK is not served here; no ad ever fills): every load
// fails with a no-fill LoadAdError.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "{ Code: $code, Message: $message, Domain: $domain }"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** Reports a no-fill on the main thread, after the caller has finished wiring its listeners. */
internal fun postNoFill(deliver: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        deliver(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"))
    }
}

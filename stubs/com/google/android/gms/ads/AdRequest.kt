// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry here serves.
// No ad ever fills: every load reports "no fill" to the caller's listener on the main thread,
// so the app's no-ad path runs. A request only carries the extras the app sets.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor(val networkExtras: Map<Class<*>, Bundle>) {
    class Builder {
        private val extras = LinkedHashMap<Class<*>, Bundle>()
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle): Builder = apply { extras[adapterClass] = networkExtras }
        fun build(): AdRequest = AdRequest(extras)
    }

    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

// Stand-in for the Adapty paywall SDK (not served here): activation is taken and nothing is sent;
// no paywall or purchase ever comes from it.
package com.adapty

import android.content.Context
import com.adapty.models.AdaptyConfig

object Adapty {
    @JvmStatic
    fun activate(context: Context, config: AdaptyConfig) {}
}

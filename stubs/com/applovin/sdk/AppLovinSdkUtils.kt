// Stand-in for AppLovin's SDK utilities (the SDK is not served here): dp-to-pixel conversion and
// the size type of adaptive banners.
package com.applovin.sdk

import android.content.Context
import kotlin.math.roundToInt

object AppLovinSdkUtils {
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

    class Size(val width: Int, val height: Int)
}

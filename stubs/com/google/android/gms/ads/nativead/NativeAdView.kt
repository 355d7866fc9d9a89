// Stand-in for Google Mobile Ads' native ad container (the SDK is not served here; no ad ever
// fills): a plain frame that layouts can hold; no ad is ever placed in it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

// Stand-in for Google Mobile Ads' reward listener (the SDK is not served here; no ad ever fills):
// never called, since no rewarded ad ever loads.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

package ads

import android.app.Activity
import android.util.Log
import app.navigation2.AppSettings
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import rewarded.RewardedDialogHolder

/**
 * Rewarded ads that unlock a feature for a while: the ad is loaded, shown, and [onRewarded] runs
 * only when the user has earned the reward. When no ad fills, the loading dialog closes and nothing
 * is unlocked.
 */
object RewardedAdHelper {

    fun showRewardedAd(activity: Activity, placement: String, onRewarded: () -> Any?) {
        RewardedAd.load(activity, AppSettings.rewardAdUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                closeLoadingDialog()
                // The activity can finish while the ad loads; the ad is then not shown. The lambda
                // is the earned-reward listener, so onRewarded runs only on an earned reward.
                if (!activity.isFinishing) ad.show(activity) { onRewarded() }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.i("RewardedAd", "$placement: no rewarded ad $error")
                // Both load outcomes close the loading dialog, so it never stays open after a load
                // ends.
                closeLoadingDialog()
            }
        })
    }

    private fun closeLoadingDialog() {
        RewardedDialogHolder.dialog?.dismiss()
        // Cleared so no later call dismisses the same dialog again.
        RewardedDialogHolder.dialog = null
    }
}

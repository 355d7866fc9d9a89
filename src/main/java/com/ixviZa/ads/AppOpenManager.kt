/*
 * Tracks the app's foreground activity and, each time the process comes to the foreground, decides
 * whether to show a cached app open ad, loading a new one when none is usable. The constructor
 * registers the manager for both activity callbacks and process lifecycle events. The activity
 * callbacks keep currentActivity pointed at the latest screen other than AdActivity. onStart calls
 * showAdIfAvailable, which checks premium and ad settings, the time since the last show, a
 * MainActivity flag, and splash, interstitial and showing states before showing. fetchAd passes
 * the load to an AppOpenLoadCallback built with this manager, and showing attaches an
 * AppOpenShowCallback that carries the caller's result lambda.
 */
package com.ixviZa.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import b6.LogHelper
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.ads.mediation.AppOpenShowCallback
import com.ixviZa.MyApplication
import com.ixviZa.activity.document.presentation.DocumentActivity
import com.ixviZa.activity.MainActivity
import dc.AppOpenLoadCallback
import config.AdConfig
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppOpenManager(@JvmField val myApplication: MyApplication) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Cached ad; isAdAvailable counts it as usable only within four hours of loadTime.
     */
    @JvmField
    var appOpenAd: AppOpenAd? = null
    lateinit var loadCallback: AppOpenLoadCallback

    @JvmField
    var currentActivity: Activity? = null
    @JvmField
    var adLayout: ConstraintLayout? = null
    @JvmField
    var adView: View? = null

    /**
     * Epoch milliseconds, compared against Date().time in isAdAvailable.
     */
    @JvmField
    var loadTime: Long = 0
    /**
     * Epoch milliseconds, read through secondsSince; while it is still 0 the elapsed time is
     * seconds since the epoch, so the first delay check passes.
     */
    @JvmField
    var lastShownTime: Long = 0
    /**
     * Set before the load request so that repeated fetchAd calls return early; in this class it is
     * reset only when load throws.
     */
    @JvmField
    var isLoading: Boolean = false

    companion object {
        private const val TAG = "AppOpenManager"

        // Premium is always on in this build, so no app open ad is loaded or shown
        private const val isPremium = true

        /**
         * Lives in the companion, so every instance and caller sees the same flag; it is set to
         * true just before show.
         */
        @JvmField
        var isShowingAd = false

        /** Set while a paywall is on screen. */
        @JvmField
        var isPremiumScreenOpen = false

        /**
         * Whole seconds elapsed, truncated; for a time 5,400 ms ago it returns 5.
         */
        @JvmStatic
        fun secondsSince(time: Long): Int {
            val diff = Calendar.getInstance().timeInMillis - time
            return TimeUnit.MILLISECONDS.toSeconds(diff).toInt()
        }
    }

    init {

        // Both registrations must happen before any activity starts, or currentActivity stays null
        // and onStart is never delivered.
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun fetchAd() {

        LogHelper.logMessage("fetchAd: Loading App open ad with id ", AdConfig.adUnitId, TAG)
        // Runs before the availability and loading checks, so a premium or ads-off state never
        // starts a load.
        if(isPremium || !AdConfig.adsEnabled) return


        if (isAdAvailable()) {
            Log.i(TAG, "fetchAd: ad available")
            return
        }

        if(isLoading){
            Log.i(TAG, "fetchAd: Already loading.....")
            return
        }

        // A fresh callback is made for each load request and kept in the lateinit property.
        loadCallback = AppOpenLoadCallback(this)
        try {
            isLoading=true
            AppOpenAd.load(
                myApplication, AdConfig.adUnitId, AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
            )
        } catch (e: Exception) {
            Log.i(TAG, "fetchAd: \$e")
            isLoading = false
        }


    }

    fun isAdAvailable(): Boolean {
        // 4 * 3600000 ms is four hours; an ad loaded five hours ago yields false even though
        // appOpenAd is non-null.
        return appOpenAd != null && (Date().time - loadTime) < 4 * 3600000L
    }


    fun showAdIfAvailable(onResult: (Boolean) -> Unit) {


        LogHelper.logBoolean("showAdIfAvailable Premium: ",isPremium,TAG)

        Log.i(TAG, "showAdIfAvailable Diff 1: (20s) ${secondsSince(lastShownTime)}")
        LogHelper.logBoolean("showAdIfAvailable Diff 1: (20s) ",secondsSince(lastShownTime) > AdConfig.firstDelaySeconds,TAG)

        Log.i(TAG, "showAdIfAvailable Diff 2: (10s)${secondsSince(AdConfig.lastInterstitialTime)}")
        LogHelper.logBoolean("showAdIfAvailable Diff 2: (10s)",secondsSince(AdConfig.lastInterstitialTime) > AdConfig.secondDelaySeconds,TAG)

        LogHelper.logBoolean("showAdIfAvailable showAppOPen",MainActivity.showAppOPen,TAG)


        // Premium, ads disabled, too soon since the last ad or app open not allowed: report no ad
        if(isPremium || !AdConfig.adsEnabled) onResult(false)
        else if(secondsSince(lastShownTime) <= AdConfig.firstDelaySeconds || !MainActivity.showAppOPen ) onResult(false)

        else{
            Log.i(TAG, "showAdIfAvailable ")
            LogHelper.logBoolean("showAdIfAvailable SECOND IF: isAdAvailable ",isAdAvailable(),TAG)
            LogHelper.logBoolean("showAdIfAvailable SECOND IF: isInterstitialAdShowing ",AdConfig.isInterstitialAdShowing,TAG)
            LogHelper.logBoolean("showAdIfAvailable SECOND IF: isSplash ",AdConfig.isSplash,TAG)
            Log.i(TAG, "showAdIfAvailable SECOND IF: AppOpen Ad $appOpenAd")


            // When any blocker is present, a new load is attempted in the background and the
            // caller still gets false.
            if (isShowingAd || !isAdAvailable() || AdConfig.isSplash || AdConfig.isInterstitialAdShowing) {

                Log.i(TAG, "showAdIfAvailable: ad will not be shown isShowingAd: $isShowingAd isAdAvailable: ${isAdAvailable()} isInterstitialAdShowing: ${AdConfig.isInterstitialAdShowing}")

                fetchAd()
                onResult(false)
            }else {

                Log.i(TAG, "showAdIfAvailable: ad will be shown")
                val callback = AppOpenShowCallback(this, onResult)
                // The callback is attached before show so that events from this display reach
                // onResult.
                appOpenAd!!.fullScreenContentCallback = callback

                if (currentActivity != null) {
                    // Showing is posted to the main thread, and currentActivity is read again
                    // inside because it can change before the coroutine runs.
                    CoroutineScope(Dispatchers.Main).launch{
                        currentActivity?.let {
                            isShowingAd = true


                            appOpenAd!!.show(it)

                            // The view is looked up in the activity the ad is shown over; adView
                            // is inserted at index 0 only when both the layout and the view exist.
                            adLayout = it.findViewById<View>(com.ixviZa.R.id.adLayout) as ConstraintLayout?

                            if(adLayout!=null && adView!=null){
                                adLayout!!.setPadding(0,0,0,10)
                                (adLayout)!!.visibility = View.VISIBLE

                                (adLayout)!!.addView(adView,0)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

        // AdActivity is skipped so that the ad's own screen never becomes the target for showing.
        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityStarted(activity: Activity) {

        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) {

        if (activity !is AdActivity) {
            currentActivity = activity
        }

    }

    override fun onActivityStopped(activity: Activity) {

        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Drops the DocumentActivity's ad holder and container references before the tracked
        // activity is cleared.
        if(currentActivity is DocumentActivity && activity !is AdActivity){
            (currentActivity as DocumentActivity).adHolder = null
            (currentActivity as DocumentActivity).adContainer = null

        }
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {

        if (activity !is AdActivity) {
            currentActivity = activity
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        if (activity !is AdActivity) {
            currentActivity = activity
        }
    }


    /**
     * With ProcessLifecycleOwner, ON_START fires when the whole app moves to the foreground, not
     * for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if(!isPremium && AdConfig.adsEnabled) {
            // The empty lambda discards the result.
            showAdIfAvailable { }
        }
        Log.d(TAG, "onStart")
    }
}

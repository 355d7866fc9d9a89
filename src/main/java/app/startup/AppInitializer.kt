package app.startup

import handlers.ErrorHandler
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import app.ocr.TranslationHelper
import app.tts.VoiceCatalog
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.gameanalytics.sdk.GameAnalytics
import com.tiktok.TikTokBusinessSdk
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppInitializer {
    /**
     * Guards start: once set, later start calls skip the launch and call the listener at once,
     * even while the first run is still working.
     */
    private var launched = false
    /**
     * Set before any step runs, so initSdks never reruns, even if every step of the first run
     * failed.
     */
    private var initialized = false
    private val coroutineContext: ErrorHandler = ErrorHandler(CoroutineExceptionHandler.Key, 8)
    /**
     * SupervisorJob keeps one failed child from cancelling the scope's other children, and
     * failures that escape a child go to the handler above.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + coroutineContext)

    /**
     * Steps run in a fixed order: tracking, ads and UI, background loading, Adapty, TikTok,
     * libraries, then GameAnalytics. Each step is wrapped so any Throwable is logged and the next
     * step still runs.
     */
    suspend fun initSdks(activity: FragmentActivity) {
        if (initialized) return
        initialized = true
        val context = activity.applicationContext

        // The application context goes to most SDKs so they do not hold the activity, but
        // GameAnalytics receives the activity itself.
        context?.let {
            AppUtils.logStart("initializeApp", "")
            try {
                withContext(Dispatchers.IO) { initTracking() }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logMessage(AppUtils, "ExceptionCaught")
            }

            AppUtils.logStart("initializeApp", "")
            try {
                // initAdsAndUi has no catch of its own, so this block is what contains its
                // failures.
                initAdsAndUi(activity)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logMessage(AppUtils, "ExceptionCaught")
            }

            AppUtils.logStart("initializeApp", "")
            try {
                initOnBackground(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logMessage(AppUtils, "ExceptionCaught")
            }

            AppUtils.logStart("initializeApp", "")
            try {
                activateAdapty(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logMessage(AppUtils, "ExceptionCaught")
            }

            AppUtils.logStart("initializeApp", "")
            try {
                val builder = TikTokBusinessSdk.TTConfig(it)
                builder.setAppId("YOUR_APP_ID")
                builder.setTTAppId("YOUR_TIKTOK_APP_ID")
                builder.enableAutoIapTrack()
                TikTokBusinessSdk.initializeSdk(builder)
                TikTokBusinessSdk.startTrack()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logMessage(AppUtils, "ExceptionCaught")
            }

            try {
                // initLibraries catches each library separately, so this outer catch only sees
                // cancellation from it.
                initLibraries(it)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logMessage(AppUtils, "ExceptionCaught")
            }
            AppUtils.logStart("initializeApp", "")
            try {
                GameAnalytics.setEnabledInfoLog(true)
                GameAnalytics.setEnabledVerboseLog(true)
                GameAnalytics.configureAutoDetectAppVersion(true)
                // The key and secret are read from AppSettings at this point.
                GameAnalytics.initialize(activity, AppSettings.appKey, AppSettings.appSecret)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logMessage(AppUtils, "ExceptionCaught")
            }
        }
    }

    /**
     * Catches its own failures, so it can also be called outside initSdks; inside initSdks only
     * cancellation reaches the outer catch.
     */
    fun activateAdapty(context: Context) {
        try {
            val adaptyConfig = AdaptyConfig.Builder("YOUR_ADAPTY_PUBLIC_SDK_KEY").build()
            Adapty.activate(context, adaptyConfig)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.logMessage(AppUtils, "ExceptionCaught")
        }
    }

    /**
     * The listener runs after initSdks returns, that is after every step has finished or failed.
     * On a repeat call, it runs synchronously on the caller's thread.
     */
    fun start(activity: FragmentActivity, appInitializationListener: AppInitializationListener) {
        if (!launched) {
            launched = true
            // Adding Dispatchers.Main overrides the scope's IO dispatcher, so initSdks starts and
            // the listener runs on the main thread, while the heavy steps switch to IO through
            // withContext.
            scope.launch(coroutineContext + Dispatchers.Main) {
                initSdks(activity)
                appInitializationListener.onInitialized()
            }
        } else {
            appInitializationListener.onInitialized()
        }
    }

    /**
     * Each library gets its own try, so a failing voice prefetch does not stop the translation
     * background jobs from starting.
     */
    fun initLibraries(context: Context) {
        try {
            VoiceCatalog.prefetch(context)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.logMessage(AppUtils, "ExceptionCaught")
        }

        try {
            TranslationHelper.startBackgroundJobs()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.logMessage(AppUtils, "ExceptionCaught")
        }
    }

    /**
     * Moves loadInBackground onto IO and logs its failures here, so they never reach initSdks.
     */
    suspend fun initOnBackground(context: Context) {
        try {
            withContext(Dispatchers.IO) { loadInBackground(context) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.logMessage(AppUtils, "ExceptionCaught")
        }
    }

    /**
     * Ads start on IO, then UI setup runs on Main only after the ads call has returned. Exceptions
     * from either propagate to the caller.
     */
    suspend fun initAdsAndUi(activity: Activity) {
        withContext(Dispatchers.IO) { initAds(activity) }
        withContext(Dispatchers.Main) { initUi() }
    }
}

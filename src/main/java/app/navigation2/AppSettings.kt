package app.navigation2

import kotlin.coroutines.CoroutineContext
import handlers.ErrorHandler

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import common.NoteInterface
import common.NoteState
import initializers.LazyInitializer
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CancellationException

import kotlin.math.log10
import kotlin.math.pow

object AppSettings {
    var adClickCount: Int = 0
    var adImpressionCount: Int = 0
    @JvmField
    var isPremium: Boolean = false
    @JvmField
    var openedFileCount: Int = 0
    @JvmField
    var isSurveyShown: Boolean = false
    var isRewardedAdEnabled: Boolean = false
    @JvmField
    var interstitialAd: Any? = null
    @JvmField
    var currentActivity: AppCompatActivity? = null
    @JvmField
    var subscriptionState: NoteState? = null
    /** The note the reader's note sheet works on (NoteState says whether it is new). */
    @JvmField
    var noteInterface: NoteInterface? = null
    /** Minutes a rewarded ad unlocks in the reader. */
    @JvmField
    var unlockMinutes: Int = 30
    var sessionAdCount: Int = 0
    @JvmField
    var isSurveyGiven: Boolean = false
    @JvmField
    var cacheDir: File? = null
    @JvmField
    var selectedFilePath: String? = null
    @JvmField
    var isOnboarded: Boolean = false
    @JvmField
    var isFirstLaunch: Boolean = false
    @JvmField
    var isAdShowing: Boolean = false
    @JvmField
    var isAppInBackground: Boolean = false
    @JvmField
    var isInterstitialLoading: Boolean = false
    /**
     * Shared by every DebouncedClickListener; 0 lets the first click through because
     * elapsedRealtime is normally well past any debounce window.
     */
    @JvmField
    var lastClickTime: Long = 0 // Store the time of the last successful click action
    @JvmField
    var isRemoteConfigFetched: Boolean = false
    @JvmField
    var selectedCategory: FileCategory = FileCategory.PDF
    @JvmField
    val SORT_BY_NAME: Int = 1
    @JvmField
    val SORT_BY_DATE: Int = 2
    @JvmField
    val SORT_BY_SIZE: Int = 3
    @JvmField
    var lastFlag: Boolean = true
    /**
     * Same value as defaultNavItemId, so the selected item starts on the default one.
     */
    @JvmField
    var selectedNavItemId: Int = 2131362718
    @JvmField
    var appVersion = ""
    @JvmField
    var userId: String = ""
    @JvmField
    var adRefreshFlag: Boolean = true
    @JvmField
    val favouriteLinearLayoutActive: String = "favouriteLinearLayoutActive"
    @JvmField
    val allFilesLinearLayoutActive: String = "allFilesLinearLayoutActive"
    @JvmField
    val newFilesLinearLayoutActive: String = "newFilesLinearLayoutActive"
    @JvmField
    val displayFolderFilesLinearLayoutActive: String = "displayFolderFilesLinearLayoutActive"
    @JvmField
    val appKey: String = "YOUR_APP_KEY"
    @JvmField
    val appSecret: String = "YOUR_APP_SECRET"

    init {
        System.currentTimeMillis()
    }

    @JvmField
    val homeScreenReached: String = "homeScreenReached"
    @JvmField
    val premiumShown: String = "premiumShown"
    @JvmField
    val surveyRunCount: String = "surveyRunCount"
    @JvmField
    val generalRunCount: String = "generalRunCount"
    @JvmField
    val onboardingAndPremiumRunCount: String = "onboardingAndPremiumRunCount"
    @JvmField
    val showSurveyAtNextSession: String = "showSurveyAtNextSession"
    @JvmField
    val surveyAlreadyGiven: String = "surveyAlreadyGiven"

    @JvmField
    val exceptionHandler: ErrorHandler = ErrorHandler(CoroutineExceptionHandler.Key, 7)
    @JvmField
    val appScope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()).plus(exceptionHandler))
    /**
     * Built the same way as appScope but kept var, so it can be replaced with a fresh scope.
     */
    @JvmField
    var backgroundScope: CoroutineScope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()).plus(exceptionHandler))

    /** The error handler that screens' loading jobs run with (added to their dispatcher). */
    @JvmField
    val fragmentLoadScope: CoroutineExceptionHandler = ErrorHandler(CoroutineExceptionHandler.Key, 7)
    /** A main-thread scope that outlives any one screen. */
    @JvmField
    val mainScope: CoroutineScope = CoroutineScope(Dispatchers.Main.plus(SupervisorJob()).plus(exceptionHandler))

    /** Which close control a paywall shows after its delay: 0 none, 2 the right one, else the left one. */
    @JvmField
    var closeButtonMode: Int = 1
    /** The same choice for the yearly and lifetime paywalls. */
    @JvmField
    var d0Counter: Int = 1
    /** Which side the prompt before a PDF opens shows its close button: 0 the left, else the right. */
    @JvmField
    var closeButtonPosition: Int = 0
    /** When a PDF tapped in All Files first shows the premium prompt: 0 and 3 every time, 1 the first time, 2 every other time, else never. */
    @JvmField
    var userBehaviorReporter: Int = 0
    /** That prompt's form: 4 the weekly offer with its trial switch, else the offer of app.premium.ui.FileShareLauncher. */
    @JvmField
    var premiumDialogVariant: Int = 0
    /** 1 lets the back key close a paywall. */
    @JvmField
    var premiumBackMode: Int = 1
    @JvmField
    var isBackBlocked: Boolean = false
    /** The app's native ad manager. */
    @JvmField
    val adManager = nativeads.AdManager

    @JvmField
    var viewMode: Int = 2
    @JvmField
    var sortOrder: Int = 1
    @JvmField
    var defaultNavItemId: Int = 2131362718
    @JvmField
    val lifetimeProductId: String = "lifetime"
    @JvmField
    val weeklySubProductId: String = "weekly-sub"
    @JvmField
    val weeklySubTrialProductId: String = "weekly-sub-trial"
    var sessionCount: Int = 15
    var adLimitCount: Int = 1
    var bannerRefreshCount: Int = 1
    var nativeRefreshCount: Int = 1
    var interstitialRefreshCount: Int = 1
    var bannerAdUnitId: String = "YOUR_AD_UNIT_ID"
    var interstitialAdUnitId: String = "YOUR_AD_UNIT_ID"
    var adsFlag: Boolean = true
    var maxCount: Int = 5
    var adDisplayFlag: Boolean = true
    var splashAdStatus: Int = 1
    var homeAdStatus: Int = 1
    @JvmField
    var filesAdStatus: Int = 1
    var folderAdStatus: Int = 1
    var favouritesAdStatus: Int = 1
    var recentAdStatus: Int = 1
    var searchAdStatus: Int = 1
    var previewAdStatus: Int = 1
    var shareAdStatus: Int = 1
    var downloadAdStatus: Int = 1
    var settingsAdStatus: Int = 1
    var languageAdStatus: Int = 1
    var onboardingAdStatus: Int = 1
    var exitAdStatus: Int = 1
    var introAdStatus: Int = 1
    var resultAdStatus: Int = 1
    var viewerAdStatus: Int = 1
    var renameAdStatus: Int = 1
    var deleteAdStatus: Int = 1
    var infoAdStatus: Int = 1
    var adAppIdKey: String = "YOUR_AD_UNIT_ID"
    @JvmField
    var selectedPosition: Int = -1
    var maxLabelCount: Int = 30
    @JvmField
    val adCountLimit: Int = 20
    @JvmField
    val adCountMinimum: Int = 10
    var showSplashAd: Boolean = true
    var showHomeBannerAd: Boolean = true
    var showHomeNativeAd: Boolean = true
    var showInterstitialOnOpen: Boolean = true
    var showInterstitialOnBack: Boolean = true
    var showAppOpenAd: Boolean = true
    var showExitAd: Boolean = true
    var showRewardedAd: Boolean = true
    var showIntroAd: Boolean = true
    var showPreviewAd: Boolean = true
    @JvmField
    var adLimitFlag: Int = 5
    var adsPerScreen: Int = 1
    var adsPerSession: Int = 1
    var accentColor: String = "#FFA500"
    var adsEnabled: Boolean = true
    var backgroundColor: String = "#111111"
    var primaryColor: String = "#FFA500"
    var showShareAd: Boolean = true
    var secondaryColor: String = "#FFA500"
    var themeColor: String = "#FFA500"
    var tertiaryColor: String = "#2522E3"
    var quaternaryColor: String = "#2522E3"
    var quinaryColor: String = "#FFA500"
    var senaryColor: String = "#FFA500"
    var septenaryColor: String = "#FFA500"
    var octonaryColor: String = "#FFA500"
    var nonaryColor: String = "#FFA500"
    var gridColumnCount: Int = 2
    var nativeAdUnitId: String = "YOUR_AD_UNIT_ID"
    var rewardAdUnitId: String = "YOUR_AD_UNIT_ID"
    var appOpenAdUnitId: String = "YOUR_AD_UNIT_ID"
    var introAdUnitId: String = "YOUR_AD_UNIT_ID"
    var exitAdUnitId: String = "YOUR_AD_UNIT_ID"
    var rewardedInterstitialAdUnitId: String = "YOUR_AD_UNIT_ID"
    var adUnitKey: Boolean = true
    @JvmField
    val lazyInstance = lazy(LazyInitializer(16))
    var splashAdUnitId: String = "YOUR_AD_UNIT_ID"
    var resultAdUnitId: String = "YOUR_AD_UNIT_ID"
    var settingsAdUnitId: String = "YOUR_AD_UNIT_ID"
    var previewAdUnitId: String = "YOUR_AD_UNIT_ID"
    var shareAdUnitId: String = "YOUR_AD_UNIT_ID"
    var downloadAdUnitId: String = "YOUR_AD_UNIT_ID"

    // Values that are only ever assigned
    lateinit var highlightColor: String
    lateinit var collapsibleBannerAdUnitId: String
    lateinit var nativeBannerAdUnitId: String
    lateinit var languageAdUnitId: String
    lateinit var onboardingAdUnitId: String
    lateinit var homeBannerAdUnitId: String
    lateinit var fileListAdUnitId: String
    lateinit var folderAdUnitId: String
    lateinit var searchAdUnitId: String
    lateinit var favouritesAdUnitId: String

    @JvmStatic
    fun Context.isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.getActiveNetwork()
        if (activeNetwork != null) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null) {
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            }
        }
        return false
    }

    @JvmStatic
    fun formatDate(dateMillis: Long): String {
        return try {
            val calendar = Calendar.getInstance(Locale.ENGLISH)
            calendar.timeInMillis = dateMillis

            val dateString = DateFormat.format("MMMM dd, yyyy", calendar).toString()

            dateString
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
            ""
        }
    }

    @JvmStatic
    fun formatFileSize(size: Long): String {
        if (size <= 0) return "0"

        return try {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            // The base-1024 exponent picks the unit: 1536 gives log10(1536)/log10(1024) ≈ 1.06, so
            // group 1 and "1.5 KB".
            val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()

            val df = DecimalFormat("#,##0.#")
            // Sizes of 1024^5 bytes or more give group 5, past the end of units; that index error
            // is caught, logged and "" is returned.
            df.format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]

        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
            ""
        }
    }

    @JvmStatic
    fun View.setVisible(setVisible: Boolean) {
        // Hiding uses GONE, so the view also stops taking layout space.
        visibility = if (setVisible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun EditText.showKeyboardOnFocus() {
        // Post the keyboard show action to ensure the view is ready
        post(KeyboardShower(this, 0))
    }

    /**
     * Sets a debounced click listener on a view.
     * This prevents the action from being executed more than once
     * within the specified debounce time.
     *
     * @param debounceMs The minimum time (in milliseconds) between two successive clicks.
     * @param action The lambda function to execute on a valid click.
     */
    @JvmStatic
    fun View.setDebouncedClickListener(debounceMs: Long, action: () -> Unit) {
        setOnClickListener(DebouncedClickListener(debounceMs, action))
    }

    /** The same, for callers that name the view first and give any action. */
    @JvmStatic
    @JvmName("setDebouncedClickListenerOn")
    fun setDebouncedClickListener(view: View, debounceMs: Long, action: () -> Any?) {
        view.setOnClickListener(DebouncedClickListener(debounceMs) { action() })
    }

    /**
     * Convenience function for setting a debounced click listener with a
     * default debounce time of 400 ms.
     *
     * @param view The view to attach the listener to.
     * @param action The lambda function to execute on a valid click.
     */
    @JvmStatic
    fun setDefaultClickListener(view: View, action: () -> Unit) {
        val defaultDebounceMs = 400L
        // Every view using this shares the one lastClickTime, so the 400 ms applies across views.
        view.setDebouncedClickListener(defaultDebounceMs, action)
    }

    // The file lists (home, new files, all files, folders, favourites).
    @JvmField var newFilesResumed: Boolean = false
    /** Set to skip the new files list's next refresh on resume, once. */
    @JvmField var skipNewFilesRefresh: Boolean = false
    @JvmField var isNewFilesBannerEnabled: Boolean = true
    @JvmField var isBannerAdEnabled: Boolean = true
    @JvmField var isNewFilesNativeEnabled: Boolean = true
    @JvmField var isNativeBorderEnabled: Boolean = false
    @JvmField var nativeBorderColorDark: String = ""
    @JvmField var nativeBorderColorLight: String = ""
    @JvmField var nativeAdPrimaryColorEnabled: Boolean = false
    @JvmField var newFilesNativeAdUnitId: String = "YOUR_AD_UNIT_ID"
    @JvmField var interstitialEnabled: Boolean = false
    @JvmField var nativeAdEnabled: Boolean = true
    @JvmField var nativeBorderTintEnabled: Boolean = false
    @JvmField var darkBorderColor: String = ""
    @JvmField var lightBorderColor: String = ""
    @JvmField var allFilesAdUnitId: String = "YOUR_AD_UNIT_ID"
    @JvmField var nativeAdLayoutEnabled: Boolean = false

    @JvmStatic @JvmName("setVisibleOf")
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic @JvmName("showKeyboardOnFocusOf")
    fun showKeyboardOnFocus(editText: EditText) = editText.showKeyboardOnFocus()

    // The chat history screens' ads and clicks.
    var chatHistoryNativeAdId: String = "YOUR_AD_UNIT_ID"
    var chatHistoryNativeAdConfig: Any? = null
    var chatHistoryNativeAdMode: Int = 1
    var chatHistoryAdMode: Int = 1
    var nativeAdLoadConfig: String = "YOUR_AD_UNIT_ID"
    var nativeAdPlacement: Any? = null
    var nativeBorderEnabled: Boolean = false
    var nativeBorderColorPrimary: String = ""
    var nativeBorderColorSecondary: String = ""

    /** Where the chat history screens update their lists: the main thread, with the app's error handler. */
    val uiContext: CoroutineContext = Dispatchers.Main + exceptionHandler

    @JvmStatic
    fun setSafeClickListener(view: View, debounceMs: Long, action: () -> Unit) = view.setDebouncedClickListener(debounceMs, action)
}

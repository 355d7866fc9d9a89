/*
 * One callback class takes over the system back press for many screens. The integer kind picks a
 * branch in handleOnBackPressed, and that branch casts target to the type it needs. Each branch
 * either pops a NavController, navigates with AppUtils, calls a close or goBack method on the
 * fragment, finishes the activity, or passes the press back to the activity's dispatcher. Many
 * branches first log an analytics event, but only while the fragment still has a context. Kind and
 * target are fixed at construction and never checked together, so a pair that doesn't match fails
 * with a ClassCastException on the first press.
 */
package app.navigation

import android.content.Intent
import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController

import com.ixviZa.R
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.document.presentation.multiFormat.fragments.error.ErrorFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.OfficeDisplayFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.formats.TextFileFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.init.InitializingFragment
import com.ixviZa.activity.document.presentation.multiFormat.fragments.speaking.SpeakingFragment
import com.ixviZa.clean.presentation.fragment.allFileSelection.AllFileSelectionFragment
import com.ixviZa.clean.presentation.fragment.chat.ChatFragment
import com.ixviZa.clean.presentation.fragment.chatHistory.ChatHistoryFragment
import com.ixviZa.clean.presentation.fragment.chatHistorySelection.ChatHistorySelectionFragment
import com.ixviZa.clean.presentation.fragment.folderFileDisplay.FolderFileDisplayFragment
import com.ixviZa.clean.presentation.fragment.initChat.InitializeChatFragment
import com.ixviZa.clean.presentation.fragment.pdf.InitializePdfFragment
import com.ixviZa.clean.presentation.fragment.pdf.PdfFragment
import com.ixviZa.clean.presentation.fragment.permission.ReadWritePermissionFragment
import com.ixviZa.ui.FeedbackFragment
import com.ixviZa.ui.HomeFragmentNew
import com.ixviZa.ui.SettingFragment
import com.ixviZa.ui.feature.FeatureOneFragment
import com.ixviZa.ui.feature.general_features.FeatureTwoFragment
import com.ixviZa.ui.feature.voice_feature.FeatureThreeFragment
import com.ixviZa.ui.language.AppLangFragment
import com.ixviZa.ui.premium.PremiumFiveFragment
import com.ixviZa.ui.premium.PremiumFourFragment
import com.ixviZa.ui.premium.PremiumFragment
import com.ixviZa.ui.premium.PremiumThreeFragment
import com.ixviZa.ui.premium.PremiumTwoFragment
import com.ixviZa.ui.survey.SurveyFragment

import analytics.AnalyticsLogger
import app.background.NavigationViewModel
import app.navigation2.AppSettings
import app.navigation2.AppUtils

import java.util.concurrent.CancellationException

// Back press callback whose action is selected by [kind] and applied to [target].
class BackPressHandler: OnBackPressedCallback {
    /**
     * Values 0 to 28 each have their own branch. Any other value, including negatives, falls to
     * the else branch, which expects a ReadWritePermissionFragment.
     */
    val kind: Int
    /**
     * Typed as Any so one class can serve every screen. For example, kind 0 needs a NavController,
     * kind 14 a FragmentManager, and kind 20 a function that takes this callback.
     */
    val target: Any

    // The flag only selects this overload; a callback built here always starts enabled.
    constructor(kind: Int, target: Any, marker: Boolean): super(true) {
        this.kind = kind
        this.target = target
    }
    /**
     * This overload takes its parameters in swapped order and passes false, so the callback starts
     * disabled and receives no presses until isEnabled is set to true.
     */
    constructor(target: Any, kind: Int): super(false) {
        this.kind = kind
        this.target = target
        
    }

    /**
     * The dispatcher calls this only while the callback is enabled, and the press counts as
     * consumed even when the chosen branch does nothing.
     */
    override fun handleOnBackPressed() {
        when(kind) {
            0 -> {
                val state = target as NavController
                // The inclusive pop removes the current destination, so the one below it becomes
                // current. With no back stack entry, nothing happens.
                if (state.currentBackStackEntry != null) {
                    // The non-null assertion relies on a current back stack entry implying a
                    // current destination.
                    val destination = state.currentDestination!!
                    state.popBackStack(destination.id, true)
                }
            }
            // Navigates with the feedback-to-settings action, using the NavController held in the
            // fragment's NavigationViewModel.
            1 -> AppUtils.navigateToFragment(target as FeedbackFragment, (target.navigationViewModel.value as NavigationViewModel).navController, R.id.action_feedbackFragment_to_settingFragment, 28)
            // Only this branch is guarded. A coroutine CancellationException is rethrown so
            // cancellation still propagates. Any other throwable is logged and swallowed, so a
            // failing home back handler does not crash the app.
            2 -> try {
                (target as HomeFragmentNew).handleBackPress()
            } catch(e: CancellationException) {
                throw e
            } catch(e: Throwable) {
                AppUtils.logException(e, "ExceptionCaught", "tag", "", "initialMessage")
            }
            // Sends settings back to the mainFragment destination through the same AppUtils helper
            // as kind 1.
            3 -> AppUtils.navigateToFragment(target as SettingFragment, (target.navigationViewModel.value as NavigationViewModel).navController, R.id.mainFragment, 28)
            // Kinds 4 to 7 share one pattern: log a screen-specific event only if the fragment is
            // attached, then call goBack either way.
            4 -> {
                val ctx = (target as FeatureOneFragment).context
                if(ctx != null) AnalyticsLogger.logEvent(ctx, "feature_one_back_press")
                (target as FeatureOneFragment).goBack()
            }
            5 -> {
                val ctx = (target as FeatureTwoFragment).context
                if(ctx != null) AnalyticsLogger.logEvent(ctx, "feature_two_back_press")
                (target as FeatureTwoFragment).goBack()
            }
            6 -> {
                val ctx = (target as FeatureThreeFragment).context
                if(ctx != null) AnalyticsLogger.logEvent(ctx, "feature_three_back_press")
                (target as FeatureThreeFragment).goBack()
            }
            7 -> {
                val fr = target as AppLangFragment
                val ctx  = fr.context
                if(ctx != null) AnalyticsLogger.logEvent(ctx, "language_back_press")
                fr.goBack()
            }
            8 -> {
                // Kinds 8 to 12 act only when back is not blocked and premiumBackMode equals 1.
                // Otherwise the press is consumed with no effect and the screen stays open. When
                // they do act, each one logs a close with its own label, logs premium_closed, logs
                // one of two events, and then calls close.
                val f = target as PremiumFiveFragment
                if(!AppSettings.isBackBlocked && AppSettings.premiumBackMode == 1) {
                    f.logClose("lifeTime_close")
                    val ctx = f.context
                    if(ctx != null) AnalyticsLogger.logEvent(ctx, "premium_closed")

                    // The homeScreenReached preference defaults to false. For example, a stored
                    // true logs ob_premium_closed_back_btn, while a missing or false value logs
                    // fob_premium_closed_back_btn.
                    if(f.sharePref.getBoolean(AppSettings.homeScreenReached, false)) {
                        val ctx = f.context
                        if(ctx != null) AnalyticsLogger.logEvent(ctx, "ob_premium_closed_back_btn")
                    }else {
                        val ctx = f.context
                        if(ctx != null) AnalyticsLogger.logEvent(ctx, "fob_premium_closed_back_btn")
                    }
                    f.close()
                }
            }
            9 -> {
                val f = target as PremiumFourFragment
                if(!AppSettings.isBackBlocked && AppSettings.premiumBackMode == 1) {
                    f.logClose("yearly_close")
                    val ctx = f.context
                    if(ctx != null) AnalyticsLogger.logEvent(ctx, "premium_closed")

                    if(f.sharePref.getBoolean(AppSettings.homeScreenReached, false)) {
                        val ctx = f.context
                        if(ctx != null) AnalyticsLogger.logEvent(ctx, "ob_premium_closed_back_btn")
                    }else {
                        val ctx = f.context
                        if(ctx != null) AnalyticsLogger.logEvent(ctx, "fob_premium_closed_back_btn")
                    }
                    f.close()
                }
            }
            10 -> {
                val f = target as PremiumFragment
                if (!AppSettings.isBackBlocked && AppSettings.premiumBackMode == 1) {
                    f.logClose("weekly_close")
                    val ctx = f.context
                    if(ctx != null) AnalyticsLogger.logEvent(ctx, "premium_closed")
                    if (f.sharePref.getBoolean(AppSettings.homeScreenReached, false)) {
                        val ctx = f.context
                        if (ctx != null) AnalyticsLogger.logEvent(ctx, "ob_premium_closed_back_btn")
                    } else {
                        val ctx = f.context
                        if (ctx != null) AnalyticsLogger.logEvent(ctx, "fob_premium_closed_back_btn")
                    }
                    f.close()
                }
            }
            11 -> {
                val f = target as PremiumThreeFragment
                if (!AppSettings.isBackBlocked && AppSettings.premiumBackMode == 1) {
                    f.logClose("yearWeek_close")
                    val ctx = f.context
                    if(ctx != null) AnalyticsLogger.logEvent(ctx, "premium_closed")
                    // This screen reads its preference through sharePrefs rather than sharePref,
                    // unlike the other premium branches.
                    if (f.sharePrefs.getBoolean(AppSettings.homeScreenReached, false)) {
                        val ctx = f.context
                        if (ctx != null) AnalyticsLogger.logEvent(ctx, "ob_premium_closed_back_btn")
                    } else {
                        val ctx = f.context
                        if (ctx != null) AnalyticsLogger.logEvent(ctx, "fob_premium_closed_back_btn")
                    }
                    f.close()
                }
            }
            12 -> {
                val f = target as PremiumTwoFragment
                if(!AppSettings.isBackBlocked && AppSettings.premiumBackMode == 1) {
                    f.logClose("week_zippo_close")
                    val ctx = f.context
                    if(ctx != null) AnalyticsLogger.logEvent(ctx, "premium_closed")
                    if(f.sharePref.getBoolean(AppSettings.homeScreenReached, false)) {
                        val ctx = f.context
                        if(ctx != null) AnalyticsLogger.logEvent(ctx, "ob_premium_closed_back_btn")
                    }else {
                        val ctx = f.context
                        if(ctx != null) AnalyticsLogger.logEvent(ctx, "fob_premium_closed_back_btn")
                    }
                    f.close()
                }
            }
            // The survey handles its own back behaviour through close, with no check or logging
            // here.
            13 -> (target as SurveyFragment).close()
            14 -> {
                val fr = target as FragmentManager
                fr.executePendingTransactions()
                // Runs the pending transactions before choosing between the two exit paths: pop the
                // fragment back stack, or pass the press on to the activity's dispatcher.
                if(fr.backStackEntryCount > 0) fr.popBackStackImmediate()
                else {
                    // Disabling first stops the dispatcher from calling this same callback again,
                    // which would recurse. Re-enabling afterwards restores interception for the
                    // next press.
                    isEnabled = false
                    // If the manager holds no fragments, or the first one has no activity, the
                    // safe calls make this a no-op and the press is simply swallowed.
                    fr.fragments.firstOrNull()?.activity?.onBackPressedDispatcher?.onBackPressed()
                    isEnabled = true
                }
            }
            // Kinds 15 to 17 leave all exit handling to the document screens' own close methods.
            15 -> (target as ErrorFragment).close()
            16 -> (target as OfficeDisplayFragment).close()
            17 -> (target as TextFileFragment).close()
            18 -> {
                val fragment = target as InitializingFragment
                // The activity is finished before the readiness check, so the branch below only
                // adds a new MainActivity start on top of the finish.
                fragment.activity?.finish()
                // When settings are not ready and a context is still available, MainActivity is
                // started with an "outside" extra set to the string "true".
                if(!fragment.settings().isReady()) {
                    val ctx = fragment.context
                    if(ctx != null) {
                        val bundleIntent = Bundle()
                        val intent = Intent(ctx, MainActivity::class.java)
                        bundleIntent.putString("outside", "true")
                        intent.putExtras(bundleIntent)
                        fragment.startActivity(intent)
                    }
                }
            }
            19 -> {
                val fragment = target as AllFileSelectionFragment
                val ctx = fragment.context
                if (ctx != null) AnalyticsLogger.logEvent(ctx, "close_file_selection")
                // Logs close_file_selection before closing, so the event is recorded even if close
                // leaves the screen.
                fragment.close()
            }
            // Lets the caller supply any back logic as a lambda. The lambda receives this
            // callback, so it can toggle isEnabled or remove the callback itself.
            20 -> (target as (BackPressHandler)->Unit).invoke(this)
            // Same inclusive pop as kind 0, but on the NavController in the fragment's view model.
            // A null controller makes the whole branch a no-op.
            21 -> (target as SpeakingFragment).viewModel.value.navController?.run {
                val navState = this
                if (navState.currentBackStackEntry != null) {
                    val destination = navState.currentDestination!!
                    navState.popBackStack(destination.id, true)
                }
            }
            // Kinds 22 to 24 delegate to each chat screen's own close method.
            22 -> (target as ChatFragment).close()
            23 -> (target as ChatHistoryFragment).close()
            24 -> (target as ChatHistorySelectionFragment).close()
            25 -> {
                val fragment: FolderFileDisplayFragment = target as FolderFileDisplayFragment
                val ctx = fragment.context
                if(ctx != null) AnalyticsLogger.logEvent(ctx, "folder_display_back_btn")
                // After logging, returns to mainFragment through AppUtils, as kind 3 does.
                AppUtils.navigateToFragment(fragment, (fragment.navigationViewModel.value as NavigationViewModel).navController, R.id.mainFragment, 28)
            }
            // Finishing the activity ends the chat setup flow. A detached fragment has no
            // activity, so nothing happens.
            26 -> (target as InitializeChatFragment).activity?.finish()
            27 -> (target as InitializePdfFragment).close()
            28 -> {
                val fragment = target as PdfFragment
                val ctx = fragment.context
                // Logs pdf_backpress only while attached, then always calls close.
                if(ctx != null) AnalyticsLogger.logEvent(ctx, "pdf_backpress")
                fragment.close()
            }
            else -> (target as ReadWritePermissionFragment).run {
                context?.let { AnalyticsLogger.logEvent(it, "storage_permission_back_press") }
                close()
            }
        }
    }
}

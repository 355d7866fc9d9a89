/*
 * Builds the settings screen: onViewCreated reads the stored "AppMode" flag into the switch, then
 * wires each row to a debounced click handler that logs analytics, checks connectivity where
 * needed and starts the matching activity. The night-mode switch persists its state through
 * SharedPrefUtils and applies it at once via AppCompatDelegate. A back callback is created in
 * onViewCreated, tied to the view lifecycle, triggered by the back arrow and removed in
 * onDestroyView. When hosted by MainActivity, the fragment closes an open drawer and reports
 * screen 17.
 */
package com.ixviZa.ui

import analytics.AnalyticsLogger
import databinding.ItemBinding
import app.domain.common.SharedPrefUtils
import app.navigation2.AppSettings
import app.navigation2.AppUtils
import utils.setDebouncedClickListener
import app.background.NavigationViewModel

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.ixviZa.R
import com.ixviZa.activity.ChatHistoryActivity
import com.ixviZa.activity.FeedbackActivity
import com.ixviZa.activity.LocaleLanguageActivity
import com.ixviZa.activity.MainActivity
import com.ixviZa.activity.PrivacyPolicyActivity
import com.ixviZa.activity.RateUSActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.CancellationException

import javax.inject.Inject

@AndroidEntryPoint
class SettingFragment : Hilt_SettingFragment() {


    /**
     * Assigned in onCreateView, so it is only valid between onCreateView and onDestroyView;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ItemBinding

    @Inject
    lateinit var sharedPref: SharedPrefUtils

    /**
     * Rebuilt on every onViewCreated and cleared in onDestroyView, so each view instance gets its
     * own callback.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Only onPause touches this; it dismisses a showing dialog and clears the reference.
     */
    private var dialog: AlertDialog? = null
    /**
     * activityViewModels scopes the model to the host activity, so other fragments of that
     * activity share this instance.
     */
    private val viewModel: NavigationViewModel by activityViewModels()
    /**
     * Holds the Lazy itself, not the model; its value resolves to the same activity-scoped
     * instance as viewModel.
     */
    val navigationViewModel = activityViewModels<NavigationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the callback from the dispatcher before the next view builds its own.
        backPressedCallback?.remove()
        backPressedCallback = null
    }

    override fun onPause() {
        super.onPause()
        try {
            val activity = activity
            // The dialog is only dismissed while the activity is still alive; dismissing against a
            // finishing or destroyed window can throw.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                    dialog = null
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it still propagates; any other throwable is logged and
            // swallowed.
            throw e
        } catch (e: Throwable) {
            e.localizedMessage
            AppUtils.logError("ExceptionCaught", "")
        }

    }


    override fun onResume() {
        super.onResume()
        AppUtils.onFragmentResumed(this)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The survey flag acts once: when set, the screen-view analytics are skipped for this
        // creation and the flag is reset, so the next creation logs normally.
        if (AppSettings.isSurveyShown == true) {
            AppSettings.isSurveyShown = false
        } else {
            AppUtils.logFragmentEvent(this, "setting_fragment_on_create")
            try {
                context?.let { ctx ->
                    AnalyticsLogger.logScreenView(
                        context = ctx, "setting_fragment"
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                e.localizedMessage
                AppUtils.logError("ExceptionCaught", "")
            }
        }


        // Set before the listener is attached further down, so restoring the saved state writes no
        // preference and does not reapply night mode.
        binding.appModeSwitch.isChecked = sharedPref.getBoolean("AppMode", false)

        val adManager = AppSettings.adManager

        binding.rateUsTouchArea.setDebouncedClickListener(debounceTime = 1000L) {
            AppUtils.logEvent("ClickEventSettingCRateUsStart", "")
            try {
                context?.let { ctx ->
                    AnalyticsLogger.setting(
                        context = ctx, "rate_us_clicked"
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }

            // With no connection a message is shown and the handler returns early, so the matching
            // End event is not logged.
            if (AppUtils.isNetworkUnavailable(requireActivity())) {
                AppUtils.showMessage(
                    requireActivity(), getString(R.string.strErrorNoInternet)
                )
                return@setDebouncedClickListener
            }

            AppUtils.runWithTracking(this, "setting_fragment_rate_us", "rate_us_click") {
                startActivity(
                    Intent(
                        requireActivity(), RateUSActivity::class.java
                    ).apply { }
                )
            }
            AppUtils.logEvent("ClickEventSettingCRateUsEnd", "")
        }

        // Share uses a longer 3000 ms debounce than the other rows' 1000 ms.
        binding.shareAppTouchArea.setDebouncedClickListener(debounceTime = 3000L) {
            AppUtils.logEvent("ClickEventSettingShareAppStart", "")
            try {
                context?.let { ctx ->
                    AnalyticsLogger.setting(
                        context = ctx, "share_app_clicked"
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
            if (AppUtils.isNetworkUnavailable(requireActivity())) {
                AppUtils.showMessage(
                    requireActivity(), getString(R.string.strErrorNoInternet)
                )
                return@setDebouncedClickListener
            }
            // The share sheet is opened directly, not through runWithTracking like the other
            // launches.
            shareApp()
            AppUtils.logEvent("ClickEventSettingShareAppEnd", "")
        }
        binding.privacyPolicyTouchArea.setDebouncedClickListener(debounceTime = 1000L) {
            AppUtils.logEvent("ClickEventSettingPrivacyPolicyStart", "")
            try {
                context?.let { ctx ->
                    AnalyticsLogger.setting(
                        context = ctx, "privacy_policy_clicked"
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppUtils.logError("ExceptionCaught", "")
            }

            if (AppUtils.isNetworkUnavailable(requireActivity())) {
                AppUtils.showMessage(
                    requireActivity(), getString(R.string.strErrorNoInternet)
                )
                return@setDebouncedClickListener
            }

            // startActivity runs inside runWithTracking, which receives the tracking names for
            // this click.
            AppUtils.runWithTracking(this, "setting_fragment_privacy_policy", "privacy_policy_click") {
                startActivity(
                    Intent(
                        requireActivity(), PrivacyPolicyActivity::class.java
                    ).apply { putExtra("index", 1) }
                )
            }
            AppUtils.logEvent("ClickEventSettingPrivacyPolicyEnd", "")
        }

        binding.feedBackTouchArea.setDebouncedClickListener(debounceTime = 1000L) {
            AppUtils.logEvent("ClickEventSettingFeedbackStart", "")
            try {
                context?.let { ctx ->
                    AnalyticsLogger.setting(
                        context = ctx, "feedback_clicked"
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }
            if (AppUtils.isNetworkUnavailable(requireActivity())) {
                AppUtils.showMessage(
                    requireActivity(), getString(R.string.strErrorNoInternet)
                )
                return@setDebouncedClickListener
            }


            AppUtils.runWithTracking(this, "setting_fragment_feedback", "feedback_click") {
                startActivity(
                    Intent(requireActivity(), FeedbackActivity::class.java).apply { }
                )
            }
            AppUtils.logEvent("ClickEventSettingFeedbackEnd", "")
        }

        // Chat history skips the network check and the analytics call and launches at once.
        binding.chatHistoryTouchArea.setDebouncedClickListener(
            debounceTime = 400L
        ) {
            AppUtils.logEvent("ClickEventSettingFeedbackStart", "")
            startActivity(Intent(requireActivity(), ChatHistoryActivity::class.java))
            AppUtils.logEvent("ClickEventSettingFeedbackEnd", "")
        }


        // Each toggle stores the new value under "AppMode" and applies it app-wide; changing the
        // default night mode makes AppCompat recreate started activities, this one included.
        binding.appModeSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPref.putBoolean("AppMode", isChecked)
            AppCompatDelegate.setDefaultNightMode(
                if (isChecked) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
            if (isChecked) {
                AppUtils.logEvent("ClickEvent_appModeSwitch_On", "")
            } else {
                AppUtils.logEvent("ClickEvent_appModeSwitch_Off", "")

            }

        }

        binding.languageTouchArea.setDebouncedClickListener(debounceTime = 600L) {
            try {
                context?.let { ctx ->
                    AnalyticsLogger.setting(
                        context = ctx, "language_clicked"
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            }


            // No network check here, so the language screen opens offline too.
            AppUtils.runWithTracking(
                this, "settings_fragment_language_open", "language_open"
            ) {
                startActivity(Intent(requireActivity(), LocaleLanguageActivity::class.java))
            }

        }

        binding.backArrow.setDebouncedClickListener(debounceTime = 600L) {
            AppUtils.logEvent("settingsImageViewBack", "")
            // Tapping the arrow runs the same logic as a back press.
            AppUtils.runWithTracking(this, "settings_fragment_up_arrow", " ") {
                // The callback is called directly; since it is constructed disabled, the
                // dispatcher itself never routes a system back press to it.
                backPressedCallback?.handleOnBackPressed();
            }

        }

        // Constructed with enabled = false, so system back presses fall through to other callbacks
        // or the activity default.
        backPressedCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                AppUtils.logFragmentEvent(this@SettingFragment, "setting_fragment_onPause")
                // Handle the back press
                (requireActivity() as MainActivity).isDrawerOpen()
                // Pops this destination off the navigation back stack.
                findNavController().navigateUp();
            }
        }
        // The callback is only registered while the fragment has a view
        (if (this.view != null) viewLifecycleOwner else null)?.let { owner ->
            backPressedCallback?.let { callback ->
                activity?.onBackPressedDispatcher?.addCallback(owner, callback)
            }
        }
        // Only MainActivity exposes the drawer and screen APIs, hence the type check; an open
        // drawer is closed before the screen id is reported.
        if (activity is MainActivity) {
            val mainActivity = activity as MainActivity
            if (mainActivity.isDrawerOpen()) {
                mainActivity.closeDrawer()
            }
            mainActivity.setScreen(17)

        }

    }

    /** Opens the share sheet with a line about the app and its store link. */
    private fun shareApp() {
        // The package name fills the string's format argument, so the shared text carries this
        // build's own application id.
        val text = getString(R.string.share_app_text, requireContext().packageName)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // createChooser makes the picker appear every time instead of reusing a default sharing
        // app.
        startActivity(Intent.createChooser(send, getString(R.string.share_app)))
    }
}

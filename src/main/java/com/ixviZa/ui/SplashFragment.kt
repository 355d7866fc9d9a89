package com.ixviZa.ui

import aa.SharePref
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.navigation2.AppSettings.isNetworkAvailable
import billing.BillingState
import com.ixviZa.R
import config.AppConfig
import constants.PremiumConstants
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.AppConstants

/**
 * The first destination of the navigation graph: the app's name and a loading line. After a
 * moment it counts the app's opens and goes on: on the first open to the app language screen
 * (and the onboarding after it); on a later open to the weekly offer when
 * AppConstants.premiumScreenMode says so for this open, else straight home.
 */
class SplashFragment : Fragment() {

    companion object {
        /** True until the first run has left the splash for the home screen. */
        @JvmField
        var splashPending = true

        /** Set when the splash goes straight on without the onboarding pages. */
        @JvmField
        var skipOnboarding = false

        /** How long the splash shows. */
        const val SPLASH_MILLIS = 1500L
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_splash, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delay runs in the view's scope. If the view is destroyed within SPLASH_MILLIS, it is
        // cancelled and goOn never runs.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(SPLASH_MILLIS)
            goOn()
        }
    }

    private fun goOn() {
        val navController = NavHostFragment.findNavController(this)
        // Runs only while the splash is current. This way the open count and the navigation happen
        // at most once per splash.
        if (navController.currentDestination?.id != R.id.splash) return
        val prefs = SharePref(requireContext())
        // A missing count reads as 0, so the first open stores 1.
        val openCount = prefs.getInt(AppConstants.appOpenCountKey, 0) + 1
        prefs.putInt(AppConstants.appOpenCountKey, openCount)
        AppConstants.sourceDestinationId = R.id.splash
        // Mode 0 never shows the offer, 1 only on the first open, and 2 on the first three. Any
        // other mode always shows it. For example, with mode 2, open 3 is true and open 4 is
        // false.
        val premiumThisOpen = when (AppConstants.premiumScreenMode) {
            0 -> false
            1 -> openCount == 1
            2 -> openCount <= 3
            else -> true
        }
        // The first open always goes to the language screen, whatever the premium mode says.
        if (openCount == 1) {
            navController.navigate(R.id.appLangFragment)
        } else if (premiumThisOpen && !BillingState.isPremium && BillingState.hasProducts(AppConfig.productId) &&
            requireContext().isNetworkAvailable()
        ) {
            // This branch leaves splashPending true and keeps the splash on the back stack.
            skipOnboarding = true
            AppConstants.premiumSourceId = R.id.splash
            PremiumConstants.triggeredFromScreenID = R.id.splash
            navController.navigate(R.id.premiumFragment)
        } else {
            skipOnboarding = true
            splashPending = false
            // Popping the splash inclusively means back from home does not return to it.
            navController.navigate(R.id.homeFragmentNew2, null, NavOptions.Builder().setPopUpTo(R.id.splash, true).build())
        }
    }
}

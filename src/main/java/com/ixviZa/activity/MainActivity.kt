package com.ixviZa.activity

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.navigation2.AppUtils
import billing.BillingState
import com.ixviZa.R
import com.ixviZa.ui.SplashFragment

/**
 * The launcher: one activity hosting the navigation graph, whose start destination is the splash.
 */
class MainActivity : Hilt_MainActivity() {

    companion object {
        /** False while a paywall is on screen, so no ad shows over it. */
        @JvmField
        var adsBlocked = true
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        BillingState.connect(this)
    }

    fun logEvent(event: String) = AnalyticsLogger.logEvent(this, event)

    fun logScreenEvent(screen: String) = AnalyticsLogger.logScreenView(this, screen)

    fun logAnalyticsEvent(event: String) = AnalyticsLogger.logEvent(this, event)

    /** Goes (back) to the home screen, leaving the first-run screens behind. */
    fun openHomeFragment() {
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        SplashFragment.splashPending = false
        if (!navController.popBackStack(R.id.homeFragmentNew2, false)) {
            navController.navigate(R.id.homeFragmentNew2, null, NavOptions.Builder().setPopUpTo(R.id.splash, true).build())
        }
    }

    fun closeApp() = finishAffinity()
}

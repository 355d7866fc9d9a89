package com.ixviZa.activity

import aa.SharePref
import analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.domain.common.SharedPrefUtils
import app.navigation2.AppUtils
import billing.BillingState
import com.ixviZa.R
import com.ixviZa.ui.SplashFragment

/**
 * The launcher: one activity hosting the navigation graph, whose start destination is the splash,
 * and the drawer that leads to settings.
 */
class MainActivity : Hilt_MainActivity() {

    companion object {
        /** Whether the app-open ad may show when the app comes to the foreground. */
        @JvmField
        var showAppOPen = true

        /** Whether the document screen was opened from inside the app (else back from it goes to the app). */
        @JvmField
        var isFromApp = false

        /** False while a paywall is on screen, so no ad shows over it. */
        @JvmField
        var adsBlocked = true
    }

    /** The app language this activity was made in (null: the device's). */
    private var language: String? = null

    /** The screen on display, as the screens number themselves (settings is 17). */
    var screen = 0
        private set

    private val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private val drawer: DrawerLayout get() = findViewById(R.id.drawerLayout)

    override fun attachBaseContext(newBase: Context) {
        language = SharePref(newBase).getString("CHANGE_LANGUAGE", null)
        super.attachBaseContext(AppUtils.withAppLanguage(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppCompatDelegate.setDefaultNightMode(
            if (SharedPrefUtils(this).getBoolean("AppMode", false)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        BillingState.connect(this)
        findViewById<View>(R.id.drawerSettings).setOnClickListener {
            closeDrawer()
            if (navController.currentDestination?.id != R.id.settingFragment) navController.navigate(R.id.settingFragment)
        }
    }

    /** Back from a page that changed the app language (settings' language page): show again in it. */
    override fun onRestart() {
        super.onRestart()
        if (SharePref(this).getString("CHANGE_LANGUAGE", null) != language) recreate()
    }

    fun logEvent(event: String) = AnalyticsLogger.logEvent(this, event)

    fun logScreenEvent(screen: String) = AnalyticsLogger.logScreenView(this, screen)

    fun logAnalyticsEvent(event: String) = AnalyticsLogger.logEvent(this, event)

    /** Goes (back) to the home screen, leaving the first-run screens behind. */
    fun openHomeFragment() {
        val navController = navController
        SplashFragment.splashPending = false
        if (!navController.popBackStack(R.id.homeFragmentNew2, false)) {
            navController.navigate(R.id.homeFragmentNew2, null, NavOptions.Builder().setPopUpTo(R.id.splash, true).build())
        }
    }

    fun closeApp() = finishAffinity()

    fun openDrawer() = drawer.openDrawer(GravityCompat.START)

    fun isDrawerOpen() = drawer.isDrawerOpen(GravityCompat.START)

    fun closeDrawer() = drawer.closeDrawer(GravityCompat.START)

    fun setScreen(screen: Int) {
        this.screen = screen
    }

    /** Logs the screen a fragment of this activity shows (the chat's select-file screen). */
    fun logScreen(screen: String) = AnalyticsLogger.logScreenView(this, screen)
}
